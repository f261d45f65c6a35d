package test.za.ac.salt.pipt.common.convert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_4;

/**
 * Test for the {@link za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_4} class.
 */
public class ProposalPhase1XmlConverterVersion_1_4Test {
    /** The old phase 1 proposal namespace URI. */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.4";
    /** The new phase 1 proposal namespace URI. */
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.5";

    /**
     * Test the conversion of the proposal. Before the conversion the document must not contain a Year
     * element and a Semester element directly followed by a Phase element; after the conversion it must.
     *      
     * This test converts a Phase1 proposal from version 1.4 to version 1.5. 
     * 
     * @throws Exception if any exception occurs
     */
    @Test
    public void testConversion() throws Exception {
        Document document = document(1);
        Element proposal = document.getRootElement();

        // Matches an element whose name ends in Year and one whose name ends in Semester, each with
        // non-empty text, directly followed by an element whose name ends in Phase. DOTALL lets the
        // ".*" parts span line breaks.
        Pattern yearSemesterBeforePhasePattern = Pattern.compile(
                ".*<[^>]*Year>[^<>]+</[^>]*Year>\\s*" + "<[^>]*Semester>[^<>]+</[^>]*Semester>\\s*" + "<[^>]*Phase>.*",
                Pattern.DOTALL);

        //Test that the document is what we expect before conversion
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Matcher matcher = yearSemesterBeforePhasePattern.matcher(xml);
        // The pattern must not match before conversion, but must match after it.
        Assert.assertFalse(matcher.matches());

        //Apply the converter
        new ProposalPhase1XmlConverterVersion_1_4(proposal).convert(proposal);

        //Test that the converter has done everything we expect
        xml = proposal.asXML();
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        matcher = yearSemesterBeforePhasePattern.matcher(xml);
        Assert.assertTrue(matcher.matches());
    }

    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_4Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
