package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetsAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "target",
    "numberOfOptionalTargets"
})
@XmlRootElement(name = "TargetsAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class TargetsAux
    extends Phase2XmlElement
{

    // The list stays null until getTarget creates it, and it can only be changed through the live
    // list that method returns.
    @XmlElement(name = "Target", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected List<Target> target;
    // Typed Long so it can hold the full unsignedInt range of 0 to 4294967295, which does not fit
    // in an int. It is null when absent.
    @XmlElement(name = "NumberOfOptionalTargets", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "unsignedInt")
    protected Long numberOfOptionalTargets;

    /**
     * Gets the value of the target property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the target property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTarget().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Target }
     * 
     * 
     */
    public List<Target> getTarget() {
        // The list is created on first access, so the field itself may still be null.
        if (target == null) {
            // The owner and element name are passed so the list stays bound to this element.
            target = new XmlElementList<>(this, "Target");
        }
        return this.target;
    }

    /**
     * Gets the value of the numberOfOptionalTargets property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNumberOfOptionalTargets() {
        return numberOfOptionalTargets;
    }

    /**
     * Sets the value of the numberOfOptionalTargets property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNumberOfOptionalTargets(Long value) {
        this.numberOfOptionalTargets = value;
    }

}
