/*
 * Copies a proposal into a new, locally stored proposal with a fresh unsubmitted code and a "Copy
 * of" title, then rebuilds the tree and selects the copy. The proposal is either fixed at
 * construction or, for the no-argument form, taken from the selection when the action runs.
 * cloneProposal does the copying and storing and can be called without the action.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Creates a copy of a proposal (the given one or the selected one) as a new unsubmitted proposal,
 * with its attachments.
 */
@SuppressWarnings("serial")
public class CloneAction extends AbstractManagerAction {

    private Proposal proposal;

    public CloneAction() {
        super("Clone Proposal", ManagerIcons.getCloneIcon(), "Create a copy of the selected proposal");
        setRequiringProposalSelection(true);
    }

    public CloneAction(Proposal proposal) {
        super("Clone Proposal", ManagerIcons.getCloneIcon(), "Create a copy of the proposal");
        this.proposal = proposal;
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // A proposal given at construction takes priority over the current selection.
        Proposal original = proposal != null ? proposal : PIPTManager.getInstance().selectedProposal();
        if (original == null) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        try {
            Proposal clone = cloneProposal(original);
            PIPTManager.getInstance().redoNavigationTree();
            PIPTManager.getInstance().select((XmlElement) clone);
        } catch (Exception e) {
            // Failures are shown to the user here instead of reaching the caller.
            ThrowableHandler.display(e);
        }
    }

    /**
     * Returns a stored copy of the proposal with a new unsubmitted code and the title prefixed with
     * "Copy of".
     */
    public static Proposal cloneProposal(Proposal original) throws Exception {
        // The new code decides the directory for the copy, so it has to be made before the copy.
        String code = LocalDataStorage.getInstance().newUnsubmittedCode();
        XmlElement copy = ((XmlElement) original).copy(true, LocalDataStorage.getProposalDirectory(code), true, false);
        Proposal clone = (Proposal) copy;
        clone.setCode(code);
        // If the original has no title, its code is used, so the title becomes "Copy of" followed
        // by that code.
        clone.setTitle("Copy of " + (original.getTitle() != null ? original.getTitle() : original.getCode()));
        // Saved before it is added to the open proposals, so an exception while saving leaves the
        // proposal list unchanged.
        LocalDataStorage.getInstance().saveProposal(clone);
        // The copy joins the shared proposal list, so the tree rebuild in actionPerformedCode
        // shows it.
        PIPTManager.getProposals().getProposal().add(copy);
        return clone;
    }
}
