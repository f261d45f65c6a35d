/*
 * Connects an Acquisition element to the shared observing-time handler base class. Its update
 * override has an empty body and changes no values.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;

/**
 * Observing time handler for Acquisitions.
 */
class AcquisitionObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected AcquisitionObservingTimeHandler(Acquisition element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {

    }
}
