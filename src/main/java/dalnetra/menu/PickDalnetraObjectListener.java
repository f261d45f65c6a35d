package dalnetra.menu;

import java.util.EventListener;

/**
 * Listener that is notified when the user has picked a dalnetra object.
 *
 */
public interface PickDalnetraObjectListener extends EventListener {

    /**
     * Called when the user has picked an object.
     *
     * @param event additional information for the picking event
     */
    void objectPicked(PickDalnetraObjectEvent event);
}
