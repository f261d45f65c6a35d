/*
 * For a Phase 2 proposal, requests from the server a JSON list of maximum lunar phases per target,
 * keyed by the proposal code and sent with the default authentication. It then writes each value
 * into the maximum lunar phase of every block whose target has that name. The static method is
 * shared with UpdateProposalConstraintsAndReloadAction, which also reloads the form.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.JsonMaximumLunarPhases;
import za.ac.jaldelio.pipt.manager.ManagerJsonRequest;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * Updates the constraints the server holds for a proposal: the maximum lunar phase allowed for
 * each target is applied to the blocks observing that target.
 */
@SuppressWarnings("serial")
public class UpdateProposalConstraintsAction extends AbstractManagerAction {

    public UpdateProposalConstraintsAction() {
        super("Update Proposal Constraints", null, "Update the constraints the server holds for the proposal");
        setRequiringProposalSelection(true);
        setRequiredPhase(2);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        try {
            updateProposalConstraints(PIPTManager.getInstance().selectedProposal());
        } catch (Exception e) {
            throw new RuntimeException("The proposal constraints couldn't be updated: " + e.getMessage(), e);
        }
    }

    /**
     * Requests the maximum lunar phases of the proposal's targets and sets them for the blocks. A
     * Phase 1 proposal (or none) has no such constraints.
     */
    public static void updateProposalConstraints(Proposal proposal) throws Exception {
        // A null or non-Phase 2 proposal is ignored silently, so a caller with no selection gets
        // no error.
        if (proposal == null || proposal.getPhase() != 2) {
            return;
        }
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
        ManagerJsonRequest request = new ManagerJsonRequest("Maximum lunar phases", "maximumLunarPhases",
                "ajax/ajaxMaximumLunarPhases.php", JsonMaximumLunarPhases.class);
        request.setAuthentication(DefaultAuthentication.getInstance());
        // The proposal code is the only request parameter; the reply is parsed into
        // JsonMaximumLunarPhases.
        JsonMaximumLunarPhases phases = (JsonMaximumLunarPhases) request.request(new RequestParameter("proposal_code", proposal.getCode()));
        // A missing reply or phase list leaves every block unchanged.
        if (phases == null || phases.getPhases() == null) {
            return;
        }
        // Targets are matched by name; if the reply lists a name twice, the later value wins.
        Map<String, Double> targetPhases = new HashMap<String, Double>();
        for (JsonMaximumLunarPhases.JsonMaximumLunarPhase phase : phases.getPhases()) {
            targetPhases.put(phase.getTarget(), phase.getPhase());
        }
        for (Block block : phase2.getBlocks(true).getBlock()) {
            Target target;
            try {
                // A block whose target can't be determined is skipped, so it doesn't stop the
                // update of the others.
                target = block.target();
            } catch (Exception e) {
                continue;
            }
            // Blocks whose target is absent from the reply keep their value: a reply for "M31"
            // only changes blocks whose target is named "M31".
            if (target != null && targetPhases.containsKey(target.getName())) {
                block.getMaximumLunarPhase(true).setValue(targetPhases.get(target.getName()));
            }
        }
    }
}
