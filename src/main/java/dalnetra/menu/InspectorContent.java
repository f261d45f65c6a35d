package dalnetra.menu;

import javax.swing.JComponent;

/**
 * Common interface for inspector contents.
 *
 */
public interface InspectorContent {
    public JComponent getComponent();

    /**
     * Called when the content is discarded, to remove listeners it registered.
     */
    public void tidyUp();
}
