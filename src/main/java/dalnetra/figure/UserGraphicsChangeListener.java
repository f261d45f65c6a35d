package dalnetra.figure;

import java.beans.PropertyChangeListener;

/**
 * Listens to changes of the user graphics.
 */
public interface UserGraphicsChangeListener extends PropertyChangeListener {
}
