package dalnetra;

import java.util.EventListener;

/**
 * Contains event listeners that trigger actions once the dalnetra changes.
 *
 */
public interface DalnetraChangeListener extends EventListener {

    /**
     * Called if the dalnetra that is listened to changes.
     *
     * @param ev The event that describes the changes made to the dalnetra.
     */
    public void dalnetraChanged(DalnetraChangeEvent ev);
}
