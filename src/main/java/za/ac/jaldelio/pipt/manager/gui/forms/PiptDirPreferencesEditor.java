/*
 * Lets the user choose the directory stored under WhereAmI.ROOT_DIRECTORY_PREFERENCE in the
 * user-root preferences node. The constructor builds one row on a PreferencesEditorPanel: a label
 * showing the current directory from LocalDataStorage, and a button. The button's listener opens a
 * directory chooser, checks the chosen directory, stores its absolute path and updates the label.
 * The label shows the stored value at once, but the message tells the user that it applies only
 * after a restart.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.WhereAmI;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;

/**
 * Preference for the PIPT directory, which holds the proposals and the Manager's data. A new
 * directory is used after the next start.
 */
public class PiptDirPreferencesEditor implements PreferencesEditor
{
    /**
     * Used by the constructor's button listener, which takes its component as the chooser's
     * parent, and by getComponent.
     */
    private PreferencesEditorPanel panel = new PreferencesEditorPanel();

    public PiptDirPreferencesEditor()
    {
        File current = LocalDataStorage.getPiptDirectory();
        // A null directory shows a placeholder text. The label is final so that the listener can
        // update it after a change.
        final JLabel directoryLabel = new JLabel(current != null ? current.getAbsolutePath() : "(not set)");
        JButton changeButton = new JButton("Change...");
        changeButton.addActionListener(event -> {
            // Opens at the current directory each time; a null argument makes JFileChooser start
            // in the user's default directory.
            JFileChooser chooser = new JFileChooser(LocalDataStorage.getPiptDirectory());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // If the user cancels or an error occurs, the preference and the label stay as they
            // were.
            if (chooser.showOpenDialog(panel.getComponent()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File directory = chooser.getSelectedFile();
            // A choice that is not a directory, or that cannot be written, is rejected before
            // anything is stored.
            if (!directory.isDirectory() || !directory.canWrite()) {
                ManagerOptionPane.showMessageDialog("The directory " + directory + " cannot be written to.",
                                                    "Unusable directory", JOptionPane.WARNING_MESSAGE, null);
                return;
            }
            // Written to the user root node under the key that WhereAmI defines; the label then
            // shows this stored path.
            Preferences.userRoot().put(WhereAmI.ROOT_DIRECTORY_PREFERENCE, directory.getAbsolutePath());
            directoryLabel.setText(directory.getAbsolutePath());
            ManagerOptionPane.showMessageDialog("The new directory will be used after the PIPT has been restarted.",
                                                "Directory changed", JOptionPane.INFORMATION_MESSAGE, null);
        });
        panel.add(new JLabel("PIPT directory:"), directoryLabel, changeButton);
    }

    @Override
    public String getPreferencesGroup()
    {
        return "Directories";
    }

    @Override
    public Icon getToolbarIcon()
    {
        return ManagerIcons.getDirectoryIcon();
    }

    @Override
    public JComponent getComponent()
    {
        return panel.getComponent();
    }
}
