/*
 * Validates a minimal Proposal document, which holds only namespace declarations and a code
 * attribute, against three lenient XML schemas compiled into one Schema. The test fails if
 * validation reports an error. The XML is built as a string, printed, then handed to a Validator
 * whose error handler rethrows errors and fatal errors so that JUnit sees them as exceptions.
 * Warnings are ignored. The schema files are read from absolute filesystem paths, so the test can
 * only run where those files exist.
 */
package test.za.ac.salt.proposal;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.Test;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LenientValidationTest {

    /**
     * Absolute paths: newSchema throws if any of the three files cannot be read.
     */
    private static final File SCHEMA1 = new File(
            "/Users/someuser/Documents/Software/PIPT/Proposal/src/za/ac/jaldelio/proposal/datamodel/phase2/schema/Proposal-Phase2-1.04-lenient.xsd");

    private static final File SCHEMA2 = new File(
            "/Users/someuser/Documents/Software/PIPT/Proposal/src/za/ac/jaldelio/proposal/datamodel/shared/schema/Proposal-Shared-1.0-lenient.xsd");

    private static final File SCHEMA3 = new File(
            "/Users/someuser/Documents/Software/PIPT/Shared/src/za/ac/jaldelio/shared/datamodel/schema/Shared-1.0-lenient.xsd");

    @Test
    public void testProposalValidation() throws Exception {
        String xml = "<Proposal xmlns=\"http://www.jaldelio.ac.za/PIPT/Phase2/1.04\"" +
                " xmlns:ns2=\"http://www.jaldelio.ac.za/PIPT/Shared/1.0\"" +
                " xmlns:ns3=\"http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0\"" +
                " xmlns:ns4=\"http://www.jaldelio.ac.za/DataTransfer\"" +
                " xmlns:ns5=\"http://www.jaldelio.ac.za/Salticam/Phase2/1.01\"" +
                " xmlns:ns6=\"http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.01\"" +
                " xmlns:ns7=\"http://www.jaldelio.ac.za/RSS/Phase2/1.01\"" +
                " xmlns:ns8=\"http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.0\"" +
                " code=\"Unsubmitted-004\"/>";

        System.out.println(xml);

        final SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // All three sources are compiled together, so elements from each schema's namespace are
        // checked in a single validation pass.
        Source[] sources = { new StreamSource(SCHEMA3), new StreamSource(SCHEMA2), new StreamSource(SCHEMA1) };
        final Schema schema = factory.newSchema(sources);
        final Validator validator = schema.newValidator();
        // Rethrowing from error and fatalError ends validate with a SAXParseException, which fails
        // the test; warning has an empty body, so warnings never fail it.
        validator.setErrorHandler(new ErrorHandler() {
            @Override
            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }

            @Override
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            @Override
            public void warning(SAXParseException e) throws SAXException {
            }
        });
        // Encoded as UTF-8, which matches how an XML parser reads a document that has no encoding
        // declaration.
        validator.validate(new StreamSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
    }
}
