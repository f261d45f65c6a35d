package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb.GratingAngleAux;

/**
 * This subclass re-declares the units and value accessors so that the constraint annotations and
 * the validating setters apply to them.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngleImpl")
public class GratingAngleImpl
    extends GratingAngleAux
{


    /**
     * Units are fixed to "degrees" by the constraint, so the validating setter may reject any
     * other text.
     */
    @Constraints({
        @Constraint(name = "fixed", value = "degrees")
    })
    @Override
    public String getUnits() {
        return super.getUnits();
    }

    /**
     * Gets or sets the value of the units property.
     * 
     * @param value
     *          allowed object is {@link String} 
     * @throws IllegalArgumentException
     */
    @Override
    public void setUnits(String value)
        throws IllegalArgumentException
    {
        // The method name is passed as text, so "_setUnits" must match the real method name; true
        // turns validation on.
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    /**
     * Gets or sets the value of the units property.
     * 
     * @param value
     *          allowed object is {@link String} 
     */
    public void setUnitsNoValidation(String value) {
        // With validation off, units other than "degrees" can be stored.
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    /**
     * This is public only so that assignValue can find it by name; it writes without any checks.
     */
    public void _setUnits(String value) {
        super.setUnits(value);
    }

    /**
     * Gets or sets the value of the value property.
     * 
     * @return
     *          returns possible object is {@link Double }
     */
    @Override
    public Double getValue() {
        return super.getValue();
    }

    /**
     * Gets or sets the value of the value property.
     * 
     * @param value
     *          allowed object is {@link Double } 
     * @throws IllegalArgumentException
     */
    @Override
    public void setValue(Double value)
        throws IllegalArgumentException
    {
        // The old value from getValue goes in with the new one, and true requests validation
        // before "_setValue" is invoked.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    /**
     * Gets or sets the value of the value property.
     * 
     * @param value
     *          allowed object is {@link Double } 
     */
    public void setValueNoValidation(Double value) {
        // With validation off, any Double, including null, reaches _setValue.
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    /**
     * This is a direct write with no checks, reached by name through assignValue.
     */
    public void _setValue(Double value) {
        super.setValue(value);
    }

}
