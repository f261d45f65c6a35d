/*
 * Checks that the version 1.3 converter renames the priority-based time allocation elements while
 * moving the phase-2 namespace from 1.3 to 1.4. Beforehand the sample has PriorityTimeAllocations
 * and PriorityTimeAllocation and no TimeAllocations, TimeAllocation or Pools element. Afterwards
 * the Priority-prefixed names are gone and the three plain names are present.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_3;

public class ProposalPhase2XmlConverterVersion_1_3Test
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.3";
    
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.4";

    @Test
    public void testConvert() throws Exception
    {
        Document document = document(1);
        Element proposal = document.getRootElement();
        String xml = proposal.asXML();
        
        Assert.assertTrue(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains("PriorityTimeAllocations"));
        Assert.assertTrue(xml.contains("PriorityTimeAllocation"));
        // Each name needs two forms: "<TimeAllocations" catches an unprefixed tag and
        // ":TimeAllocations" a prefixed one. A bare contains("TimeAllocations") would already be
        // true, because the name is a substring of PriorityTimeAllocations.
        Assert.assertFalse(xml.contains("<TimeAllocations") || xml.contains(":TimeAllocations"));
        // "<TimeAllocation" also matches "<TimeAllocations", so this assertion rules out both the
        // singular and the plural tag in either form.
        Assert.assertFalse(xml.contains("<TimeAllocation") || xml.contains(":TimeAllocation"));
        Assert.assertFalse(xml.contains("<Pools") || xml.contains(":Pools"));
        
        ProposalPhase2XmlConverterVersion_1_3 converter = new ProposalPhase2XmlConverterVersion_1_3(proposal);
        converter.convert(proposal);
        xml = proposal.asXML();

        Assert.assertFalse(xml.contains(OLD_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertTrue(xml.contains(NEW_PROPOSAL_PHASE_NAMESPACE_URI));
        Assert.assertFalse(xml.contains("PriorityTimeAllocations"));
        Assert.assertFalse(xml.contains("PriorityTimeAllocation"));
        // Once the Priority-prefixed names are asserted absent, they can no longer satisfy these
        // bare substring checks.
        Assert.assertTrue(xml.contains("TimeAllocations"));
        Assert.assertTrue(xml.contains("TimeAllocation"));
        Assert.assertTrue(xml.contains("Pools"));
    }
    
    /**
     * Loads data/ProposalPhase2XmlConverterVersion_1_3Test<index>.xml relative to the package of
     * ConversionSupportTest.
     */
    private Document document(int index) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        String xmlPath = "data/ProposalPhase2XmlConverterVersion_1_3Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
