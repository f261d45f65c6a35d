/*
 * Wraps a jsky ImageColors panel bound to the current image display and returns it as the
 * inspector component.
 */
package dalnetra.menu;

import apps.Psmt;

import javax.swing.JComponent;

import jsky.image.gui.BasicImageDisplay;
import jsky.image.gui.ImageColors;
import jsky.util.Preferences;

/**
 * Contents of an inspector for manipulating image color mapping.
 *
 */
public class ImageColorsInspectorContent implements InspectorContent {
    private ImageColors imageColors;

    public ImageColorsInspectorContent(Psmt psmt) {
        BasicImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        imageColors = new ImageColors(imageDisplay);
        // The panel's location is registered with jsky Preferences.
        Preferences.manageLocation(imageColors);
    }

    public JComponent getComponent() {
        return imageColors;
    }

    /**
     * Left empty because this class adds no listeners that would need removing.
     */
    public void tidyUp() {
    }
}
