/*
 * Maps the PartnersAux element of the shared proposal namespace to a Java object holding its
 * repeated Partner children as a list. Access is by field, so JAXB reads and writes the list field
 * directly. Code changes the partners by editing the list returned by the getter, as there is no
 * setter.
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
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;

/** 
 * Java class for PartnersAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartnersAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "partner"
})
@XmlRootElement(name = "PartnersAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PartnersAux
    extends Phase2XmlElement
{

    // Each Partner child element becomes one list entry, in document order.
    @XmlElement(name = "Partner", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected List<Partner> partner;

    /**
     * Gets the value of the partner property.
     * 
     */
    public List<Partner> getPartner() {
        // The list is only created while the field is null, so repeated calls share one list.
        if (partner == null) {
            // The new list is given this object and the element name "Partner".
            partner = new XmlElementList<Partner>(this, "Partner");
        }
        // Edits made to this list change this object's partners.
        return partner;
    }

}
