/*
 * Command-line entry point that shows the root directory stored in the user preferences in an
 * information dialog.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

public class WhereAmI {
    public static final String ROOT_DIRECTORY_PREFERENCE = "za.ac.jaldelio.pipt.manager.rootDirectory";

    public static void main(String[] argv) {
        // If the preference is unset, get returns the null default and string concatenation
        // renders it, so the message shows the text null.
        String message = "<html>Your .PIPT directory is located at<br><br>" + Preferences.userRoot().get(ROOT_DIRECTORY_PREFERENCE, null);
        JOptionPane.showMessageDialog(null, message, ".PIPT directory", JOptionPane.INFORMATION_MESSAGE);
    }
}
