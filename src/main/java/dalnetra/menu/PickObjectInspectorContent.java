package dalnetra.menu;

import apps.Psmt;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jsky.util.Preferences;

/**
 * The content displayed in the inspector frame to pick an object
 * to add to a dalnetra.  Basically this is just a wrapper around
 * {@link dalnetra.menu.PickDalnetraObject}.
 *
 */
public class PickObjectInspectorContent implements InspectorContent {

    private PickDalnetraObject pickObject;

    public PickObjectInspectorContent(Psmt psmt) {
        pickObject = new PickDalnetraObject(psmt);
        // Hands the picker to Preferences for location handling.
        Preferences.manageLocation(pickObject);
        // Deferred until after this constructor returns and the component has been added, then run
        // on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pickObject.pickObject();
            }
        });
    }

    /**
     * @see dalnetra.menu.InspectorContent#getComponent()
     */
    public JComponent getComponent() {
        return pickObject;
    }

    /**
     * @see dalnetra.menu.InspectorContent#tidyUp()
     */
    public void tidyUp() {
        // nothing
    }

    public PickDalnetraObject getPickObject() {
        return pickObject;
    }
}
