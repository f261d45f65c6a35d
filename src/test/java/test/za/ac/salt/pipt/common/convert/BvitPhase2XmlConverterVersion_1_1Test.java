/*
 * Upgrades three BVIT phase 2 XML fixtures, read from classpath resources, from the 1.1 namespace
 * to the 1.2 namespace and checks the result. For each fixture the root element is serialised,
 * checked with substring assertions, converted in place and then serialised again to check the
 * result. Every fixture must lose its "U" filter value. In fixture 1, "open" becomes "Open"; in
 * fixture 2, "0.3" is kept; in fixture 3, "3.0" becomes an empty value.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.BvitPhase2XmlConverterVersion_1_1;

/**
 * BvitPhase2XmlConverter unit test class.
 */
public class BvitPhase2XmlConverterVersion_1_1Test {
    
    private static final String OLD_BVIT_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.1";
    /**
     * Joining the two literals still gives a compile-time constant equal to the single URI string.
     */
    private static final String NEW_BVIT_PHASE_NAMESPACE_URI = "http://www."
            + "jaldelio.ac.za/PIPT/BVIT/Phase2/1.2";
    
    /**
     * Tests the conversion code in general.
     */
    @Test
    public void testConversion() throws Exception {
        // The fixtures run in order inside one test, so if fixture 1 fails, fixtures 2 and 3 are
        // not checked.
        testConversion(1);
        testConversion(2);
        testConversion(3);
    }
    
    public void testConversion(int index) throws Exception {
        Document document = document(index);
        Element bvit = document.getRootElement();
        String xml = bvit.asXML();
        // These checks confirm the fixture starts in the old state, so the checks after conversion
        // show changes made by the converter.
        Assert.assertTrue(xml.contains(OLD_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_BVIT_PHASE_NAMESPACE_URI));
        // This is a substring match: any element whose name ends in "Filter" and whose content is
        // exactly U satisfies it.
        Assert.assertTrue(xml.contains("Filter>U<"));
        if (index == 1) {
            Assert.assertTrue(xml.contains("NeutralDensityFilter>open<"));
            Assert.assertFalse(xml.contains("NeutralDensityFilter>Open<"));
        } else if (index == 2) {
            Assert.assertTrue(xml.contains("NeutralDensityFilter>0.3<"));
        } else if (index == 3) {
            Assert.assertTrue(xml.contains("NeutralDensityFilter>3.0<"));
            // Ruling out an empty NeutralDensityFilter here means the empty one found later must
            // come from the conversion.
            Assert.assertFalse(xml.contains("NeutralDensityFilter><"));
        }
        new BvitPhase2XmlConverterVersion_1_1(bvit).convert(bvit);
        // asXML returns a snapshot string, so the tree is serialised again after it has been
        // converted in place.
        xml = bvit.asXML();
        Assert.assertFalse(xml.contains(OLD_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_BVIT_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("Filter>U<"));
        if (index == 1) {
            Assert.assertFalse(xml.contains("NeutralDensityFilter>open<"));
            Assert.assertTrue(xml.contains("NeutralDensityFilter>Open<"));
        } else if (index == 2) {
            Assert.assertTrue(xml.contains("NeutralDensityFilter>0.3<"));
        } else if (index == 3) {
            Assert.assertFalse(xml.contains("NeutralDensityFilter>3.0<"));
            Assert.assertTrue(xml.contains("NeutralDensityFilter><"));
        }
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
        String xmlPath = "data/BvitPhase2XmlConverterVersion_1_1Test" + index + ".xml";
        
        /* Retrieve and return the document. */
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
        
    }
}
