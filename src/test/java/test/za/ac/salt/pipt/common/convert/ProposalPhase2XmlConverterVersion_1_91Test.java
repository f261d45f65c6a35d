/*
 * Checks that the version 1.91 converter moves the phase-2 namespace from 1.91 to 2.0 and
 * introduces a Priority4Proposal element. The same Year-before-Phase regular expression must fail
 * to match both before and after the in-place conversion.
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

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_91;

public class ProposalPhase2XmlConverterVersion_1_91Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.91";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.0";

    @Test
    public void testConversion() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();

        // Two consecutive Year-suffixed elements with non-empty text, then an element ending in
        // Phase, all inside a whole-string match wrapped in .* on both sides.
        Pattern yearSemesterBeforePhasePattern = Pattern
                .compile(".*<[^>]*Year>[^<>]+</[^>]*Year>\\s*<[^>]*Year>[^<>]+</[^>]*Year>\\s*<[^>]*Phase>.*");
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Matcher matcher = yearSemesterBeforePhasePattern.matcher(xml);
        Assert.assertFalse(matcher.matches());
        // The sample must lack Priority4Proposal so that its presence afterwards shows the
        // converter added it.
        Assert.assertFalse(xml.contains("Priority4Proposal"));
        
        ProposalPhase2XmlConverterVersion_1_91 converter = new ProposalPhase2XmlConverterVersion_1_91(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();
        // Prints the converted XML for manual inspection; no assertion depends on it.
        System.out.println(xml);

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        matcher = yearSemesterBeforePhasePattern.matcher(xml);
        // The converter must not produce the Year-before-Phase layout either.
        Assert.assertFalse(matcher.matches());
        Assert.assertTrue(xml.contains("Priority4Proposal"));
    }

    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_91Test<index>.xml relative to the package of
     * ConversionSupportTest.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_91Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
