/*
 * Wraps the generated JAXB seeing constraint, which holds a maximum and an optional (minOccurs 0)
 * minimum SeeingValue. Both setters route through assignValue with the underscore method's name,
 * the type, the current and new values, and a flag that is true for the plain setter and false for
 * the NoValidation one. Each property also has an ensure-existence getter that creates an empty
 * SeeingValue on demand.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.SeeingConstraintAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;

@XmlType(name = "SeeingConstraintImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class SeeingConstraintImpl
    extends SeeingConstraintAux
{
    public SeeingConstraintImpl() {
    }

    @Override
    public SeeingValue getMaximum() {
        return super.getMaximum();
    }

    /**
     * Creates and stores an empty SeeingValue through the validating setter only when
     * ensureExistence is true and no maximum exists, then returns the getter's result. It is
     * synchronized so that two callers of this method on the same object cannot interleave the
     * check and the creation.
     */
    public synchronized SeeingValue getMaximum(boolean ensureExistence) {
        if ((ensureExistence)&&(getMaximum() == null)) {
            setMaximum(XmlElement.newInstance(SeeingValue.class));
        }
        return getMaximum();
    }

    @Override
    public void setMaximum(SeeingValue value)
        throws IllegalArgumentException
    {
        assignValue("_setMaximum", SeeingValue.class, getMaximum(), value, true);
    }

    public void setMaximumNoValidation(SeeingValue value) {
        assignValue("_setMaximum", SeeingValue.class, getMaximum(), value, false);
    }

    public void _setMaximum(SeeingValue value) {
        super.setMaximum(value);
    }

    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0") }
    )
    public SeeingValue getMinimum() {
        return super.getMinimum();
    }

    /**
     * The minimum counterpart works the same way; because minimum is optional, passing false
     * leaves a null minimum untouched.
     */
    public synchronized SeeingValue getMinimum(boolean ensureExistence) {
        if ((ensureExistence)&&(getMinimum() == null)) {
            setMinimum(XmlElement.newInstance(SeeingValue.class));
        }
        return getMinimum();
    }

    @Override
    public void setMinimum(SeeingValue value)
        throws IllegalArgumentException
    {
        assignValue("_setMinimum", SeeingValue.class, getMinimum(), value, true);
    }

    public void setMinimumNoValidation(SeeingValue value) {
        assignValue("_setMinimum", SeeingValue.class, getMinimum(), value, false);
    }

    public void _setMinimum(SeeingValue value) {
        super.setMinimum(value);
    }

}
