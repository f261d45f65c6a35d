/*
 * Connects a Pointing element to the observing-time handler base class. Its update override has an
 * empty body and changes no values.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;

/**
 * Observing time handler for Pointings.
 */
class PointingObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected PointingObservingTimeHandler(Pointing element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }

}
