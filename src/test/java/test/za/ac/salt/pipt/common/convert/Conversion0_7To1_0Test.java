package test.za.ac.salt.pipt.common.convert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_0_7;

/**
 * Tests the conversion of a version 0.7 proposal.
 */
public class Conversion0_7To1_0Test {
    /**
     * Tests the <code>convert</code> method.
     * @throws Exception if some exception occurs
     */
    @Test
    public void testConvert() throws Exception {
        
        /* Convert the proposal. */
        Document document = document(2);
        // Only the 0.7 converter runs, so the input file must already be in version 0.7 format.
        new ProposalPhase2XmlConverterVersion_0_7(document.getRootElement()).convert(document.getRootElement());
        
        /* Write the converted XML to disk. */
        File file = File.createTempFile("Test", ".xml");
        file.deleteOnExit();
        FileOutputStream f = new FileOutputStream(file);
        // The file is written as UTF-8. With no assertions, the test fails only if the conversion
        // or the write throws.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(f, "UTF-8"));
        writer.print(document.asXML());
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
        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/Conversion0_7Test" + index + ".xml";
        
        /* Retrieve and return the document. */
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
        
    }
}
