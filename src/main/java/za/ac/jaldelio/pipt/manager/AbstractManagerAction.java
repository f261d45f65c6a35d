/*
 * Base class for manager menu and toolbar actions that can follow the proposal selection. A
 * listener, created in the constructor, enables the action only when a proposal is selected and,
 * if a phase is required, when that proposal's phase matches. The listener counts only after
 * setRequiringProposalSelection(true) registers it with PIPTManager. Clicks are not handled here
 * but passed to PIPTManager.execute; subclasses supply actionPerformedCode.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import za.ac.jaldelio.datamodel.Proposal;

public abstract class AbstractManagerAction extends AbstractAction {
	
	private ElementSelectionListener selectionListener;
	
	/**
	 * Null means any phase is accepted; the listener reads this value at each selection event, so
	 * a change takes effect on the next selection.
	 */
	private Integer requiredPhase;

	public AbstractManagerAction(String name, Icon icon, String shortDescription) {
		super(name, icon);
		
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
		
		selectionListener = new ElementSelectionListener() {
			@Override
			public void elementSelected(ElementSelectionEvent event) {
				Proposal selectedProposal = PIPTManager.getInstance().selectedProposal();
				
				// For example, with requiredPhase 2, a selected phase-1 proposal disables the
				// action and a selected phase-2 proposal enables it; with no selection it is
				// always disabled.
				boolean enabled = (selectedProposal != null && 
						(requiredPhase == null || requiredPhase.equals(selectedProposal.getProposalPhase())));
				setEnabled(enabled);
			}
			
		};
	}

	/**
	 * Disables the action if no proposal is selected and enables it when a proposal is selected.
	 * 
	 * @param requiringProposalSelection
	 */
	public void setRequiringProposalSelection(boolean requiringProposalSelection) {
		if (requiringProposalSelection) {
			PIPTManager.getInstance().addElementSelectionListener(selectionListener); 
			
			// The listener reacts only to later selection events, so this sets the starting state
			// when nothing is selected yet.
			if (PIPTManager.getInstance().selectedProposal() == null) {
				setEnabled(false);
			}
		} else {
			PIPTManager.getInstance().removeElementSelectionListener(selectionListener);
		}
	}

	public void setRequiredPhase(Integer requiredPhase) {
		this.requiredPhase = requiredPhase;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Passes itself and the event to the manager instead of doing the work directly.
		PIPTManager.getInstance().execute(this, event);
	}
	
	public abstract void actionPerformedCode(ActionEvent event);
}
