package dalnetra;

import java.util.EventListener;

import dalnetra.menu.ActiveComponentChangeEvent;

/**
 * Listener class capable of listening to active component change events.
 *
 * @param <T>
 *         type of the active component.
 *
 * @see dalnetra.menu.ActiveComponentChangeEvent
 */
public interface ActiveComponentChangeListener<T>
    extends EventListener
{
    /**
     * Method to be invoked if the active component changes.
     *
     * @param event
     *         active component change event.
     */
    void activeComponentChanged( ActiveComponentChangeEvent<T> event );
}
