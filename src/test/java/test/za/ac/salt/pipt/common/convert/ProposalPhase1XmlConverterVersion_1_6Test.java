package test.za.ac.salt.pipt.common.convert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_6;

/**
 * Test for the {@link za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_6} class.
 */
public class ProposalPhase1XmlConverterVersion_1_6Test {

    /** The old phase 1 proposal namespace URI. */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.6";
    /** The new phase 1 proposal namespace URI. */
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.7";

    /**
     * Test the conversion of the proposal. After the conversion the document must contain Priority4Proposal,
     * and only the first document must contain an InstrumentConfiguration element.
     *
     * This test converts a Phase1 proposal from version 1.6 to version 1.7.
     *
     * @throws Exception if any exception occurs
     */
    @Test
    public void testConversion() throws Exception {
        testConversion(1);
        testConversion(2);
    }

    private void testConversion(int index) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();

        // The same Year, Year, Phase pattern as for version 1.4; it must not match either before
        // or after conversion.
        Pattern yearSemesterBeforePhasePattern = Pattern.compile(
                ".*<[^>]*Year>[^<>]+</[^>]*Year>\\s*" + "<[^>]*Year>[^<>]+</[^>]*Year>\\s*" + "<[^>]*Phase>.*");

        //Test that the document is what we expect before conversion
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Matcher matcher = yearSemesterBeforePhasePattern.matcher(xml);
        Assert.assertFalse(matcher.matches());
        // Priority4Proposal must be absent before conversion and present after it, in both
        // documents.
        Assert.assertFalse(xml.contains("Priority4Proposal"));

        //Apply the converter
        new ProposalPhase1XmlConverterVersion_1_6(proposal).convert(proposal);

        //Test that the converter has done everything we expect
        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        matcher = yearSemesterBeforePhasePattern.matcher(xml);
        Assert.assertFalse(matcher.matches());
        Assert.assertTrue(xml.contains("Priority4Proposal"));
        // Only the first resource is expected to gain an unprefixed InstrumentConfiguration
        // element.
        if (index == 1) {
            Assert.assertTrue(xml.contains("<InstrumentConfiguration>"));
        } else {
            Assert.assertFalse(xml.contains("<InstrumentConfiguration>"));
        }
    }

    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_6Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
