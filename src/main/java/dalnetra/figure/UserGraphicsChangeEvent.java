package dalnetra.figure;

import java.beans.PropertyChangeEvent;

/**
 * A property of the user graphics (a figure or the figure count) has changed.
 */
public class UserGraphicsChangeEvent extends PropertyChangeEvent {

    /**
     * Only passes its arguments on to PropertyChangeEvent; this class adds no state.
     */
    public UserGraphicsChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
