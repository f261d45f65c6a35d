/*
 * Command-line entry point that removes both the root directory entry and the installed-version
 * entry from the user preference root.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.prefs.Preferences;

public class Uninstaller {
    /**
     * Holds the same key string as WhereAmI.ROOT_DIRECTORY_PREFERENCE, so after removal WhereAmI
     * and ShowProposalsDirectoryPath find no root directory.
     */
    public static final String ROOT_DIRECTORY_PREFERENCE = "za.ac.jaldelio.pipt.manager.rootDirectory";
    public static final String INSTALLED_VERSION_PREFERENCE = "za.ac.jaldelio.pipt.manager.InstalledVersion";

    public static void main(String[] argv) {
        Preferences.userRoot().remove(ROOT_DIRECTORY_PREFERENCE);
        Preferences.userRoot().remove(INSTALLED_VERSION_PREFERENCE);
    }
}
