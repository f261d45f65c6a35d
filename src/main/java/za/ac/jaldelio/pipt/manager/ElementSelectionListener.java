package za.ac.jaldelio.pipt.manager;

import java.util.EventListener;

/**
 * Listens to ElementSelectionEvent of the Navigation Tree selection
 */
public interface ElementSelectionListener extends EventListener {

    /**
     * Notifies the listener that a different element was selected
     *
     * @param event The selection event
     */
    public void elementSelected(ElementSelectionEvent event);
}
