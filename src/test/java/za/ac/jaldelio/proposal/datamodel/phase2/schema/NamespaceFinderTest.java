package za.ac.jaldelio.proposal.datamodel.phase2.schema;

import static org.junit.Assert.assertEquals;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The phase 2 namespace is the one the bound phase 2 proposal element is written in.
 */
public class NamespaceFinderTest {

    @Test
    public void namespaceIsThatOfTheBoundProposalElement() throws Exception {
        String bound = JAXBContext.newInstance(Proposal.class).createJAXBIntrospector()
                .getElementName(XmlElement.newInstance(Proposal.class)).getNamespaceURI();
        assertEquals(bound, NamespaceFinder.namespace("5.0"));
    }
}
