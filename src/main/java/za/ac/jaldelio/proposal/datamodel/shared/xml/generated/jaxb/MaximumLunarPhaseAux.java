package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for MaximumLunarPhaseAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaximumLunarPhaseAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

})
@XmlRootElement(name = "MaximumLunarPhaseAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class MaximumLunarPhaseAux
    extends Phase2XmlElement
{

    // The empty propOrder allows Value and Units in either order; Units is free text and is not
    // checked against Value.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Double value;
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String units;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getValue() {
        // Returns null when Value is absent; check before unboxing.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Gets the value of the units property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnits(String value) {
        this.units = value;
    }

}
