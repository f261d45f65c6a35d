/*
 * Standalone entry point that reads the root directory stored in the user preferences under
 * WhereAmI's key and shows, in a dialog, the absolute path of its Proposals subdirectory.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ShowProposalsDirectoryPath {
    public static void main(String[] argv) {
        String rootDirPreference = Preferences.userRoot().get(WhereAmI.ROOT_DIRECTORY_PREFERENCE, null);

        // Without the preference there is no base directory to resolve against, so the user is
        // told and the program stops.
        if (rootDirPreference == null) {
            JOptionPane.showMessageDialog(
                    null,
                    new JLabel("No root directory has been set.")
            );
            return;
        }

        // Only builds the path; the directory is neither checked nor created.
        File proposalsDir = new File(new File(rootDirPreference), "Proposals");
        JOptionPane.showMessageDialog(
            null,
            new JLabel("<html>Your proposals are located at<br><br>" + proposalsDir.getAbsolutePath())
        );
    }
}
