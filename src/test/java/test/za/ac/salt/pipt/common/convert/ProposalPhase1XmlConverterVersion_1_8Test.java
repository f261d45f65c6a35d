/*
 * Checks that the Phase 1 converter for version 1.8 moves a sample proposal from the 1.8 Phase 1
 * namespace to 1.9 and, in the same pass, from the 1.5 Proposal Shared namespace to 1.6. The
 * sample is loaded from the classpath. Its serialized root is then searched for all four URIs,
 * both before and after the converter runs on that same root. Each old URI must vanish and each
 * new one must appear, so both namespaces have to be rewritten by the one convert call.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_8;

/**
 * <p>
 * A test class meant to test conversion of Phase 1 proposal XML from version 1.8 to 1.9.
 * </p>
 *
 * @see za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_8
 */
public class ProposalPhase1XmlConverterVersion_1_8Test {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.8";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.9";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";

    @Test
    public void testConversion() throws Exception {
        testConversion(1);
    }

    private void testConversion(int index) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        // The checks before conversion prove the sample uses only the old namespaces, so the
        // checks after conversion can pass only through the converter's rewriting.
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        // The constructor and convert both receive the root element, and nothing is returned; the
        // converted XML is read back from the same element below.
        new ProposalPhase1XmlConverterVersion_1_8(proposal).convert(proposal);
        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        // The relative name resolves against the package of ConversionSupportTest, so the sample
        // must sit in a data folder beside these test classes.
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_8Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
