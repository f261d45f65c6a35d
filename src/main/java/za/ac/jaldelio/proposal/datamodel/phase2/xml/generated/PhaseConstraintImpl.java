/*
 * Holds a phase interval's start and end as Double values. Each is set through assignValue with or
 * without validation, or directly through its underscored setter. Start and end are set
 * independently, and nothing here compares them.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PhaseConstraintAux;

/**
 * Phase constraint.<p>
 * A phase interval, given by its start and end, used as a constraint.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PhaseConstraintImpl")
public class PhaseConstraintImpl extends PhaseConstraintAux {
    @Override
    public Double getPhaseStart() {
        return super.getPhaseStart();
    }

    @Override
    public void setPhaseStart(Double value) throws IllegalArgumentException {
        // Passes the current start, read before the change, together with Double.class; validation
        // is on.
        assignValue("_setPhaseStart", Double.class, this.getPhaseStart(), value, true);
    }

    public void setPhaseStartNoValidation(Double value) {
        assignValue("_setPhaseStart", Double.class, this.getPhaseStart(), value, false);
    }

    /**
     * The super call avoids recursing into the overriding setPhaseStart.
     */
    public void _setPhaseStart(Double value) {
        super.setPhaseStart(value);
    }

    @Override
    public Double getPhaseEnd() {
        return super.getPhaseEnd();
    }

    @Override
    public void setPhaseEnd(Double value) throws IllegalArgumentException {
        // The end bound follows the same routing, with no reference to the start value.
        assignValue("_setPhaseEnd", Double.class, this.getPhaseEnd(), value, true);
    }

    public void setPhaseEndNoValidation(Double value) {
        assignValue("_setPhaseEnd", Double.class, this.getPhaseEnd(), value, false);
    }

    public void _setPhaseEnd(Double value) {
        super.setPhaseEnd(value);
    }

}
