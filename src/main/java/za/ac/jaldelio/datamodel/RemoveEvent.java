package za.ac.jaldelio.datamodel;

import java.util.EventObject;

/**
 * An event signalling that an object has been removed.
 */
public class RemoveEvent extends EventObject {
    /**
     * The removed object becomes the event source. EventObject rejects a null source.
     */
    public RemoveEvent(Object removedObject) {
        super(removedObject);
    }
}
