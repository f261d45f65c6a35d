package za.ac.jaldelio.datamodel;

import java.util.EventListener;

/**
 * An interface for listeners to changes to any element linked to a proposal.
 */
public interface GlobalChangeListener extends EventListener {

    /**
     * Method called when any change to any element in the proposal happens.
     */
    public void elementChanged(ElementChangeEvent event);
}
