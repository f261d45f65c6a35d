// Stand-in for JSky (jsky.util.Resources): only the members the slit-mask tool calls.
package jsky.util;

import java.io.InputStream;

/**
 * Reads the resources of the program from the class path, below /resources/.
 */
public class Resources {

    /** Opens the resource, e.g. "text/specconfigs.xml" for /resources/text/specconfigs.xml, or null. */
    public static InputStream getResourceAsStream(String name) {
        return Resources.class.getResourceAsStream("/resources/" + name);
    }
}
