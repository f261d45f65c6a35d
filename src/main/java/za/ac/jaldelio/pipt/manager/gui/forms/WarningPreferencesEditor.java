/*
 * Supplies the "Warnings" preferences page, with the warning icon for its toolbar entry: two check
 * boxes for QuitAction's quit and discard warnings, and a button to show hidden message dialogs
 * again.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import za.ac.jaldelio.pipt.common.gui.IgnorableMessageDialog;
import za.ac.jaldelio.pipt.manager.action.QuitAction;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;

/**
 * Preferences for the warnings shown when quitting and when discarding unsaved changes; hidden
 * message dialogs can be shown again.
 */
public class WarningPreferencesEditor implements PreferencesEditor
{
    private PreferencesEditorPanel panel = new PreferencesEditorPanel();

    public WarningPreferencesEditor()
    {
        // Each check box starts from QuitAction's current setting and writes its new state back on
        // every click, so changes take effect at once, with no separate apply step.
        final JCheckBox exitCheckBox = new JCheckBox("Ask before quitting", QuitAction.isWarningOnExiting());
        exitCheckBox.addActionListener(event -> QuitAction.setWarningOnExiting(exitCheckBox.isSelected()));
        final JCheckBox discardCheckBox = new JCheckBox("Warn before discarding unsaved changes",
                                                        QuitAction.isWarningOnDiscarding());
        discardCheckBox.addActionListener(event -> QuitAction.setWarningOnDiscarding(discardCheckBox.isSelected()));
        JButton showAgainButton = new JButton("Show hidden messages again");
        // The button only resets the hidden state through IgnorableMessageDialog; it changes
        // neither check box.
        showAgainButton.addActionListener(event -> IgnorableMessageDialog.showDialogsAgain());
        panel.add(exitCheckBox);
        panel.add(discardCheckBox);
        panel.add(showAgainButton);
    }

    @Override
    public String getPreferencesGroup()
    {
        return "Warnings";
    }

    @Override
    public Icon getToolbarIcon()
    {
        return ManagerIcons.getWarningIcon();
    }

    @Override
    public JComponent getComponent()
    {
        return panel.getComponent();
    }
}
