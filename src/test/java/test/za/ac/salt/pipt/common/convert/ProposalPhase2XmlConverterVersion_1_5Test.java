/*
 * Checks the version 1.5 converter with three tests. Two load sample files and one builds a
 * minimal proposal inline. The first test checks the namespace moves (phase-2 from 1.5 to 1.6, and
 * the proposal shared namespace from 1.2 to 1.3) and checks that a Moon value of Any appears. The
 * second test checks that Priority0Time to Priority3Time elements turn into PriorityMoonTime
 * elements with their time values kept. The third traces one pool that has no block moon through
 * to the exact PriorityMoonTime content.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_5;

public class ProposalPhase2XmlConverterVersion_1_5Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.5";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.6";
    
    /**
     * This conversion also changes the proposal shared namespace, so the old and new shared URIs
     * are asserted alongside the phase-2 pair.
     */
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.2";
    
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.3";

    @Test
    public void testConvert1() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        // "Moon>Any" matches an element whose name ends in Moon and whose text starts with Any.
        // The sample must lack it beforehand so that the later check shows the converter added it.
        Assert.assertFalse(xml.contains("Moon>Any"));
        
        ProposalPhase2XmlConverterVersion_1_5 converter = new ProposalPhase2XmlConverterVersion_1_5(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();
        // Prints the converted XML for manual inspection only.
        System.out.println(xml);

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("Moon>Any"));
    }
    
    @Test
    public void testConvert2() throws Exception
    {
        Document document = document(2);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        // The two halves are checked separately, so this proves only that the tag and the number
        // each occur somewhere, not that 1500 is the Priority0Time value.
        Assert.assertTrue(xml.contains("Priority0Time>") && xml.contains(">1500"));
        Assert.assertTrue(xml.contains("Priority2Time>") && xml.contains(">3000"));
        
        ProposalPhase2XmlConverterVersion_1_5 converter = new ProposalPhase2XmlConverterVersion_1_5(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains("Priority0Time"));
        Assert.assertFalse(xml.contains("Priority1Time"));
        Assert.assertFalse(xml.contains("Priority2Time"));
        Assert.assertFalse(xml.contains("Priority3Time"));
        // The loose form is kept here: PriorityMoonTime must exist and both 1500 and 3000 must
        // still appear, while none of the four Priority<n>Time names may remain.
        Assert.assertTrue(xml.contains("PriorityMoonTime") && xml.contains(">1500") && xml.contains(">3000"));
    }

    @Test
    public void testConvertPoolWithoutBlockMoon() throws Exception
    {
        // Builds a proposal in the old default namespace with one pool, Pool 1, and a single
        // Priority1Time of 1800, with no moon stated anywhere. The g prefix binds the shared 1.0
        // namespace used by the Value element.
        Element proposal = DocumentHelper.parseText("<Proposal xmlns=\"" + OLD_PROPOSAL_PHASE_NAMESPACE_URI
                + "\" xmlns:g=\"http://www.jaldelio.ac.za/PIPT/Shared/1.0\"><Pools><Pool><Name>Pool 1</Name>"
                + "<Priority1Time><g:Value>1800</g:Value></Priority1Time></Pool></Pools></Proposal>").getRootElement();
        new ProposalPhase2XmlConverterVersion_1_5(proposal).convert(proposal);
        // If Pools, Pool or PriorityMoonTime were missing, element would return null and the
        // chained call would throw NullPointerException before the assertion runs.
        Element priorityMoonTime = proposal.element("Pools").element("Pool").element("PriorityMoonTime");
        Assert.assertNotNull(priorityMoonTime);
        // Traced expectation: Priority1Time with value 1800 becomes a PriorityMoonTime with
        // Priority 1 and Moon Any, because nothing in the input names a moon.
        Assert.assertEquals("1", priorityMoonTime.elementText("Priority"));
        Assert.assertEquals("Any", priorityMoonTime.elementText("Moon"));
        // The requested time is nested as RequestedTime then Value, and the text 1800 must be
        // carried over unchanged.
        Assert.assertEquals("1800", priorityMoonTime.element("RequestedTime").elementText("Value"));
    }

    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_5Test<index>.xml relative to the package of
     * ConversionSupportTest; the file tests use indexes 1 and 2.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_5Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
