/*
 * Wraps WaitAux, a duration made of units and a numeric value. Each is written through the
 * inherited assignValue, with the validating setter passing true, the NoValidation variant passing
 * false, and the raw _set method alone writing to the superclass.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.WaitAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "WaitImpl")
public class WaitImpl
    extends WaitAux
{


    /**
     * Days is fixed only as annotation metadata; setUnits does not itself check its argument
     * against days, but passes it on to assignValue.
     */
    @Constraints(@Constraint(name = "fixed", value = "days"))
    @Override
    public String getUnits() {
        return super.getUnits();
    }

    @Override
    public void setUnits(String value)
        throws IllegalArgumentException
    {
        assignValue("_setUnits", String.class, getUnits(), value, true);
    }

    public void setUnitsNoValidation(String value) {
        assignValue("_setUnits", String.class, getUnits(), value, false);
    }

    public void _setUnits(String value) {
        super.setUnits(value);
    }

    @Override
    public Double getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(Double value)
        throws IllegalArgumentException
    {
        // The value is a boxed Double, so null is forwarded unchanged, and no sign or range check
        // is made here.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    public void _setValue(Double value) {
        super.setValue(value);
    }

}
