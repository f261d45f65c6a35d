package za.ac.jaldelio.datamodel;

import java.util.EventListener;

/**
 * An interface for listeners to element changes.
 */
public interface ElementChangeListener extends EventListener {

    /**
     * Method called when change to the specified element fired.
     * @param event.
     */
    public void elementChanged(ElementChangeEvent event);
    
    /**
     * Get the element to listen to.
     *
     * @return ElementDescription for the element to be listened to.
     */
    public ElementDescription getElement();
}
