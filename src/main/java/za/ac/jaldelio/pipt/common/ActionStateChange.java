package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for managing action state change listeners and sending events to them.
 *
 */
public class ActionStateChange {
    /**
     * List of action state change listeners
     */
    private List<ActionStateChangeListener> listeners = new ArrayList<ActionStateChangeListener>();

    /**
     * Add an action state change listener
     * @param listener the listener to add
     */
    public void addActionStateChangeListener(ActionStateChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    /**
     * Remove an action state change listener
     * @param listener the listener to remove
     */
    public void removeActionStateChangeListener(ActionStateChangeListener listener) {
        // Removes only the first matching entry, compared with equals.
        listeners.remove(listener);
    }

    /**
     * Send an action state change event to all listeners.
     * @param event the event to send
     */
    public void fireActionStateChangeEvent(ActionStateChangeEvent event) {
        // Dispatch is synchronous and in the order listeners were added; changing the list during
        // dispatch throws ConcurrentModificationException.
        for (ActionStateChangeListener listener: listeners) {
            listener.stateChanged(event);
        }
    }
}
