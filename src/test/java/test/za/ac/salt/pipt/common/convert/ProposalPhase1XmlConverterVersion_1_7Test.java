/*
 * Checks that the Phase 1 converter for version 1.7 rewrites four sample proposals in place. Each
 * sample is read from a classpath resource. Its serialized root is checked for the 1.7 namespace
 * and for whether it contains "AnyTime". The converter then runs on that root, and the same string
 * checks are repeated against the 1.8 namespace. All checks are plain substring searches on the
 * output of asXML, so they match a URI or word anywhere in the document.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_7;

/**
 * <p>
 * A test class meant to test conversion of Phase 1 proposal XML from version 1.7 to 1.8.
 * </p>
 *
 * @see za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_7
 */
public class ProposalPhase1XmlConverterVersion_1_7Test {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.7";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.8";

    @Test
    public void testConversion() throws Exception {
        // The samples run one after another inside one test, so the first failing sample stops the
        // rest.
        testConversion(1);
        testConversion(2);
        testConversion(3);
        testConversion(4);
    }

    private void testConversion(int index) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Only sample 4 contains "AnyTime" before conversion; checking this first shows that a
        // pass afterwards comes from the converter and not from the fixture.
        if (index != 4) {
            Assert.assertFalse(xml.contains("AnyTime"));
        } else {
            Assert.assertTrue(xml.contains("AnyTime"));
        }
        // The converter changes the element tree in place, which is why the result is read back by
        // serializing the same root again.
        new ProposalPhase1XmlConverterVersion_1_7(proposal).convert(proposal);
        xml = proposal.asXML();
        System.out.println(xml);
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // After conversion samples 1, 3 and 4 must contain "AnyTime" and sample 2 must not, so the
        // converter must add it to 1 and 3, keep it in 4 and leave 2 without it.
        if (index != 2) {
            Assert.assertTrue(xml.contains("AnyTime"));
        } else {
            Assert.assertFalse(xml.contains("AnyTime"));
        }
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        // A relative resource name is resolved against the package of ConversionSupportTest, so
        // index 3 loads data/ProposalPhase1XmlConverterVersion_1_7Test3.xml from that package
        // folder.
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_7Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
