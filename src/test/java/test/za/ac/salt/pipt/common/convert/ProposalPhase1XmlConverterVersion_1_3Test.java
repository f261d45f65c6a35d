package test.za.ac.salt.pipt.common.convert;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_3;

/**
 * Test for the {@link za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_1_3} class.
 */
public class ProposalPhase1XmlConverterVersion_1_3Test {
    /** The old proposal phase1 namespace URI. */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.3";
    /** The new proposal phase1 namespace URI. */
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.4";

    /**
     * Test the conversion of the proposal, For version 1.4 the proposal phase changed.
     * 
     * This test converts a Phase1 proposal from version 1.3 to version 1.4
     * 
     * @throws Exception if any exception occurs
     */
    @Test
    public void testConversion() throws Exception {
        //The first document is expected to end up with year 2011 and semester 2
        testConversion(1, "2011", "2");
        //The other documents are expected to end up with the current observation semester
        Semester s = Semester.getObservationSemester(new Date());
        // Documents 2 and 3 are compared with the observation semester at the time the test runs,
        // so the expected value changes over time.
        String currentYear = String.valueOf(s.getYear());
        String currentSemester = String.valueOf(s.getSemester());
        testConversion(2, currentYear, currentSemester);
        testConversion(3, currentYear, currentSemester);
    }

    private void testConversion(int index, String expectedYear, String expectedSemester) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();

        //Test that the document is what we expect before conversion
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The input must have neither a year nor a semester, so whatever the converter adds can be
        // told apart.
        Assert.assertFalse(xml.contains("Year>"));
        Assert.assertFalse(xml.contains("Semester>"));

        //Apply the converter
        new ProposalPhase1XmlConverterVersion_1_3(proposal).convert(proposal);

        //Test that the converter has done everything we expect
        xml = proposal.asXML();
        System.out.println(xml);
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Only a prefix match: an expected semester of "1" would also accept "12".
        Assert.assertTrue(xml.contains("Year>" + expectedYear));
        Assert.assertTrue(xml.contains("Semester>" + expectedSemester));
    }

    /**
     * Dig up the desired document from the test resources.
     * @return the desired document from the test resources
     * @throws DocumentException if anything goes wrong
     */
    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_1_3Test" + index + ".xml";
        // The relative path is resolved against the package of ConversionSupportTest.
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
