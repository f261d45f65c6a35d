package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_1;

/**
 * Test for the {@link za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_1} class.
 */
public class ProposalPhase1XmlConverterVersion_1_1Test {
    /** The old proposal phase1 namespace URI. */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.1";
    /** The new proposal phase1 namespace URI. */
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.2";
    /** The old proposal shared namespace URI. */
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.1";
    /** The new proposal shared namespace URI. */
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.2";

    /**
     * Test the conversion of the proposal. Both the proposal phase and the proposal shared namespaces
     * change. This test converts a Phase1 proposal from version 1.1 to version 1.2
     * 
     * @throws Exception if any exception occurs
     */
    @Test
    public void testConversion() throws Exception {
        Document document = document(1);
        Element proposal = document.getRootElement();

        //Test that the document is what we expect before conversion
        String xml = proposal.asXML();
        // Both the Phase1 and the Shared namespaces must move from 1.1 to 1.2 in the same
        // conversion.
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        // Any occurrence of these words, in text or in a tag name, counts, so after conversion
        // neither word may appear anywhere in the XML.
        Assert.assertTrue(xml.contains("Moon"));
        Assert.assertTrue(xml.contains("TotalRequestedTime"));

        //Apply the converter
        new ProposalPhase1XmlConverterVersion_1_1(proposal).convert(proposal);

        //Test that the converter has done everything we expect
        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("Moon"));
        Assert.assertFalse(xml.contains("TotalRequestedTime"));
    }

    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_1Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
