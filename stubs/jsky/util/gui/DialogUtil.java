// Stand-in for JSky (jsky.util.gui.DialogUtil): only the members the slit-mask tool calls.
package jsky.util.gui;

import javax.swing.JOptionPane;

/**
 * Simple dialogs.
 */
public class DialogUtil {

    /** Shows the exception's message as an error. */
    public static void error(Exception e) {
        JOptionPane.showMessageDialog(null, String.valueOf(e.getMessage() != null ? e.getMessage() : e),
                "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void error(String message) {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Asks the user for a line of text; returns null if cancelled. */
    public static String input(String message) {
        return JOptionPane.showInputDialog(null, message);
    }
}
