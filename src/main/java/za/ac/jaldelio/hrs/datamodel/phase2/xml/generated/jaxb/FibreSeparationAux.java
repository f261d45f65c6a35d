package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Units" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparationAux", propOrder = {})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparationAux")
public class FibreSeparationAux extends Phase2XmlElement {

    // An empty propOrder lets Value and Units appear in either order when read, although the
    // schema fragment lists them as a sequence.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected Double value;
    // Boxed types leave both fields null when the element is absent, so a missing value can be
    // told apart from zero.
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected String units;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Gets the value of the units property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUnits(String value) {
        this.units = value;
    }

}
