/*
 * Runs the same server constraint update as UpdateProposalConstraintsAction on the selected
 * proposal, then reloads the form so it shows the changed values.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Updates the constraints the server holds for the selected proposal and reloads the form.
 */
@SuppressWarnings("serial")
public class UpdateProposalConstraintsAndReloadAction extends AbstractManagerAction {

    public UpdateProposalConstraintsAndReloadAction() {
        super("Update Proposal Constraints", null, "Update the constraints the server holds for the selected proposal");
        setRequiringProposalSelection(true);
        setRequiredPhase(2);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        try {
            UpdateProposalConstraintsAction.updateProposalConstraints(PIPTManager.getInstance().selectedProposal());
        } catch (Exception e) {
            throw new RuntimeException("The proposal constraints couldn't be updated: " + e.getMessage(), e);
        }
        // Reached only if the update didn't throw; a skipped update, such as for a Phase 1
        // proposal, still reloads.
        PIPTManager.getInstance().reloadForm();
    }
}
