/*
 * Listener interface whose callback receives a RemoveEvent carrying the removed object as its
 * source.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventListener;

/**
 * A remove listener.
 */
public interface RemoveListener extends EventListener {
    void removed(RemoveEvent removeEvent);
}
