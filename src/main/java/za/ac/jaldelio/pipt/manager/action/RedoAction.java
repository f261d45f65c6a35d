/*
 * Redoes the most recently undone change through the undo manager that PIPTManager supplies, and
 * keeps the action's label and enabled state in step with undo state. The constructor registers a
 * listener so that after each undo/redo event the action's name becomes the redo presentation
 * name, and it is enabled only when ManagerUndoManager reports that a redo is possible.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.ManagerUndoManager;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.UndoRedoEvent;
import za.ac.jaldelio.pipt.manager.UndoRedoListener;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

/**
 * Action redoing the last undone change.
 * 
 */
@SuppressWarnings("serial")
public class RedoAction extends AbstractManagerAction {

	public RedoAction() {
		super(ManagerResourceBundle.get("actions_redo"), ManagerIcons.getRedoIcon(),
				ManagerResourceBundle.get("actions_sd_redo"));
		
		// The action stays disabled until the first undo/redo event lets the listener update it.
		setEnabled(false);

		// register listener that updates the action whenever an undoable
		// activity took place
		PIPTManager.getUndoManager().addUndoRedoListener(new UndoRedoListener() {

			@Override
			public void undoRedoEventHappened(UndoRedoEvent event) {
				RedoAction.this.putValue(Action.NAME, ManagerUndoManager.getInstance().getRedoPresentationName());
				RedoAction.this.setEnabled(ManagerUndoManager.getInstance().canRedo());
			}

		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		PIPTManager.getUndoManager().redo();
	}
}
