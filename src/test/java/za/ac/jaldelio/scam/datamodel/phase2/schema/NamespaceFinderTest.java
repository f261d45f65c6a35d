/*
 * Checks that two NamespaceFinder classes, this package's and the salticam package's, both return
 * for version "5.0" the namespace URI that JAXB reports for a newly created Salticam element.
 */
package za.ac.jaldelio.scam.datamodel.phase2.schema;

import static org.junit.Assert.assertEquals;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * The Salticam phase 2 namespace is the one the bound Salticam phase 2 element is written in.
 */
public class NamespaceFinderTest {

    @Test
    public void namespaceIsThatOfTheBoundSalticamElement() throws Exception {
        String bound = JAXBContext.newInstance(Salticam.class).createJAXBIntrospector()
                .getElementName(XmlElement.newInstance(Salticam.class)).getNamespaceURI();
        assertEquals(bound, NamespaceFinder.namespace("5.0"));
        // The second finder is named by its full package because it shares its simple name with
        // this package's class.
        assertEquals(bound, za.ac.jaldelio.salticam.datamodel.phase2.schema.NamespaceFinder.namespace("5.0"));
    }
}
