/*
 * Holds a duration as a number and a units string, which JAXB maps by field access to Value and
 * Units child elements. Either may be null: a null field is omitted when written, and an absent
 * element reads back as null.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * An empty propOrder maps the type to an xs:all group, so Value and Units may appear in either
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExposureTimeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {})
@XmlRootElement(name = "ExposureTimeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class ExposureTimeAux
    extends Phase2XmlElement
{

    // Double keeps fractional durations such as 1.5.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double value;
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected String units;

    /**
     * The duration.
     *
     * @return The duration, which may be <code>null</code>.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Set the duration.
     *
     * @param value The new duration, which may be <code>null</code>.
     */
    public void setValue(Double value) {
        this.value = value;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String value) {
        this.units = value;
    }
}
