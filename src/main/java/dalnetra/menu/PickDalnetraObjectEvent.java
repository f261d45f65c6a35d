package dalnetra.menu;

import java.util.EventObject;

/**
 * The type of event used by {@link dalnetra.menu.PickDalnetraObjectListener}
 * to notify listeners that the user has picked a dalnetra object.
 *
 */
public class PickDalnetraObjectEvent extends EventObject {

    /**
     * Whether the pick object dialog is centered on the picked object.
     */
    private boolean centeredOnObject;

    /**
     * Additional statistics on the object that the user picked.
     */
    private PickDalnetraObjectStatistics statistics;

    /**
     * Create a new pick dalnetra object event for the given source.
     */
    public PickDalnetraObjectEvent(PickDalnetraObject source, boolean centeredObject, PickDalnetraObjectStatistics statistics) {
        // EventObject rejects a null source with an IllegalArgumentException.
        super(source);
        this.centeredOnObject = centeredObject;
        this.statistics = statistics;
    }

    /** Return the source of this event. */
    public PickDalnetraObject getSource() {
        // The cast always holds, because the constructor accepts only a PickDalnetraObject as
        // source.
        return (PickDalnetraObject) super.getSource();
    }

    /**
     * Return additional statistics on the object that the user picked.
     *
     * @return additional statistics on the object picked by the user
     */
    public PickDalnetraObjectStatistics getStatistics() {
        // Returned as passed to the constructor. It is not checked for null.
        return this.statistics;
    }

    /**
     * True if the pick object dialog is centered on the picked object.
     */
    public boolean isCenteredOnObject() {
        return centeredOnObject;
    }
}
