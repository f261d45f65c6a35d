// Stand-in for JSky (jsky.util.SwingWorker): only the members the slit-mask tool calls.
package jsky.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a background thread, then finished() on the event thread.
 */
public abstract class SwingWorker {

    private volatile Object value;
    private Thread thread;

    /** The work; its result becomes the value. */
    public abstract Object construct();

    /** Called on the event thread when construct() is done. */
    public void finished() {
    }

    public Object getValue() {
        return value;
    }

    public synchronized void start() {
        thread = new Thread(new Runnable() {
            public void run() {
                value = construct();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
        thread.start();
    }

    public synchronized void interrupt() {
        if (thread != null)
            thread.interrupt();
    }
}
