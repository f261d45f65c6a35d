package test.za.ac.salt.pipt.common.convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.ConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlConverterFactory;

/**
 * An older-version phase 2 proposal converted to the current format.
 */
public class ProposalConversionJobTest {

    /**
     * The unversioned phase 2 namespace; older files use URIs that end in a version, such as
     * Phase2/1.04.
     */
    private static final String PHASE2_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2";

    @Test
    public void testConversionToCurrentFormat() throws Exception {
        ConverterFactory factory = ProposalXmlConverterFactory.newInstance();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The old proposal is read relative to this class's package, and the converted XML goes
        // into memory.
        new Conversion(factory).convert(getClass().getResourceAsStream("data/OldProposalPhase2_4_7.xml"), out);
        Document document = new SAXReader().read(new ByteArrayInputStream(out.toByteArray()));
        Element proposal = document.getRootElement();

        // the namespaces carry no version any longer, and the schema version is the current one
        Assert.assertEquals(PHASE2_NAMESPACE, proposal.getNamespaceURI());
        Assert.assertEquals("5.0", proposal.attributeValue("SchemaVersion"));
        // Checks the raw text, so even a leftover namespace declaration with Shared/2.6 that no
        // element uses fails the test.
        Assert.assertFalse(out.toString("UTF-8").contains("Shared/2.6"));
        // year, semester and title have moved into the proposal semester
        Element semester = proposal.element("ProposalSemester");
        Assert.assertNotNull(semester);
        Assert.assertEquals("2014", semester.elementText("Year"));
        Assert.assertEquals("A proposal in an older format", semester.elementText("Title"));
        // Title must now exist only inside ProposalSemester, not directly under the root.
        Assert.assertNull(proposal.element("Title"));
        // the factory reports a missing version by an exception
        try {
            factory.getSchemaVersion(proposal);
            Assert.fail("A current proposal has no legacy schema version");
        } catch (UnsupportedOperationException e) {
            // expected
        }
    }
}
