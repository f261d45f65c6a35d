// Stand-in for JSky (jsky.util.gui.BasicWindowMonitor): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the program when the window it listens to is closed.
 */
public class BasicWindowMonitor extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        Window w = e.getWindow();
        w.setVisible(false);
        w.dispose();
        System.exit(0);
    }
}
