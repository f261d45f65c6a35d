/*
 * Manages the TimeRestriction children of an Observation. The superclass receives TimeRestriction
 * as the child type and the observation as the parent, while add and remove change the list from
 * getTimeRestriction directly.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;

/**
 * Handles addition of time restrictions to observations.
 */
public class ObservationTimeRestrictionAdditionHandler extends DefaultElementAdditionHandler {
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
    public ObservationTimeRestrictionAdditionHandler(Observation observation) {
        super(TimeRestriction.class, observation);
        this.observation = observation;
    }

    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        // The restriction itself goes into the list at the given index, with no reference in
        // between; any other element type throws ClassCastException before anything is inserted.
        observation.getTimeRestriction().add(index, (TimeRestriction) element);
    }

    @Override
    public void remove(XmlElement element) {
        // The list decides which entry matches; only a TimeRestriction may be passed, and other
        // types throw ClassCastException.
        observation.getTimeRestriction().remove((TimeRestriction) element);
    }

}
