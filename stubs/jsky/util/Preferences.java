// Stand-in for JSky (jsky.util.Preferences): only the members the slit-mask tool calls.
package jsky.util;

import java.awt.Component;
import java.io.File;

/**
 * User preferences of the image tools: the cache directory for downloaded files. Window
 * locations are not remembered by this stand-in.
 */
public class Preferences {

    private static final Preferences PREFERENCES = new Preferences();

    private final File cacheDir;

    private Preferences() {
        cacheDir = new File(System.getProperty("java.io.tmpdir"), "jsky-cache");
    }

    public static Preferences getPreferences() {
        return PREFERENCES;
    }

    /** The directory for downloaded files (created when asked for). */
    public File getCacheDir() {
        cacheDir.mkdirs();
        return cacheDir;
    }

    /** Would remember the location of the component; the stand-in keeps none. */
    public static void manageLocation(Component component) {
    }
}
