package za.ac.jaldelio.datamodel;

import java.util.EventListener;

/**
 * Notified when an element or one of its descendants has changed.
 */
public interface DescendantChangeListener extends EventListener {
    /**
     * The event's source is the changed descendant, not the element the listener was added to.
     */
    void descendantChanged(DescendantChangeEvent event);
}
