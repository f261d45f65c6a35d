package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_0;

/**
 * Test for the {@link ProposalPhase1XmlConverterVersion_1_0} class.
 */
public class ProposalPhase1XmlConverterVersion_1_0Test {
    /** The old proposal phase1 namespace URI. */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.0";
    /** The new proposal phase1 namespace URI. */
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.1";

    /**
     * Test the conversion of the proposal. The Year and Semester elements are expected to be removed.
     * This test converts a phase1 proposal to version 1.1 of the phase1 proposal.
     * 
     * @throws Exception if any exception occurs
     */
    @Test
    public void testConversion() throws Exception {
        Document document = document(1);
        Element proposal = document.getRootElement();

        //Test that the document is what we expect before conversion
        String xml = proposal.asXML();
        // The document must start in the 1.0 namespace with Year and Semester present, so that
        // their removal can be seen.
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // These checks match only unprefixed start tags; a prefixed <ns:Year> would not count.
        Assert.assertTrue(xml.contains("<Year>"));
        Assert.assertTrue(xml.contains("<Semester>"));

        //Apply the converter
        new ProposalPhase1XmlConverterVersion_1_0(proposal).convert(proposal);

        //Test that the converter has done everything we expect
        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("<Year>"));
        Assert.assertFalse(xml.contains("<Semester>"));
    }
    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_0Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
