/*
 * Represents a seeing value as a Double with units, bound to XML over SeeingValueAux. Each setter
 * goes through assignValue with the name of its underscore method and a validation flag, and only
 * the underscore methods write the inherited fields.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.SeeingValueAux;

@XmlType(name = "SeeingValueImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class SeeingValueImpl
    extends SeeingValueAux
{


    /**
     * Units are fixed to arcseconds in the schema, so a value of 1.5 reads as 1.5 arcseconds.
     * setUnits passes any string on to assignValue without comparing it here.
     */
    @Constraints({
        @Constraint(name = "fixed", value = "arcseconds")
    })
    public String getUnits() {

        return super.getUnits();
   
    }

    public void setUnits(String units)
        throws IllegalArgumentException
    {
        assignValue("_setUnits", String.class, getUnits(), units, true);
    }

    public void setUnitsNoValidation(String units) {
        assignValue("_setUnits", String.class, getUnits(), units, false);
    }

    public void _setUnits(String units) {
        super.setUnits(units);
    }

    /**
     * Boxed Double; unboxing a null result would throw NullPointerException.
     */
    public Double getValue() {

        return super.getValue();
   
    }

    public void setValue(Double value)
        throws IllegalArgumentException
    {
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    public void _setValue(Double value) {
        super.setValue(value);
    }

}
