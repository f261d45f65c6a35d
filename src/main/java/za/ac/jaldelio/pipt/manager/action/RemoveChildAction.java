package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * This action removes the currently selected {@link XmlElement} instance
 * from the form and the tree.
 * 
 */
public class RemoveChildAction extends AbstractManagerAction {
	
	/**
	 * The {@link ElementAdditionHandler} responsible to add the {@link XmlElement}
	 * instance to the corresponding data structure.
	 */
	private ElementAdditionHandler additionHandler;
	
	/**
	 * The {@link XmlElement} to be removed by this action.
	 */
	private XmlElement element;
	
	/**
	 * Create the action that removes the given element in the given semester. The
	 * appropriate {@link ElementAdditionHandler} is obtained from an
	 * {@link ElementAdditionHandlerFactory}.
	 * 
	 * @see ElementAdditionHandlerFactory
	 * @param element the {@link XmlElement} to be removed (must be a child of the respective parent
	 *        to be removed from).
	 * @param semester semester if element is a target and has to be added to proposal with restricted
	 *        semester selection.
	 */
	public RemoveChildAction(XmlElement element, Semester semester, ElementAdditionHandler additionHandler) {
		super("Delete " + element, ManagerIcons.getElementIcon(element), "Delete " + element);

		this.element = element;
		if (additionHandler != null) {
			this.additionHandler = additionHandler;
		} else {
			// Without a given handler, one is looked up for the element's parent and the semester,
			// so the element must already have a parent.
			this.additionHandler = ElementAdditionHandlerFactory.getInstance(element.getParent(), semester);
		}
	}

	@Override
	public void actionPerformedCode(ActionEvent event) {
		// ask for confirmation before removing a proposal
		if (element instanceof Proposal) {
			String message =
				"<html><b>Do you really want to delete the proposal " + ((Proposal) element).getCode() + "?</b><br><br>";
			// The all-semesters warning is added only for phase 2 proposals that span more than
			// one semester.
			if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal &&
				((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element).semesters().size() > 1) {
				message += "<b>The proposal will be deleted for all semesters.</b><br><br>";
			}
			message +=	"<font size=\"-1\">This action cannot be undone.</font></html>";
			
			// the labels for the buttons on the dialog
			final String DELETE = "Delete";
			final String DONT_DELETE = "Don't delete";
			
			// the options the user can choose from:
			Object[] options = {DELETE, DONT_DELETE};
			
			// show dialog
			int result =
				ManagerOptionPane.showOptionDialog(message, "Delete proposal?",
						JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, 
						options, DONT_DELETE);
			
			// process choice of user
			if (result == JOptionPane.CLOSED_OPTION) {
				// the user closed the dialog
				return;
			}
			// "Don't delete" is the default button. Anything other than an explicit "Delete" keeps
			// the proposal.
			if (!options[result].equals(DELETE)) {
				// the user chose "don't delete"
				return;
			}
			// if the user hasn't returned yet, he wants to delete the proposal
		}
		
		// if we are going to remove a proposal, deselect that proposal first
		if (element instanceof Proposal) {
			// A proposal is deselected before anything is removed.
			PIPTManager.getInstance().select(null);
		}
		
		// update selection, if the removed element is part of it (this has to occur BEFORE
		// the element gets actually removed
		PIPTManager.getInstance().updateSelectionOnRemove(element);
		
		// Removal comes only after the selection has been updated above.
		additionHandler.removeElement(element);
		
		// remove directory containing the autosave files
		if (element instanceof Proposal) {
			// The autosave directory is deleted only for proposals, and only after the element has
			// been removed from the data.
			LocalDataStorage.removeRecursively(LocalDataStorage.getProposalDirectory(((Proposal)element).getCode()));
		}
		
		// update the form when the data has been removed
		PIPTManager.getInstance().reloadForm();
	}

}
