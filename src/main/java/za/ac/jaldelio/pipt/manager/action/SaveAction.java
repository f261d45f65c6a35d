package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * This {@link Action} can be used to directly save a particular proposal (i.e. ask the {@link LocalDataStorage}
 * to persist the proposal), independently of whether it has changes or not.
 * 
 */
public class SaveAction extends AbstractManagerAction {
	
	/**
	 * The {@link Proposal} for which this {@link Action} can be used to persist.
	 */
	private Proposal proposal;

	/**
	 * Creates the {@link SaveAction} without specifying the {@code Proposal} for which
	 * the {@link Action} can/will be used. It will take the currently selected proposal.
	 */
	public SaveAction() {
		super(ManagerResourceBundle.get("actions_save"), ManagerIcons.getSaveIcon(),
				ManagerResourceBundle.get("actions_save_sd"));
		setRequiringProposalSelection(true);
	}

	/**
	 * Creates the {@link SaveAction} for the specified Proposal.
	 * 
	 * @param proposal the {@code Proposal} for which the {@link Action} can/will be used.
	 */
	public SaveAction(Proposal proposal) {
		super(ManagerResourceBundle.get("actions_save"), ManagerIcons.getSaveIcon(),
				ManagerResourceBundle.get("actions_save_sd"));
		// Bound to a given proposal, the action works regardless of the current selection.
		setRequiringProposalSelection(false);
		this.proposal = proposal;
	}
	
	/**
	 * Save the proposal to {@link LocalDataStorage}.
	 * @see LocalDataStorage#saveProposal(Proposal)
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		// The warning appears only when there is neither a bound proposal nor a selection. A bound
		// proposal takes precedence over the selection.
		if (proposal == null && PIPTManager.getInstance().selectedProposal() == null) {
			ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		try {
			Proposal selectedProposal;
			if (proposal == null) {
				selectedProposal = PIPTManager.getInstance().selectedProposal();
			}
			else {
				selectedProposal = proposal;
			}
			// The proposal is saved whether or not it has changes. Any exception is shown, not
			// rethrown.
			LocalDataStorage.getInstance().saveProposal(selectedProposal);
		} catch (Exception exception) {
			// catch exception and show message dialog
			ThrowableHandler.display(exception);
		}
	}
	
}
