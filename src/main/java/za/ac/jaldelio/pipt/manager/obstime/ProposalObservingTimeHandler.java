/*
 * Connects a phase-2 Proposal element to the observing-time handler base class. Its update
 * override has an empty body.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

class ProposalObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected ProposalObservingTimeHandler(Proposal element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
