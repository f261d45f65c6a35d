/*
 * Manages the PhaseConstraint children of an Observation. The superclass is given PhaseConstraint
 * as the child type and the observation as the parent, while add and remove edit the list from
 * getPhaseConstraint directly.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;

/**
 * Handles addition of phase constraints to observations.
 */
public class ObservationPhaseConstraintAdditionHandler extends DefaultElementAdditionHandler {
    // ================================================================
    // Private fields
    // ================================================================

    private Observation observation;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     *
     * @param observation
     *            The observation for which this class is the addition handler.
     */
    public ObservationPhaseConstraintAdditionHandler(Observation observation) {
        super(PhaseConstraint.class, observation);
        this.observation = observation;
    }

    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        // Stores the constraint object itself at the given index, not a reference to it; an
        // element of another type throws ClassCastException and the list stays unchanged.
        observation.getPhaseConstraint().add(index, (PhaseConstraint) element);
    }

    @Override
    public void remove(XmlElement element) {
        // Removal relies on the list's own matching of the element; passing an element of another
        // type throws ClassCastException first.
        observation.getPhaseConstraint().remove((PhaseConstraint) element);
    }

}
