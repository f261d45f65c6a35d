/*
 * Base class for actions that stay enabled only while the current image has WCS. Subclasses supply
 * actionPerformed.
 */
package dalnetra.menu;

import apps.Psmt;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * An action that requires WCS.
 */
public abstract class WCSRequiringAction extends AbstractAction {

    private Psmt psmt;

    public WCSRequiringAction(Psmt psmt) {

        this.psmt = psmt;

        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                updateState();
            }
        };

        // The listener is registered on Psmt's static listeners, so every imageStatus change
        // re-checks the enabled state.
        Psmt.addStaticPropertyChangeListener("imageStatus", listener);

        // Sets the enabled state before any event arrives.
        updateState();
    }


    private void updateState() {
        setEnabled(psmt.getImageStatus().isWCS());
    }
}

// EOF
