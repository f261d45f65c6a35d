package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.HrsPhase2XmlConverterVersion_1_1;

/**
 * Test for the {@link HrsPhase2XmlConverterVersion_1_1} class.
 */
public class HrsPhase2XmlConverterVersion_1_1Test {
    /** The old HRS phase 2 namespace URI. */
    private static final String OLD_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.1";
    /** The new HRS phase 2  namespace URI. */
    private static final String NEW_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.2";

    @Test
    public void testConversion() throws Exception {
        // Each numbered resource must start in the 1.1 namespace with Gain elements and finish in
        // 1.2 with pre-binning and amplifier elements.
        testConversion(1);
        testConversion(2);
        testConversion(3);
        testConversion(4);
    }

    /**
     * Test the conversion of the HRS proposal
     * @throws Exception if any exception occurs
     */
    public void testConversion(int index) throws Exception {
        Document document = document(index);
        Element hrs = document.getRootElement();

        //Test that the document is what we expect before conversion
        String xml = hrs.asXML();
        Assert.assertTrue(xml.contains(OLD_HRS_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_HRS_PHASE_NAMESPACE_URI));
        // The closing bracket matches both <Gain> and </Gain>, whatever the namespace prefix.
        Assert.assertTrue(xml.contains("Gain>"));
        Assert.assertFalse(xml.contains("PreBinRows"));
        Assert.assertFalse(xml.contains("PreBinCols"));
        Assert.assertFalse(xml.contains("NumberOfAmplifiers"));

        //Apply the converter
        new HrsPhase2XmlConverterVersion_1_1(hrs).convert(hrs);

        //Test that the converter has done everything we expect
        xml = hrs.asXML();
        Assert.assertFalse(xml.contains(OLD_HRS_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_HRS_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("Gain>"));
        // After conversion PreBinRows must hold exactly 1; PreBinCols must only begin with 1.
        Assert.assertTrue(xml.contains("PreBinRows>1<"));
        Assert.assertTrue(xml.contains("PreBinCols>1"));
        // Each converted document must contain amplifier counts of both 2 and 4.
        Assert.assertTrue(xml.contains("NumberOfAmplifiers>2"));
        Assert.assertTrue(xml.contains("NumberOfAmplifiers>4"));
    }

    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/HrsPhase2XmlConverterVersion_1_1Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest, which is
        // also the package of this test.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
