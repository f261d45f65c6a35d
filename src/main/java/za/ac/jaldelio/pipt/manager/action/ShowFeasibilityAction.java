/*
 * Reports whether the selected proposal can be observed, in a different way for each phase. A
 * Phase 1 proposal gets a panel built from its target list, shown in a plain dialog. Any other
 * proposal is cast to the Phase 2 model and checked against its semester interval. There, a thrown
 * exception means not feasible, and its message becomes the warning text.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase1TargetsFeasibilityPanel;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;

/**
 * Shows whether the targets of the selected proposal can be observed in its semester: for a
 * Phase 1 proposal the feasibility table of its targets, for a Phase 2 proposal whether each block
 * can be observed.
 */
@SuppressWarnings("serial")
public class ShowFeasibilityAction extends AbstractManagerAction {

    public ShowFeasibilityAction() {
        super("Show Feasibility", null, "Check whether the proposal's targets can be observed");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        // The selection can still be empty, in which case nothing is shown.
        if (proposal == null) {
            return;
        }
        if (proposal.getPhase() == 1) {
            Phase1TargetsFeasibilityPanel panel = new Phase1TargetsFeasibilityPanel(proposal.targetList(), proposal);
            ManagerOptionPane.showMessageDialog(panel.getComponent(), "Feasibility of " + proposal.getCode(),
                    JOptionPane.PLAIN_MESSAGE, null);
            return;
        }
        // checkFeasibility signals infeasibility only by throwing, so reaching the next line means
        // no check failed.
        try {
            // Any exception in this line, including a failed cast, ends up in the "Not feasible"
            // dialog below rather than propagating.
            new Phase2ObservationFeasibility(proposal.semesterInterval()).checkFeasibility((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal);
            ManagerOptionPane.showMessageDialog("All blocks of the proposal " + proposal.getCode()
                    + " can be observed in the semester.", "Feasible", JOptionPane.INFORMATION_MESSAGE, null);
        } catch (Exception e) {
            // The exception message alone is shown as the explanation.
            ManagerOptionPane.showMessageDialog(e.getMessage(), "Not feasible", JOptionPane.WARNING_MESSAGE, null);
        }
    }
}
