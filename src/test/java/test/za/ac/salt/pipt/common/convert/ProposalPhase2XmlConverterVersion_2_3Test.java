/*
 * Checks that converting a phase 2 proposal fixture moves its root from the old namespace URI to
 * the next one. The converter is constructed with the parsed root and converts that same element
 * in place. Serializing before and after shows the change.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_2_3;

public class ProposalPhase2XmlConverterVersion_2_3Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.3";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.4";

    @Test
    public void testConversion() throws Exception {
        Document document = document(1);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        // Checking the fixture's starting state means that a pass after conversion reflects a real
        // change, not a file that was already upgraded.
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));

        ProposalPhase2XmlConverterVersion_2_3 converter =
                new ProposalPhase2XmlConverterVersion_2_3(proposal);
        converter.convert(proposal);

        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_2_3Test" + index + ".xml";
        // The index picks a numbered fixture, for example 1 gives
        // data/ProposalPhase2XmlConverterVersion_2_6Test1.xml's sibling with suffix 1, resolved
        // beside ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
