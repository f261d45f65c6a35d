/*
 * Checks the Phase 1 converter for version 2.1 on a sample proposal and on a minimal proposal
 * parsed from a string. For the sample, the serialized root must first contain the old values and
 * lack their newer forms and the new elements. The converter then runs in place, and the reverse
 * is required. The second test shows that a MinimumUsefulTime placed directly under Proposal is
 * moved into a new TimeRequest element with its value kept.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase1XmlConverterVersion_2_1;

/**
 * <p>
 * A test class meant to test conversion of Phase 1 proposal XML from version 2.1 to 2.2.
 * </p>
 *
 * @see ProposalPhase1XmlConverterVersion_2_1
 */
public class ProposalPhase1XmlConverterVersion_2_1Test {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.2";

    @Test
    public void testConversion() throws Exception {
        testConversion(1);
    }

    public void testConversion(int index) throws Exception {
        Document document = document(index);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("340nm 35nm FWHM"));
        // These substring checks would also pass on "LOW RESOLUTION" and the like, so they only
        // show the old bare values because the checks below prove the longer forms are absent
        // before conversion.
        Assert.assertTrue(xml.contains("LOW"));
        Assert.assertTrue(xml.contains("MEDIUM"));
        Assert.assertTrue(xml.contains("HIGH"));
        Assert.assertTrue(xml.contains("HIGH RADIAL VELOCITY PRECISION"));
        Assert.assertTrue(xml.contains("ThAr"));
        Assert.assertFalse(xml.contains("LOW RESOLUTION"));
        Assert.assertFalse(xml.contains("MEDIUM RESOLUTION"));
        Assert.assertFalse(xml.contains("HIGH RESOLUTION"));
        Assert.assertFalse(xml.contains("HIGH STABILITY"));
        Assert.assertFalse(xml.contains("INT CAL FIBRE"));
        // Searching for "Outreach>" and "</AllowDisplaying" targets tag text, so only an element
        // named that way, not a stray word, makes these checks fail.
        Assert.assertFalse(xml.contains("Outreach>"));
        Assert.assertFalse(xml.contains("</AllowDisplaying"));
        Assert.assertFalse(xml.contains("TimeRequest"));
        new ProposalPhase1XmlConverterVersion_2_1(proposal).convert(proposal);
        xml = proposal.asXML();
        System.out.println(xml);
        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("340nm 35nm FWHM"));
        // "LOW", "MEDIUM" and "HIGH" are not checked again here, because the new values such as
        // "LOW RESOLUTION" still contain them.
        Assert.assertFalse(xml.contains("HIGH RADIAL VELOCITY PRECISION"));
        Assert.assertTrue(xml.contains("LOW RESOLUTION"));
        Assert.assertTrue(xml.contains("MEDIUM RESOLUTION"));
        Assert.assertTrue(xml.contains("HIGH RESOLUTION"));
        Assert.assertTrue(xml.contains("HIGH STABILITY"));
        Assert.assertTrue(xml.contains("INT CAL FIBRE"));
        Assert.assertTrue(xml.contains("Outreach>"));
        // The converter must create AllowDisplaying holding the text false, since that value has
        // to come directly before the closing tag.
        Assert.assertTrue(xml.contains("false</AllowDisplaying"));
        Assert.assertTrue(xml.contains("TimeRequest"));
    }

    @Test
    public void testConversionOfLoneMinimumUsefulTime() throws Exception {
        // The proposal uses the 2.1 namespace as its default and holds only Year, Semester and a
        // lone MinimumUsefulTime of 3600, with no TimeRequest.
        Element proposal = DocumentHelper.parseText("<Proposal xmlns=\"" + OLD_PROPOSAL_PHASE_NAMESPACE_URI
                + "\"><Year>2012</Year><Semester>2</Semester><MinimumUsefulTime>3600</MinimumUsefulTime></Proposal>").getRootElement();
        new ProposalPhase1XmlConverterVersion_2_1(proposal).convert(proposal);
        // MinimumUsefulTime must leave the root and reappear, with 3600 unchanged, as a child of
        // the newly created TimeRequest.
        Assert.assertNull(proposal.element("MinimumUsefulTime"));
        Assert.assertEquals("3600", proposal.element("TimeRequest").elementText("MinimumUsefulTime"));
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase1XmlConverterVersion_2_1Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
