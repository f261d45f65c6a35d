/*
 * Maps the InvestigatorsAux element of the shared proposal namespace to a Java object holding its
 * repeated Investigator children as a list. Because access is by field, JAXB reads and writes the
 * list field directly. Code adds or removes entries through the list returned by the getter, as
 * there is no setter.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

/** 
 * Java class for InvestigatorsAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvestigatorsAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "investigator"
})
@XmlRootElement(name = "InvestigatorsAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class InvestigatorsAux
    extends Phase2XmlElement
{

    // Each Investigator child element becomes one list entry, in document order.
    @XmlElement(name = "Investigator", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected List<Investigator> investigator;

    /**
     * Gets the value of the investigator property.
     * 
     */
    public List<Investigator> getInvestigator() {
        // A list is only built while the field is null, so repeated calls return the same list.
        if (investigator == null) {
            // The new list is given this object and the element name "Investigator".
            investigator = new XmlElementList<Investigator>(this, "Investigator");
        }
        // Changes made to the returned list change this object.
        return investigator;
    }

}
