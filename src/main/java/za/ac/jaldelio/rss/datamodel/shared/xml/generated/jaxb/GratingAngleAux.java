package za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * This class is just an auxiliary one.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngleAux", propOrder = {
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngleAux")
public class GratingAngleAux extends Phase2XmlElement {

    // The empty propOrder leaves the order of Value and Units unspecified, unlike
    // EtalonWavelengthAux, so either may come first in the XML.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "Value")
    protected Double value;
    // Both fields are boxed and are null when the element is absent.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "Units")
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
        // No range check is made here; any Double, including null, is stored as given.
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
