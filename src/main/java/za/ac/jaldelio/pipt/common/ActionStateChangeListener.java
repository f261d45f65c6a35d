package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

/**
 * A listener for action state changes.
 *
 */
public interface ActionStateChangeListener extends EventListener {
    /**
     * The state of the action has changed
     * @param event the action state change event describing the change
     */
    public void stateChanged(ActionStateChangeEvent event);
}
