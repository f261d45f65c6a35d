package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;

/** 
 * Java class for MagnitudeRangeAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MagnitudeRangeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

})
@XmlRootElement(name = "MagnitudeRangeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class MagnitudeRangeAux
    extends Phase2XmlElement
{

    // Bandpass is an enum serialised as its string form, so an unknown string in the input will
    // not map to a constant.
    @XmlElement(name = "Bandpass", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "string")
    protected Bandpass bandpass;
    // Minimum and Maximum are nullable Doubles, so either bound may be absent. Nothing here checks
    // that minimum does not exceed maximum.
    @XmlElement(name = "Minimum", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Double minimum;
    @XmlElement(name = "Maximum", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Double maximum;

    /**
     * Gets the value of the bandpass property.
     * 
     * @return
     *     possible object is
     *     {@link Bandpass }
     *     
     */
    public Bandpass getBandpass() {
        return bandpass;
    }

    /**
     * Sets the value of the bandpass property.
     * 
     * @param value
     *     allowed object is
     *     {@link Bandpass }
     *     
     */
    public void setBandpass(Bandpass value) {
        this.bandpass = value;
    }

    /**
     * Gets the value of the minimum property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getMinimum() {
        // Returns null, not zero, when no minimum was given; unboxing it unchecked throws
        // NullPointerException.
        return minimum;
    }

    /**
     * Sets the value of the minimum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setMinimum(Double value) {
        this.minimum = value;
    }

    /**
     * Gets the value of the maximum property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getMaximum() {
        // The same null rule as getMinimum applies.
        return maximum;
    }

    /**
     * Sets the value of the maximum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setMaximum(Double value) {
        this.maximum = value;
    }

}
