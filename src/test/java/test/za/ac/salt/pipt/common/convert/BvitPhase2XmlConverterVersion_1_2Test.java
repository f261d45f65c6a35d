package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.BvitPhase2XmlConverterVersion_1_2;

/**
 * BvitPhase2XmlConverter unit test class.
 */
public class BvitPhase2XmlConverterVersion_1_2Test {
    
    private static final String OLD_BVIT_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.2";
    private static final String NEW_BVIT_PHASE_NAMESPACE_URI = "http://www." + "jaldelio.ac.za/PIPT/BVIT/Phase2/1.3";
    
    /**
     * Tests the conversion code in general.
     */
    @Test
    public void testConversion() throws Exception {
        testConversion(1);
    }
    
    /**
     * Before conversion no element has the value 25. After conversion at least one must.
     */
    public void testConversion(int index) throws Exception {
        Document document = document(index);
        Element bvit = document.getRootElement();
        String xml = bvit.asXML();
        Assert.assertTrue(xml.contains(OLD_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(">25<"));
        // The conversion changes bvit in place, so the XML is serialized again below.
        new BvitPhase2XmlConverterVersion_1_2(bvit).convert(bvit);
        xml = bvit.asXML();
        Assert.assertFalse(xml.contains(OLD_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(">25<"));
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
        String xmlPath = "data/BvitPhase2XmlConverterVersion_1_2Test" + index + ".xml";
        
        /* Retrieve and return the document. */
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
        
    }
}
