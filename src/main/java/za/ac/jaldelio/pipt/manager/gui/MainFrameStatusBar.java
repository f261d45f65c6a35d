package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.JLabel;

/**
 * A status bar is a line at the bottom of a GUI. This status bar can be used
 * to show messages to the user of the application.
 */
public class MainFrameStatusBar extends JLabel {

    /**
     * Constructor.
     */
    public MainFrameStatusBar() {
        // "PIPT" is the idle text; clear() restores the same string, so both places must be
        // changed together.
        super("PIPT");
    }

    /**
     * Sets the specified status message (replaces the old status message, if
     * any).
     * 
     * @param message
     *            status message
     */
    public void setStatusMessage(String message) {
        // The message replaces the whole label text; nothing is queued or appended.
        setText(message);
    }

    /**
     * Clears the status bar (sets text to "PIPT").
     */
    public void clear() {
        setText("PIPT");
    }

}
