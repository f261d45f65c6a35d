package za.ac.jaldelio.pipt.common.gui.updating;

/**
 * Implemented by any component which can show a complete/incomplete state.
 * Incomplete components should be displayed in a different color.
 */

public interface ShowingCompletenessState {
    /**
     * true restores the default appearance; false marks the component as incomplete.
     */
    public void showCompletenessState(boolean complete);
}
