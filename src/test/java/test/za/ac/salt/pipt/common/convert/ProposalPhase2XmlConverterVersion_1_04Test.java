/*
 * Checks the Phase 2 converter from version 1.04 to 1.1 on two sample proposals. Each sample is
 * loaded from the classpath, converted in place, and only the result is checked. The old 1.04
 * Phase 2 and 1.0 Proposal Shared namespaces must be gone, and their 1.1 versions must be present.
 * The output must also contain a Mandatory element set to true and the text
 * NumberOfOptionalTargets.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_04;

/**
 * <p>
 * A test class meant to test conversion of Phase 2 proposal XML from version 1.04 to 1.1.
 * </p>
 *
 * @see ProposalPhase2XmlConverterVersion_1_04
 */
public class ProposalPhase2XmlConverterVersion_1_04Test {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.04";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.1";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.1";

    @Test
    public void testConversion() throws Exception {
        // Both samples run inside one test, so a failure in sample 1 hides the result for sample
        // 2.
        testConversion(1);
        testConversion(2);
    }

    public void testConversion(int index) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();
        new ProposalPhase2XmlConverterVersion_1_04(proposal).convert(proposal);
        String xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_SHARED_NAMESPACE_URI));
        // The substring "Mandatory>true<" requires an element whose tag ends in Mandatory to hold
        // exactly the text true.
        Assert.assertTrue(xml.contains("Mandatory>true<"));
        Assert.assertTrue(xml.contains("NumberOfOptionalTargets"));
        // The samples differ in what remains after conversion. Sample 1 must end without
        // TargetOfOpportunity but with Bright-Gray, and sample 2 the other way round; any other
        // index skips these checks.
        if (index == 1) {
            Assert.assertFalse(xml.contains("TargetOfOpportunity"));
            Assert.assertTrue(xml.contains("Bright-Gray"));
        } else if (index == 2) {
            Assert.assertTrue(xml.contains("TargetOfOpportunity"));
            Assert.assertFalse(xml.contains("Bright-Gray"));
        }
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        // The absolute resource name starts at the classpath root and leads to the data folder
        // inside this test package.
        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/ProposalPhase2XmlConverterVersion_1_04Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
