/*
 * Checks that the version 2.1 converter changes only namespaces that the test can see. The phase-2
 * namespace goes from 2.1 to 2.2 and the proposal shared namespace from 1.5 to 1.6. The sample is
 * loaded from a resource and checked as serialized text before and after an in-place convert call
 * on its root element.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_1;

public class ProposalPhase2XmlConverterVersion_2_1Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.1";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.2";
    
    /**
     * This step also updates the proposal shared namespace, so both its old and its new URI are
     * tracked next to the phase-2 pair.
     */
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";
    
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";

    @Test
    public void testConversion() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The shared 1.5 URI must be present beforehand; otherwise the later check that it is
        // absent would prove nothing about the converter.
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        
        // The converter is constructed from the same root element that convert then rewrites, so
        // the document is changed in place rather than copied.
        ProposalPhase2XmlConverterVersion_2_1 converter = new ProposalPhase2XmlConverterVersion_2_1(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Both old URIs must vanish entirely, so no element or declaration in the output may still
        // use either earlier namespace.
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
    }
    
    /**
     * Loads data/ProposalPhase2XmlConverterVersion_2_1Test<index>.xml relative to the package of
     * ConversionSupportTest; only index 1 is used.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_1Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
