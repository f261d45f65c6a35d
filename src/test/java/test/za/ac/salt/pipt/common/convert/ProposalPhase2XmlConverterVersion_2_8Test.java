/*
 * Checks a proposal conversion step that updates two namespaces at once: the proposal phase 2 URI
 * and the HRS phase 2 URI. Both old URIs must be present in the fixture and both new ones absent.
 * After one in-place conversion of the root, each pair must be reversed.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_8;

public class ProposalPhase2XmlConverterVersion_2_8Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.8";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.9";
    /**
     * Like the proposal constants, each HRS URI ends in its version, which here moves from 1.1 to
     * 1.2.
     */
    private static final String OLD_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.1";
    private static final String NEW_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.2";

    @Test
    public void testConversion() throws Exception {
        Document document = document(1);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(OLD_HRS_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_HRS_PHASE_NAMESPACE_URI));

        ProposalPhase2XmlConverterVersion_2_8 converter = new ProposalPhase2XmlConverterVersion_2_8(proposal);
        // The converter receives only the proposal root, yet the HRS assertions below require the
        // HRS namespace to change as well, so this single call is expected to reach the HRS
        // content inside the proposal.
        converter.convert(proposal);

        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(OLD_HRS_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_HRS_PHASE_NAMESPACE_URI));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_8Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
