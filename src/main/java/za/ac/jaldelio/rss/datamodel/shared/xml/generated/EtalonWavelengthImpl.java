package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb.EtalonWavelengthAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelengthImpl")
public class EtalonWavelengthImpl
    extends EtalonWavelengthAux
{


    /**
     * Units are fixed to "angstroms" by the constraint, so any other text is open to rejection by
     * the validating setter.
     */
    @Constraints({
        @Constraint(name = "fixed", value = "angstroms")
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
        // The setter name is passed as a string, so renaming _setUnits breaks this call at run
        // time, not at compile time; true asks for validation, and the current value is passed
        // along with the new one.
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    /**
     * Gets or sets the value of the units property.
     * 
     * @param value
     *          allowed object is {@link String} 
     */
    public void setUnitsNoValidation(String value) {
        // The same as setUnits, but with the validation flag false, so a value other than
        // "angstroms" can be stored.
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    /**
     * This stays public because assignValue looks it up by name; it writes straight to the
     * superclass and skips all checks.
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
        // The setter is called by name, as "_setValue", so that name must stay in step with the
        // method below.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    /**
     * Gets or sets the value of the value property.
     * 
     * @param value
     *          allowed object is {@link Double } 
     */
    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    /**
     * This bypasses validation; callers outside assignValue should use setValue.
     */
    public void _setValue(Double value) {
        super.setValue(value);
    }

}
