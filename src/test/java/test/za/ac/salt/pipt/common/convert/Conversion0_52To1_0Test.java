package test.za.ac.salt.pipt.common.convert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_52;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_6;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_61;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_62;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_63;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_64;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_7;

/**
 * Tests the chain of conversions starting from a version 0.52 proposal.
 */
public class Conversion0_52To1_0Test {
    /**
     * Tests the <code>convert</code> method.
     * @throws Exception if some exception occurs
     */
    @Test
    public void testConvert() throws Exception {
        
        /* Convert the proposal. */
        Document document = document(1);
        // The converters run one after another on the same root, each expecting the output of the
        // previous one. Reordering or skipping a step gives the next converter input in the wrong
        // version.
        new ProposalPhase2XmlConverterVersion_0_52(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_6(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_61(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_62(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_63(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_64(document.getRootElement()).convert(document.getRootElement());
        new ProposalPhase2XmlConverterVersion_0_7(document.getRootElement()).convert(document.getRootElement());
        
        /* Write the converted XML to disk. */
        FileOutputStream f = new FileOutputStream(File.createTempFile("Conversion0_52To1_0Test", ".xml"));
        // The output is written as UTF-8, and the test makes no assertions, so it passes whenever
        // the conversions throw no exception.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(f, "UTF-8"));
        writer.print(document.asXML());
        // Closing the PrintWriter flushes it and closes the FileOutputStream beneath it. An
        // exception before this line leaves the file open.
        writer.close();
        
    }
    
    /**
     * Retrieves a test XML document.
     *
     * @param   index  The index number of the document to use.
     *
     * @return  The test document
     *
     * @throws  DocumentException  Thrown in the case of problems while reading the document.
     */
    private Document document(int index) throws DocumentException {
        
        /* Get a SAXReader object. */
        SAXReader reader = new SAXReader();
        
        /* Create the path to the XML. */
        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/Conversion0_52Test" + index + ".xml";
        
        /* Retrieve and return the document. */
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
        
    }
}
