/*
 * Generated accessors for an angular speed's value and units. Each property has a pass-through
 * getter and a public setter and a NoValidation setter, which call the inherited assignValue with
 * the name of the matching underscore method, the value class, the old and new values, and a flag
 * of true or false. Each also has an underscore setter that writes the JAXB base field directly.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;


/**
 * automatically generated code
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "AngularSpeedImpl")
public class AngularSpeedImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.AngularSpeedAux {

    @Override
    public Double getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(Double value) throws IllegalArgumentException {
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    public void _setValue(Double value) {
        super.setValue(value);
    }

    @Override
    @Constraints({
        // This is metadata only: it fixes the units to arcseconds per year, and nothing in this
        // class reads it.
        @Constraint(name = "fixed", value = "arcseconds/year")
    })
    public String getUnits() {
        return super.getUnits();
    }

    @Override
    public void setUnits(String value) throws IllegalArgumentException {
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    public void setUnitsNoValidation(String value) {
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    public void _setUnits(String value) {
        super.setUnits(value);
    }

}
