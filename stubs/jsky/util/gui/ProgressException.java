// Stand-in for JSky (jsky.util.gui.ProgressException): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.io.IOException;

/**
 * Thrown when a download is interrupted by the user.
 */
public class ProgressException extends IOException {

    public ProgressException(String message) {
        super(message);
    }
}
