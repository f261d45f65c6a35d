package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.Phase2ObsTimeCalculator;

/**
 * {@link ElementContainerObservingTimeHandler} instances are connected to XML elements
 * and are called when the observing time of that element needs to be updated.
 */
public abstract class ElementContainerObservingTimeHandler {

    /**
     * Creates a new instance of {@link ElementContainerObservingTimeHandler}.
     *
     * @param element The element that this instance will be changing the observing time for.
     * @return An instance of {@link ElementContainerObservingTimeHandler}.
     */
    public static ElementContainerObservingTimeHandler newInstance(XmlElement element) {
        // Every call throws, so handlers can only be made through subclass constructors.
        throw new UnsupportedOperationException("UNSUPPORTED!!!");
    }

    /**
     * The element that this instance modifies.
     */
    protected XmlElement element;

    /**
     * The calculator used for setting the element's observing time.
     */
    private Phase2ObsTimeCalculator obsTimeCalculator;

    /**
     * @param element The element that this instance will be setting the observing time for.
     */
    protected ElementContainerObservingTimeHandler(XmlElement element) {
        // Null is not checked here; getObsTimeCalculator dereferences element on first use.
        this.element = element;
    }

    /**
     * Inserts the observing time value in the element that depends on the children's observing time.
     */
    public abstract void updateObservingTime();

    /**
     * @return Returns whether <code>this</code> has been initialized (and can thus be used).
     */
    public boolean isInitialized() {
        // Calling this builds the calculator if needed, and the getter never yields null.
        return getObsTimeCalculator() != null;
    }

    protected Phase2ObsTimeCalculator getObsTimeCalculator() {

        // Built once and cached, so later changes to the element's proposal are not picked up.
        if (obsTimeCalculator == null) {
            Proposal proposal = element.proposal();
            // Only a phase 2 proposal gets an element access; any other proposal, or none, passes
            // null to the calculator.
            Phase2ElementAccess access =
                    proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal ?
                            new Phase2ElementAccess((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal) : null;
            obsTimeCalculator = new Phase2ObsTimeCalculator(access);
        }

        return obsTimeCalculator;
    }
}
