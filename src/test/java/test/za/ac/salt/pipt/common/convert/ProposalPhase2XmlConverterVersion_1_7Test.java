/*
 * Checks that the version 1.7 converter moves the phase-2 namespace from 1.7 to 1.8. A regular
 * expression describing a run of Year elements directly before a Phase element must not match,
 * either before or after the in-place conversion.
 */
package test.za.ac.salt.pipt.common.convert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_7;

public class ProposalPhase2XmlConverterVersion_1_7Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.7";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.8";

    @Test
    public void testConversion() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        // Prints the unconverted sample for manual inspection only.
        System.out.println(xml);

        // The pattern needs two consecutive elements whose names end in Year, each with non-empty
        // text and only whitespace between, followed by an element ending in Phase. [^>]* lets any
        // prefix stand before each name. Because matches() must cover the whole string, the
        // pattern is wrapped in .* on both sides.
        Pattern yearSemesterBeforePhasePattern = Pattern
                .compile(".*<[^>]*Year>[^<>]+</[^>]*Year>\\s*<[^>]*Year>[^<>]+</[^>]*Year>\\s*<[^>]*Phase>.*");
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Matcher matcher = yearSemesterBeforePhasePattern.matcher(xml);
        Assert.assertFalse(matcher.matches());
        
        ProposalPhase2XmlConverterVersion_1_7 converter = new ProposalPhase2XmlConverterVersion_1_7(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        matcher = yearSemesterBeforePhasePattern.matcher(xml);
        // The same pattern is asserted false again, so the converter must not produce that layout
        // either.
        Assert.assertFalse(matcher.matches());
    }


    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_7Test<index>.xml relative to the package of
     * ConversionSupportTest.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_7Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
