package za.ac.jaldelio.pipt.rss;

import java.util.ResourceBundle;

/**
 * Provides access to properties defined for the RSS package.
 */
public class RssResourceBundle {

    /**
     * Returns the requested property.
     */
    public static String get(String key) {
        // The bundle is looked up on every call, and a missing key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("za/ac/jaldelio/pipt/rss/rss").getString(key);
    }
}
