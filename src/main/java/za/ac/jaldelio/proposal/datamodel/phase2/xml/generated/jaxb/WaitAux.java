package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * The empty propOrder leaves the order of Value and Units unconstrained.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WaitAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {

})
@XmlRootElement(name = "WaitAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class WaitAux
    extends Phase2XmlElement
{

    // Boxed Double so an absent Value stays null; Units is free text and is not checked against
    // Value here.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Double value;
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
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
