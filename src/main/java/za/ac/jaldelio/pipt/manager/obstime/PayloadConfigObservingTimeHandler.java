/*
 * Connects a PayloadConfig element to the shared observing-time handler base class. Its update
 * override has an empty body and alters nothing.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;

/**
 * Observing time handler for PayloadConfigs.
 */
class PayloadConfigObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected PayloadConfigObservingTimeHandler(PayloadConfig element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
