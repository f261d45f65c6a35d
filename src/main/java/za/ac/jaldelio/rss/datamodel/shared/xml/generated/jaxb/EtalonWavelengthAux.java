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
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelengthAux", propOrder = {
        "value",
        "units"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelengthAux")
public class EtalonWavelengthAux extends Phase2XmlElement {

    // Field access binds these fields directly. propOrder writes Value before Units. Both are
    // boxed, so either may be null when absent from the XML.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "Value")
    protected Double value;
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
        // A null here leaves the Value element out when writing.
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
        // Units is free text; nothing here checks it against Value.
        this.units = value;
    }

}
