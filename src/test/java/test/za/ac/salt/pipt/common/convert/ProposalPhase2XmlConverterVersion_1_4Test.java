/*
 * Checks that the version 1.4 converter moves the phase-2 namespace from 1.4 to 1.5. It also
 * asserts that the Dark-Gray and Bright-Gray values and the NumberOfOptionalTargets element
 * disappear while Moon appears. The checks run on the serialized root before and after an in-place
 * convert call.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_4;

public class ProposalPhase2XmlConverterVersion_1_4Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.4";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.5";

    @Test
    public void testConvert() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // These are text values rather than element names, so they are searched for anywhere in
        // the document.
        Assert.assertTrue(xml.contains("Dark-Gray"));
        Assert.assertTrue(xml.contains("Bright-Gray"));
        Assert.assertTrue(xml.contains("NumberOfOptionalTargets"));
        
        ProposalPhase2XmlConverterVersion_1_4 converter = new ProposalPhase2XmlConverterVersion_1_4(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Moon is only checked as a substring; the test does not assert which values replaced
        // Dark-Gray and Bright-Gray.
        Assert.assertTrue(xml.contains("Moon"));
        Assert.assertFalse(xml.contains("Dark-Gray"));
        Assert.assertFalse(xml.contains("Bright-Gray"));
        Assert.assertFalse(xml.contains("NumberOfOptionalTargets"));
    }
    
    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_4Test<index>.xml relative to the package of
     * ConversionSupportTest.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_4Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
