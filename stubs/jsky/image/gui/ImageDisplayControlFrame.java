// Stand-in for JSky (jsky.image.gui.ImageDisplayControlFrame): a frame with a tool bar and an
// image display.
package jsky.image.gui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;

import jsky.util.gui.BasicWindowMonitor;

/**
 * A frame showing an image display control below a tool bar. Closing the frame ends the program
 * (through the window listener the frame starts with).
 */
public class ImageDisplayControlFrame extends JFrame {

    /** The tool bar above the image. */
    protected ToolBar toolBar = new ToolBar();

    private final ImageDisplayControl imageDisplayControl = new ImageDisplayControl();

    public ImageDisplayControlFrame() {
        super("Image Display");
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(imageDisplayControl, BorderLayout.CENTER);
        addWindowListener(new BasicWindowMonitor());
    }

    public ImageDisplayControl getImageDisplayControl() {
        return imageDisplayControl;
    }

    /** A tool bar whose buttons may show their text or not. */
    public static class ToolBar extends JToolBar {

        private boolean showText = true;

        public void setShowText(boolean showText) {
            this.showText = showText;
        }

        public boolean isShowText() {
            return showText;
        }

        @Override
        public JButton add(Action a) {
            JButton b = super.add(a);
            if (!showText && a.getValue(Action.SMALL_ICON) != null)
                b.setText("");
            return b;
        }
    }
}
