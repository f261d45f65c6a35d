/*
 * Checks a proposal conversion step across numbered fixtures. Every fixture must gain an Outreach
 * element and an AllowDisplaying element set to false, and must change its namespace URI.
 * Fixture-specific checks cover renamed text values, replaced RSS-related values, and the folding
 * of iterations into cycles. Three further fixtures must make the pipeline throw a
 * RuntimeException.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_3_1;

public class ProposalPhase2XmlConverterVersion_3_1Test {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2";

    @Test
    public void testConversion() throws Exception {
        testConversion(1);
        testConversion(2);
        testConversion(3);
        testConversion(4);
    }

    public void testConversion(int index) throws Exception {
        Document document = document(index);

        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // Neither element may exist before conversion, so the assertions below prove that the
        // converter inserted them.
        Assert.assertFalse(xml.contains("Outreach>"));
        Assert.assertFalse(xml.contains("AllowDisplaying>"));
        if (index == 1) {
            Assert.assertTrue(xml.contains("340nm 35nm FWHM"));
            // These bare words also match inside longer phrases such as HIGH RADIAL VELOCITY
            // PRECISION, so they only show that the text occurs somewhere.
            Assert.assertTrue(xml.contains("LOW"));
            Assert.assertTrue(xml.contains("MEDIUM"));
            Assert.assertTrue(xml.contains("HIGH"));
            Assert.assertTrue(xml.contains("HIGH RADIAL VELOCITY PRECISION"));
            Assert.assertTrue(xml.contains("ThAr"));
            // The absence of the longer forms beforehand is what gives the presence checks after
            // conversion their meaning.
            Assert.assertFalse(xml.contains("LOW RESOLUTION"));
            Assert.assertFalse(xml.contains("MEDIUM RESOLUTION"));
            Assert.assertFalse(xml.contains("HIGH RESOLUTION"));
            Assert.assertFalse(xml.contains("HIGH STABILITY"));
            Assert.assertFalse(xml.contains("INT CAL FIBRE"));
        }
        if (index == 2) {
            Assert.assertTrue(xml.contains("RssArc"));
            Assert.assertFalse(xml.contains("Ring"));
            Assert.assertFalse(xml.contains("BetweenScans"));
        }
        if (index == 3) {
            // The closing bracket of the tag pins the start of the value, but Cycles>5 would also
            // match a value such as 50.
            Assert.assertTrue(xml.contains("Cycles>5"));
            Assert.assertTrue(xml.contains("Iterations>3"));
        }
        if (index == 4) {
            // Fixture 4 has no cycle count of 3 before conversion, but it does have 3 iterations.
            Assert.assertFalse(xml.contains("Cycles>3"));
            Assert.assertTrue(xml.contains("Iterations>3"));
        }
        if (index == 5) {
            Assert.assertFalse(xml.contains("Cycles>1"));
        }

        ProposalPhase2XmlConverterVersion_3_1 converter = new ProposalPhase2XmlConverterVersion_3_1(proposal);
        converter.convert(proposal);

        xml = proposal.asXML();
        System.out.println(xml);
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("Outreach>"));
        // Including the closing tag means the check requires AllowDisplaying to hold exactly
        // false.
        Assert.assertTrue(xml.contains("false</AllowDisplaying>"));
        if (index == 1) {
            // After conversion, fixture 1 must have lost these two strings and must hold the
            // RESOLUTION variants, HIGH STABILITY and INT CAL FIBRE. ThAr is not checked
            // afterwards.
            Assert.assertFalse(xml.contains("340nm 35nm FWHM"));
            Assert.assertFalse(xml.contains("HIGH RADIAL VELOCITY PRECISION"));
            Assert.assertTrue(xml.contains("LOW RESOLUTION"));
            Assert.assertTrue(xml.contains("MEDIUM RESOLUTION"));
            Assert.assertTrue(xml.contains("HIGH RESOLUTION"));
            Assert.assertTrue(xml.contains("HIGH STABILITY"));
            Assert.assertTrue(xml.contains("INT CAL FIBRE"));
        }
        if (index == 2) {
            Assert.assertFalse(xml.contains("RssArc"));
            Assert.assertTrue(xml.contains("Ring"));
            Assert.assertTrue(xml.contains("BetweenScans"));
        }
        if (index == 3) {
            // The expected counts match cycles times iterations. Here 5 cycles and 3 iterations
            // give Cycles>15, and the iteration value of 3 is gone.
            Assert.assertTrue(xml.contains("Cycles>15"));
            Assert.assertFalse(xml.contains("Iterations>3"));
        }
        if (index == 4) {
            // With no cycle count of 3 beforehand and 3 iterations, the result holds Cycles>3,
            // which is the same product rule if the starting count is 1.
            Assert.assertTrue(xml.contains("Cycles>3"));
            Assert.assertFalse(xml.contains("Iterations>3"));
        }
        if (index == 5) {
            Assert.assertTrue(xml.contains("Cycles>1"));
        }
    }

    /**
     * The expected exception must come from reading or conversion. An assertion failure throws
     * AssertionError, which is not a RuntimeException, so a failed pre-conversion check makes this
     * test fail.
     */
    @Test(expected = RuntimeException.class)
    public void testDifferentIterations() throws Exception {
        testConversion(6);
    }

    @Test(expected = RuntimeException.class)
    public void testNonTrivialPattern1() throws Exception {
        // Fixtures 7 and 8 are likewise expected to make the pipeline throw rather than produce
        // output.
        testConversion(7);
    }

    @Test(expected = RuntimeException.class)
    public void testNonTrivialPattern2() throws Exception {
        testConversion(8);
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "data/ProposalPhase2XmlConverterVersion_3_1Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
