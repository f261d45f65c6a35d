/*
 * Checks that the version 1.1 converter rewrites a phase-2 proposal in place. The test loads a
 * sample XML resource and asserts that it uses the 1.1 phase-2 namespace and has Year and Semester
 * elements. It then runs the converter on the root element and asserts that the output uses the
 * 1.2 namespace and has neither element.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_1;

public class ProposalPhase2XmlConverterVersion_1_1Test
{
    /**
     * Every check is a plain substring search on the serialized XML, so the URI only has to appear
     * somewhere in the text, typically in an xmlns declaration.
     */
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.1";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.2";

    @Test
    public void testConversion() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        // The leading angle bracket means only an unprefixed start tag counts, so a prefixed
        // element such as p:Year would not satisfy this.
        Assert.assertTrue(xml.contains("<Year>"));
        Assert.assertTrue(xml.contains("<Semester>"));
        
        ProposalPhase2XmlConverterVersion_1_1 converter = new ProposalPhase2XmlConverterVersion_1_1(proposal);
        // The converter is built from the same root element it converts, and it changes that
        // element, so asXML is called again to see the result.
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("<Year>"));
        Assert.assertFalse(xml.contains("<Semester>"));
    }
    
    /**
     * Reads data/ProposalPhase2XmlConverterVersion_1_1Test<index>.xml relative to the package of
     * ConversionSupportTest, so index 1 loads ...Test1.xml from the data folder beside these test
     * classes.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_1Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
