/*
 * Checks one upgrade step for phase 2 proposal XML. A dom4j fixture is parsed, and its root is
 * confirmed to still carry the old namespace and no Commissioning element. A converter built from
 * that same root then rewrites the tree in place. The serialized result must show the new
 * namespace and a Commissioning element whose value is false.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_2;

public class ProposalPhase2XmlConverterVersion_2_2Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.2";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.3";

    @Test
    public void testConversion() throws Exception {
        Document document = document(1);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Matching only the closing bracket catches the element under any prefix, so its absence
        // here shows that the converter added it.
        Assert.assertFalse(xml.contains("Commissioning>"));

        ProposalPhase2XmlConverterVersion_2_2 converter =
                new ProposalPhase2XmlConverterVersion_2_2(proposal);
        converter.convert(proposal);

        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("Commissioning>false<"));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_2Test" + index + ".xml";
        // A relative resource name resolves against the package of ConversionSupportTest, which is
        // this class's package, so fixtures sit in a data folder beside it.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
