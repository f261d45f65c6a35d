/*
 * Connects a SubSubBlock element to the shared observing-time handler base class. Its update
 * override has an empty body and alters nothing.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;

/**
 * Observing time handler for SubSubBlocks.
 */
class SubSubBlockObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected SubSubBlockObservingTimeHandler(SubSubBlock element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
