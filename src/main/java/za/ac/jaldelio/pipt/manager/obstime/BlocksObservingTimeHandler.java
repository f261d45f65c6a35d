/*
 * Connects a single Block element to the observing-time handler base class. Its update override
 * has an empty body.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * Observing time handler for Blocks.
 */
class BlocksObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected BlocksObservingTimeHandler(Block element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
