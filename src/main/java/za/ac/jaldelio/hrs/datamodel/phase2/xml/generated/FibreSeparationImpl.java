package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.FibreSeparationAux;

/**
 *  Fibre separation, given in seconds.
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "FibreSeparationImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class FibreSeparationImpl
    extends FibreSeparationAux
{


    /**
     * Gets the value of the units property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @za.ac.jaldelio.datamodel.Constraints(
        @za.ac.jaldelio.datamodel.Constraint(name = "fixed", value = "seconds")
    )
    @Override
    public String getUnits() {
        // The fixed constraint ties this property to "seconds"; the value property is read in that
        // unit.
        return super.getUnits();
    }

    /**
     * Sets the value of the units property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setUnits(String value)
        throws IllegalArgumentException
    {
        // The method name is passed as a string, so renaming _setUnits without updating this
        // literal breaks the setter at run time, not at compile time.
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    /**
     * Sets the value of the units property without validating it.
     */
    public void setUnitsNoValidation(String value)
    {
        // Same path as setUnits but with validation off, so a value other than the fixed "seconds"
        // can be stored here.
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    /**
     * Sets the value directly via super.setUnits(value); invoked by name from assignValue.
     */
    public void _setUnits(String value)
    {
        super.setUnits(value);
    }

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    @Override
    public Double getValue() {
        return super.getValue();
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setValue(Double value)
        throws IllegalArgumentException
    {
        // The old value is read before the new one is stored, so assignValue receives both the
        // previous and the new value.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    /**
     * Sets the value of the value property without validating it.
     */
    public void setValueNoValidation(Double value)
    {
        // Skips the validation that setValue applies; a null Double is passed through unchanged.
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    /**
     * Sets the value directly via super.setValue(value); invoked by name from assignValue.
     */
    public void _setValue(Double value)
    {
        // Must stay public and keep this exact name, since it is looked up by name from
        // assignValue.
        super.setValue(value);
    }

}
