// Stand-in for JSky (jsky.image.gui.ImageDisplayControl): the panel holding the image display.
package jsky.image.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel showing an image display in a scroll pane.
 */
public class ImageDisplayControl extends JPanel {

    private final DivaMainImageDisplay imageDisplay = new DivaMainImageDisplay();

    public ImageDisplayControl() {
        super(new BorderLayout());
        add(new JScrollPane(imageDisplay), BorderLayout.CENTER);
    }

    public DivaMainImageDisplay getImageDisplay() {
        return imageDisplay;
    }
}
