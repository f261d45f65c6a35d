/*
 * Connects a TelescopeConfig element to the shared observing-time handler base class. Its update
 * override has an empty body and alters nothing.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;

/**
 * Observing time handler for TelescopeConfigs.
 */
class TelescopeConfigObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected TelescopeConfigObservingTimeHandler(TelescopeConfig element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
