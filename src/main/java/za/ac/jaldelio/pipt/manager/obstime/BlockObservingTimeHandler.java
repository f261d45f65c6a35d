/*
 * Connects a Block to the observing-time handler base class. On update it casts the stored element
 * back to Block and reads its observing time.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * Observing time handler for Blocks.
 */
class BlockObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected BlockObservingTimeHandler(Block element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
        Block block = (Block) element;
        block.getObsTime();
    }
}
