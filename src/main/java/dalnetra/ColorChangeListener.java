package dalnetra;

import java.util.EventListener;

/**
 * Listens to colour changes.
 */
public interface ColorChangeListener extends EventListener {

    /**
     * Called after a colour has changed, with the new colour in the event.
     */
    void colorChanged(ColorChangeEvent event);
}
