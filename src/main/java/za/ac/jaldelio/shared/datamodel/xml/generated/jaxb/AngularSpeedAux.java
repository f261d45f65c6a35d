package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * Empty propOrder makes the children an xs:all group, so Value and Units may appear in any order;
 * field declaration order does not fix the output order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AngularSpeedAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {})
@XmlRootElement(name = "AngularSpeedAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class AngularSpeedAux
    extends Phase2XmlElement
{

    // Value is a wrapper Double, so an absent element unmarshals to null rather than 0.0.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double value;
    // Units is kept as free text; no unit conversion happens in this class.
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected String units;

    /**
     * The angular speed value.
     *
     * @return The value, which may be <code>null</code>.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Set the angular speed value.
     *
     * @param value The new value, which may be <code>null</code>.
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
