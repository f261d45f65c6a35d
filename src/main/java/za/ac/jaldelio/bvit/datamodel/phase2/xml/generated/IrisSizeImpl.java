/*
 * Wraps an iris size made of a unit string and a numeric value; writes are routed through
 * assignValue with the matching underscore method name, and reads come straight from the
 * superclass.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb.IrisSizeAux;
import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "IrisSizeImpl" )
public class IrisSizeImpl
    extends IrisSizeAux
{

    /**
     * The fixed constraints record that the units must be millimeters and the value 25; the
     * setters in this class pass their argument on without comparing it to these.
     */
    @Constraints({
        @Constraint(name = "fixed", value = "millimeters")
    })
    public String getUnits() {
        return super.getUnits();
    }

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

    @Constraints({
        @Constraint(name = "fixed", value = "25")
    })
    public Double getValue() {
        return super.getValue();
    }

    public void setValue(Double value)
        throws IllegalArgumentException
    {
        // Differs from setValueNoValidation only in passing true as the last argument.
        assignValue("_setValue", Double.class, getValue(), value, true);
    }

    public void setValueNoValidation(Double value) {
        assignValue("_setValue", Double.class, getValue(), value, false);
    }

    public void _setValue(Double value) {
        super.setValue(value);
    }

}
