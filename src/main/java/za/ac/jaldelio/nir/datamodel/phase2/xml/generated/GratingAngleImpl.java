package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.GratingAngleAux;

/**
 * Grating angle; the units are fixed to degrees.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "GratingAngleImpl")
public class GratingAngleImpl extends GratingAngleAux {

    /**
     * The Constraints annotation here is what the validating setter checks against.
     */
    @Override
    @Constraints({@Constraint(name = "fixed", value = "degrees")})
    public String getUnits() {
        return super.getUnits();
    }

    /**
     * @throws IllegalArgumentException if attempt to set a fixed parameter.
     * @see #getUnits()
     */
    @Override
    public void setUnits(String value) throws IllegalArgumentException {

        // Passing true asks assignValue to validate, so the "fixed" constraint on getUnits rejects
        // anything other than degrees with an IllegalArgumentException.
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setUnitsNoValidation(String value) {
        // Passing false skips validation, so units other than degrees can be stored here.
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    /**
     * Target of assignValue, which finds it by the name "_setUnits"; renaming it breaks both
     * public setters.
     */
    public void _setUnits(String value) {
        super.setUnits(value);
    }

    /**
     * Value of the parameter Angle.
     */
    @Override
    public Double getValue() {
        return super.getValue();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getValue()
     */
    @Override
    public void setValue(Double value) throws IllegalArgumentException {

        // The current value is passed along with the new one so assignValue can compare old and
        // new.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    /**
     * Found by name from assignValue; it writes straight to the JAXB field.
     */
    public void _setValue(Double value) {
        super.setValue(value);
    }


}
