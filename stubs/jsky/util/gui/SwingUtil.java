// Stand-in for JSky (jsky.util.gui.SwingUtil): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Swing helpers.
 */
public class SwingUtil {

    /** The frame containing the component (or the component itself), or null. */
    public static JFrame getFrame(Component component) {
        if (component instanceof JFrame)
            return (JFrame) component;
        Object w = SwingUtilities.getWindowAncestor(component);
        return w instanceof JFrame ? (JFrame) w : null;
    }
}
