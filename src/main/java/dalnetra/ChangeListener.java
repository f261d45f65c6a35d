package dalnetra;

import java.util.EventListener;

/**
 * Listener class capable of listening to the local ChangeEvent raised by e.g. the Dalnetra class.
 *
 * @see dalnetra.ChangeEvent
 *
 */
public interface ChangeListener
    extends EventListener
{
    /**
     * Method to be invoked if a change occurs.
     *
     * @param event
     *         change event.
     */
    void stateChanged( ChangeEvent event );
}
