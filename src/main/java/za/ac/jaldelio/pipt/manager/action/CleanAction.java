/*
 * Cleans the selected proposal through Proposal.ProposalHelper.clean, with or without targets
 * depending on the constructor flag, then rebuilds the tree and reloads the form so both show what
 * was removed. The action is marked as needing a selected proposal and phase 2.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Removes the elements of the selected Phase 2 proposal that nothing refers to (and, if asked
 * for, the unused targets).
 */
@SuppressWarnings("serial")
public class CleanAction extends AbstractManagerAction {

    private boolean cleanTargets;

    public CleanAction() {
        this(false);
    }

    public CleanAction(boolean cleanTargets) {
        super(cleanTargets ? "Clean (including Targets)" : "Clean", null,
              "Remove unused elements" + (cleanTargets ? " and targets" : "") + " from the proposal");
        // The flag also decides the label and the tooltip set in the line above.
        this.cleanTargets = cleanTargets;
        setRequiringProposalSelection(true);
        setRequiredPhase(2);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            return;
        }
        Proposal.ProposalHelper.clean(proposal, cleanTargets);
        // The tree is rebuilt before the form is reloaded.
        PIPTManager.getInstance().redoNavigationTree();
        PIPTManager.getInstance().reloadForm();
    }
}
