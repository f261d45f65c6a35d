/*
 * Extends Swing's UndoManager and is reached through one shared instance that notifies registered
 * listeners after each successful edit addition, undo or redo. A refused undo or redo is turned
 * into a warning dialog instead of an exception. Listeners are held in a plain list and called in
 * registration order, on whichever thread made the change.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * This Singleton class handles Undo/Redo action.
 *
 * It just extends the standard UndoManager, and
 * 1. fires events indicating a change in the available undos/redos and
 * 2. shows a message for some exceptions thrown which are not handled.
 */
public class ManagerUndoManager extends UndoManager
{

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ManagerUndoManager undoManager = new ManagerUndoManager();

    public static ManagerUndoManager getInstance() {
        return undoManager;
    }

    private List<UndoRedoListener> undoRedoListeners = new ArrayList<UndoRedoListener>();

    @Override
    public boolean addEdit(UndoableEdit edit) {
        // No event is sent when super.addEdit reports that the edit was not added.
        boolean result = super.addEdit(edit);
        if (result) {
            fireUndoRedoEvent(UndoRedoEvent.EventType.EDIT_ADDED);
        }
        return result;
    }

    @Override
    public void undo() {
        try {
            super.undo();
            // The event is sent only after super.undo succeeds; on CannotUndoException the warning
            // is shown instead and listeners hear nothing.
            fireUndoRedoEvent(UndoRedoEvent.EventType.UNDO);
        } catch (CannotUndoException cue) {
            ManagerOptionPane.showMessageDialog("No undo action can be performed.", "Undo not possible", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    @Override
    public void redo() {
        try {
            super.redo();
            // As with undo, listeners are notified only after a redo that went through.
            fireUndoRedoEvent(UndoRedoEvent.EventType.REDO);
        } catch (CannotRedoException cre) {
            ManagerOptionPane.showMessageDialog("No redo action can be performed.", "Redo not possible", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    public void addUndoRedoListener(UndoRedoListener listener) {
        undoRedoListeners.add(listener);
    }

    public void removeUndoRedoListener(UndoRedoListener listener) {
        undoRedoListeners.remove(listener);
    }

    private void fireUndoRedoEvent(UndoRedoEvent.EventType type) {
        // Each listener gets its own new event object; listeners must not add or remove listeners
        // while being notified, because this list is iterated directly.
        for (UndoRedoListener listener : undoRedoListeners) {
            listener.undoRedoEventHappened(new UndoRedoEvent(this, type));
        }
    }
}
