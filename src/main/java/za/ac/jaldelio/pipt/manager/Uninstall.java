/*
 * Deletes the installed-version entry, under Uninstaller's key, from the user preference root, and
 * leaves the root directory entry in place.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.prefs.Preferences;

public class Uninstall {
    public static void uninstall() {
        Preferences.userRoot().remove(Uninstaller.INSTALLED_VERSION_PREFERENCE);
    }
}
