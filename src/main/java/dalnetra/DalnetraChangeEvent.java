package dalnetra;

import java.util.EventObject;

/**
 * Dalnetra's change event.
 *
 */
public class DalnetraChangeEvent extends EventObject {

    /**
     * Constructor.
     *
     * @param source Source of the event; in this case, a Dalnetra object.
     */
    public DalnetraChangeEvent(Dalnetra source) {
        super(source);
    }

    /**
     * Returns the dalnetra.
     *
     * @return the dalnetra that is the source of this event
     */
    public Dalnetra getDalnetra() {
        // The cast always holds because the constructor accepts only a Dalnetra.
        return (Dalnetra) getSource();
    }
}
