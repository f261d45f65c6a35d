/*
 * Checks a phase 2 proposal conversion step that changes the namespace URI and removes every
 * occurrence of the text SCAM380-40. The fixture is parsed, its old state is asserted, and it is
 * converted in place through a converter built on its root. The serialized tree is then searched
 * again.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_6;

public class ProposalPhase2XmlConverterVersion_2_6Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.6";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.7";

    @Test
    public void testConversion() throws Exception {
        Document document = document(1);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The fixture must contain this value to begin with; otherwise the absence check after
        // conversion would prove nothing.
        Assert.assertTrue(xml.contains("SCAM380-40"));

        ProposalPhase2XmlConverterVersion_2_6 converter = new ProposalPhase2XmlConverterVersion_2_6(proposal);
        converter.convert(proposal);

        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // This is a plain substring search over the whole serialized tree, so the value must be
        // gone from every element and attribute, not just one.
        Assert.assertFalse(xml.contains("SCAM380-40"));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_6Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
