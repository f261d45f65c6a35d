/*
 * Validates the selected proposal with ValidateAction.validationErrors and submits it through
 * submit only when that returns null. submit aligns local storage with the code the server
 * returns. The proposal's directory moves from the old code to the new one, and the proposal takes
 * the new code. The proposal is then saved, the tree rebuilt and the proposal reselected.
 * Submission failures are rethrown unchecked with the message kept.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Submits the selected proposal to the server. An invalid proposal is not submitted. If the server
 * assigns a code to the proposal, the local proposal takes that code.
 */
@SuppressWarnings("serial")
public class SubmitAction extends AbstractManagerAction {

    public SubmitAction() {
        super("Submit", ManagerIcons.getSubmitIcon(), "Submit the selected proposal");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            return;
        }
        // Validation runs locally first, so an invalid proposal never reaches the server; the
        // returned errors are already HTML and are embedded as they are.
        String errors = ValidateAction.validationErrors(proposal);
        if (errors != null) {
            ManagerOptionPane.showMessageDialog("<html><b>The proposal " + proposal.getCode()
                    + " is not valid and cannot be submitted:</b><br><br>" + errors + "</html>",
                    "Invalid proposal", JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        try {
            String code = submit(proposal);
            ManagerOptionPane.showMessageDialog("The proposal has been submitted with the code " + code + ".",
                    "Proposal submitted", JOptionPane.INFORMATION_MESSAGE, null);
        } catch (Exception e) {
            throw new RuntimeException("The submission failed: " + e.getMessage(), e);
        }
    }

    /**
     * Submits the proposal to the current server and returns the code the server assigned; the
     * local proposal is stored under that code.
     */
    public static String submit(Proposal proposal) throws Exception {
        String oldCode = proposal.getCode();
        String code = Submission.submit(proposal, oldCode, PIPTManager.getInstance().getServer().getURL(), true, false, false);
        // A null, empty or unchanged reply keeps the old code; only a different non-empty code
        // triggers the directory move.
        if (code != null && !code.equals("") && !code.equals(oldCode)) {
            File oldDirectory = LocalDataStorage.getProposalDirectory(oldCode, false);
            File newDirectory = LocalDataStorage.getProposalDirectory(code, false);
            // Any directory already under the new code is removed first, because Files.move
            // without options fails when the target exists.
            if (newDirectory.exists()) {
                LocalDataStorage.removeRecursively(newDirectory);
            }
            // A proposal with no local directory under its old code just takes the new code
            // without moving files.
            if (oldDirectory.exists()) {
                Files.move(oldDirectory.toPath(), newDirectory.toPath());
            }
            // The code changes only after the move succeeded, so a failed move leaves the proposal
            // under its old code.
            proposal.setCode(code);
        } else {
            code = oldCode;
        }
        // Saving follows the code change, so the stored proposal carries the code returned below.
        LocalDataStorage.getInstance().saveProposal(proposal);
        PIPTManager.getInstance().redoNavigationTree();
        PIPTManager.getInstance().select((XmlElement) proposal);
        return code;
    }
}
