/*
 * Checks that the version 1.2 converter moves a proposal from the 1.2 to the 1.3 phase-2
 * namespace. The sample must hold Minimum, Maximum, SeeingConstraint and Priority elements and no
 * MaximumSeeing. After the in-place conversion the test asserts the reverse: MaximumSeeing is
 * present and the other four names are gone.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_2;

public class ProposalPhase2XmlConverterVersion_1_2Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.2";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.3";

    @Test
    public void testConvert() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // These patterns end in ">" with no leading "<", so they match opening and closing tags
        // under any prefix, and also any longer element name that ends the same way.
        Assert.assertTrue(xml.contains("Minimum>"));
        Assert.assertTrue(xml.contains("Maximum>"));
        Assert.assertTrue(xml.contains("SeeingConstraint>"));
        // The sample must start without MaximumSeeing so that its presence afterwards shows that
        // the converter created it.
        Assert.assertFalse(xml.contains("MaximumSeeing>"));
        Assert.assertTrue(xml.contains("Priority>"));
        
        ProposalPhase2XmlConverterVersion_1_2 converter = new ProposalPhase2XmlConverterVersion_1_2(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();
        // Prints the converted XML for manual inspection; no assertion depends on it.
        System.out.println(xml);

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("MaximumSeeing>"));
        // Only the absence of the names is asserted; the test does not check which values ended up
        // inside MaximumSeeing.
        Assert.assertFalse(xml.contains("Minimum>"));
        Assert.assertFalse(xml.contains("Maximum>"));
        Assert.assertFalse(xml.contains("SeeingConstraint>"));
        Assert.assertFalse(xml.contains("Priority>"));
    }
    
    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_2Test<index>.xml relative to the package of
     * ConversionSupportTest; testConvert uses index 1.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_2Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
