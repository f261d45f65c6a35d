// Stand-in for JSky (jsky.image.gui.ImageDisplayMenuBar): only the members the slit-mask tool calls.
package jsky.image.gui;

/**
 * Keeps track of the image display that menu commands act on.
 */
public class ImageDisplayMenuBar {

    private static DivaMainImageDisplay currentImageDisplay;

    public static void setCurrentImageDisplay(DivaMainImageDisplay imageDisplay) {
        currentImageDisplay = imageDisplay;
    }

    public static DivaMainImageDisplay getCurrentImageDisplay() {
        return currentImageDisplay;
    }
}
