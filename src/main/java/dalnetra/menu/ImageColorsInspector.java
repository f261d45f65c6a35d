/*
 * Provides one lazily created inspector window for the displayed image's color mapping. It is
 * filled with color controls, or with a message when no Psmt is given.
 */
package dalnetra.menu;

import apps.Psmt;

/**
 * An inspector for manipulating displayed image color mapping.
 *
 */
public class ImageColorsInspector extends InspectorFrame {
    private static ImageColorsInspector imageColorsInspector;

    private ImageColorsInspector() {
        super("Image colors inspector");
    }

    public static ImageColorsInspector getInspector() {
        // Created on the first request; every later call returns the same frame.
        if (imageColorsInspector == null) {
            imageColorsInspector = new ImageColorsInspector();
        }
        return imageColorsInspector;
    }

    protected InspectorContent createContent(Psmt psmt) {
        // Without a Psmt there is no image display to bind to, so a message panel is shown
        // instead.
        if (psmt == null) {
            return createMessagePanel("No dalnetra selected.");
        }
        return new ImageColorsInspectorContent(psmt);
    }

    /**
     * These four methods give the toggle action its label and description in the showing and
     * hiding states.
     */
    protected String getToggleActionNameForShowing() {
        return "Show Image Colors";
    }

    protected String getToggleActionNameForHiding() {
        return "Hide Image Colors";
    }

    protected String getToggleActionDescriptionForShowing() {
        return "Show the inspector for manipulating image colors";
    }

    protected String getToggleActionDescriptionForHiding() {
        return "Hide the inspector for manipulating image colors";
    }

}
