package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

import javax.swing.Action;

/**
 * An event indicating that an action has changed states.
 *
 */
public class ActionStateChangeEvent extends EventObject {
    /**
     * Possible states that an action can be in
     */
    public enum ActionState {
        /**
         * A run is reported as STARTING and then FINISHED.
         */
        STARTING, FINISHED
    };
    

    private Action action;
    private ActionState state;
    

    /**
     * Create an action state change event
     * @param source the source of the event
     * @param action the action whose state has changed
     * @param state the state that the action has changed to
     */
    public ActionStateChangeEvent(Object source, Action action, ActionState state) {
        // The source is whatever object fires the event; it need not be the action itself.
        super(source);
        // The action and state are fixed at construction and cannot be changed afterwards.
        this.action = action;
        this.state = state;
    }
    

    /**
     * Get the action that the state change event corresponds to
     * @return the action that the state change event corresponds to
     */
    public Action getAction() {
        return action;
    }
    

    /**
     * The state that the action has changed to
     * @return the state that the action has changed to
     */
    public ActionState getState() {
        return state;
    }
}
