/*
 * Callback interface whose single method receives an UndoRedoEvent; it can be registered wherever
 * an EventListener is accepted.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.EventListener;

public interface UndoRedoListener extends EventListener {
    public void undoRedoEventHappened(UndoRedoEvent e);
}
