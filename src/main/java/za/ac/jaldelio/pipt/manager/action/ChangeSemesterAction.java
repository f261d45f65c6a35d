/*
 * Asks in a dialog for a new year and semester for the selected proposal and applies them. Having
 * no selected proposal, cancelling or closing the dialog changes nothing. After the update the
 * navigation tree is rebuilt and the proposal is selected again, so the tree and the form reflect
 * the new semester.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ChangeSemesterPanel;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Moves the selected proposal to another semester.
 */
@SuppressWarnings("serial")
public class ChangeSemesterAction extends AbstractManagerAction {

    public ChangeSemesterAction() {
        super("Change Semester...", null, "Change the semester of the selected proposal");
        // Marks the action as needing a selected proposal; the null check in actionPerformedCode
        // still covers the case where none is selected.
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            return;
        }
        ChangeSemesterPanel panel = new ChangeSemesterPanel(proposal);
        int result = ManagerOptionPane.showConfirmDialog(panel.getComponent(), "Change semester",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        // Any answer other than OK, including closing the dialog, leaves the semester unchanged.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        proposal.updateSemester(panel.getYear(), panel.getSemester());
        PIPTManager.getInstance().redoNavigationTree();
        PIPTManager.getInstance().select((za.ac.jaldelio.datamodel.XmlElement) proposal);
    }
}
