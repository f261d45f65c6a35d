/*
 * Checks that the version 1.6 converter adds Year and Semester elements while moving the phase-2
 * namespace from 1.6 to 1.7. Three samples go through one shared helper. Sample 1 must come out
 * with year 2010 and semester 1. Samples 2 and 3 must get the observation semester computed for
 * the current date at run time.
 */
package test.za.ac.salt.pipt.common.convert;

import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_6;

public class ProposalPhase2XmlConverterVersion_1_6Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.6";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.7";

    @Test
    public void testConversion() throws Exception
    {
        // Sample 1 has a fixed expectation, so its result does not depend on when the test runs.
        testConversion(1, "2010", "1");
        
        // documents 2 and 3 are expected to get the current observation semester
        Semester s = Semester.getObservationSemester(new Date());
        // Year and semester become strings so that they can be appended to the tag text in the
        // substring checks.
        String currentYear = String.valueOf(s.getYear());
        String currentSemester = String.valueOf(s.getSemester());
        testConversion(2, currentYear, currentSemester);
        testConversion(3, currentYear, currentSemester);
    }
    
    /**
     * Runs one sample through the converter. The sample must start in the 1.6 namespace with no
     * Year or Semester element at all, and must end with the given values.
     */
    private void testConversion(int index, String expectedYear, String expectedSemester) throws Exception
    {
        Document document = document(index);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // "Year>" matches any opening or closing tag whose name ends in Year, under any prefix, so
        // no such element may exist before conversion.
        Assert.assertFalse(xml.contains("Year>"));
        Assert.assertFalse(xml.contains("Semester>"));
        
        ProposalPhase2XmlConverterVersion_1_6 converter = new ProposalPhase2XmlConverterVersion_1_6(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The value must directly follow the tag; for sample 1 the strings sought are "Year>2010"
        // and "Semester>1".
        Assert.assertTrue(xml.contains("Year>" + expectedYear));
        Assert.assertTrue(xml.contains("Semester>" + expectedSemester));
    }
    
    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_6Test<index>.xml relative to the package of
     * ConversionSupportTest; indexes 1 to 3 are used.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_6Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
