package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Use this class to show a modal dialog and provide the possibility for the user to disable future showing of
 * a dialog with the same id. The state is persisted in the Java preferences, so clearing the Java preferences
 * will also reset all dialogs to be shown again.
 *
 * 
 */
public class IgnorableMessageDialog {
    
    public enum DialogType {
        MESSAGE,
        CONFIRM
    }

    private String id;
    private Component parent;
    private String title;
    private Object content;
    private int messageType;
    private DialogType dialogType;

    private static final Preferences IGNORABLE_DIALOGS_ROOT =
            Preferences.userNodeForPackage(IgnorableMessageDialog.class).node("ignorableDialogs");

    public IgnorableMessageDialog(String id, Component parent, Object content, String title) {
        this(id, parent, content, title, JOptionPane.PLAIN_MESSAGE, DialogType.MESSAGE);
    }

    public IgnorableMessageDialog(String id, Component parent, Object content, String title, int messageType,
            DialogType dialogType) {
        this.id = id;
        this.parent = parent;
        this.content = content;
        this.title = title;
        this.messageType = messageType;
        this.dialogType = dialogType;
    }

    /**
     * @return the chosen option in case of a confirmation dialog, JOptionPane.OK_OPTION in case of a message
     *         dialog or if the dialog is ignored.
     */
    public int show() {

        // An id the user chose to ignore returns OK without showing anything, so a confirm dialog
        // then counts as accepted.
        if (IGNORABLE_DIALOGS_ROOT.getBoolean(id, false)) {
            return JOptionPane.OK_OPTION;
        }
        else {
            Component c;
            if (content instanceof Component) {
                c = (Component) content;
            } else {
                // Content that is not a component is shown as its toString text; null content
                // throws here.
                c = new JLabel(content.toString());
            }

            JPanel p = new JPanel();
            p.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0,0,0,0);
            p.add(c, gbc);

            JCheckBox ignoreCheckBox = new JCheckBox("Do not show this dialog again.", false);
            gbc.gridy = 1;
            gbc.insets = new Insets(10,0,0,0);
            p.add(ignoreCheckBox, gbc);

            int returnValue;
            switch (dialogType) {
                case MESSAGE:
                    JOptionPane.showMessageDialog(parent, p, title, messageType);
                    returnValue = JOptionPane.OK_OPTION;
                    break;
                case CONFIRM:
                    // The returned value may be CLOSED_OPTION when the window is closed, and not
                    // only OK or CANCEL.
                    returnValue = JOptionPane.showConfirmDialog(parent, p, title, JOptionPane.OK_CANCEL_OPTION, messageType);
                    break;
                default:
                    throw new UnsupportedOperationException("Dialog type not supported: " + dialogType);
            }

            // The ignore choice is saved even when a confirm dialog is cancelled, so later calls
            // return OK for it.
            if (ignoreCheckBox.isSelected()) {
                IGNORABLE_DIALOGS_ROOT.putBoolean(id, true);
                try {
                    // Flushes at once so the choice survives an abnormal exit; if storage fails
                    // the choice still lasts for this session.
                    IGNORABLE_DIALOGS_ROOT.flush();
                } catch (BackingStoreException e) {
                    // do nothing
                }
            }
            return returnValue;
        }
    }

    /**
     * Clears all dialog settings. Use this method to ensure that all ignorable dialogs will be shown again.
     */
    public static void showDialogsAgain() {
        try {
            // Clears only the ignore flags stored under this class's node.
            IGNORABLE_DIALOGS_ROOT.clear();
        } catch (BackingStoreException e) {
            // do nothing
        }
    }
}
