/*
 * Checks a proposal conversion step that changes the namespace URI and adds a ProposalType value.
 * Three numbered fixtures go through the same helper, and each is paired with the type it should
 * end up with. Each run parses a fresh document, so the runs share no state.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_9;

public class ProposalPhase2XmlConverterVersion_2_9Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.9";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.0";

    @Test
    public void testConversion() throws Exception {
        // Fixture 1 should come out as Commissioning, while fixtures 2 and 3 should both come out
        // as Science.
        testConversion(1, "Commissioning");
        testConversion(2, "Science");
        testConversion(3, "Science");
    }

    /**
     * This overload has no Test annotation, so it runs only through the calls above. A failure in
     * fixture 1 stops fixtures 2 and 3 from being checked.
     */
    public void testConversion(int index, String expectedProposalType) throws Exception {
        Document document = document(index);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The search includes the closing bracket of the opening tag, so it matches only a
        // ProposalType element whose text begins with the expected type.
        Assert.assertFalse(xml.contains("ProposalType>" + expectedProposalType));

        ProposalPhase2XmlConverterVersion_2_9 converter = new ProposalPhase2XmlConverterVersion_2_9(proposal);
        converter.convert(proposal);

        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("ProposalType>" + expectedProposalType));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_9Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
