/*
 * A preferences page with one row per tree-node colour. Each row has an example label, the edit
 * button from a ColorPreferenceHandler and a Default button. Each handler keeps its example label
 * showing the current colour of its preference.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.gui.ColorPreferenceHandler;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;

/**
 * Preferences for the colours of the navigation tree nodes.
 */
public class ColorPreferencesEditor implements PreferencesEditor
{
    private PreferencesEditorPanel panel = new PreferencesEditorPanel();

    public ColorPreferencesEditor()
    {
        addColor("Selected node", ManagerUserPreferences.SELECTED_TREE_NODE_FOREGROUND);
        addColor("Node with context menu", ManagerUserPreferences.CONTEXT_MENU_TREE_NODE_FOREGROUND);
        addColor("Incomplete node", ManagerUserPreferences.INCOMPLETE_TREE_NODE_FOREGROUND);
    }

    /**
     * The example label is given the current colour before it is handed to the handler, so the
     * colour shows before any edit. The Default button reverts the preference through the same
     * handler.
     */
    private void addColor(String text, String preference)
    {
        final ColorPreferenceHandler handler = new ColorPreferenceHandler(preference);
        ColorPreferenceHandler.ExampleLabel example = new ColorPreferenceHandler.ExampleLabel(text) {
            @Override
            public void update(Color color)
            {
                setForeground(color);
            }
        };
        example.update(handler.getColor());
        handler.setExampleLabel(example);
        JButton defaultButton = new JButton("Default");
        defaultButton.addActionListener(event -> handler.revertToDefault());
        // The three components are added together as one row of the panel.
        panel.add(example, handler.getEditButton(), defaultButton);
    }

    @Override
    public String getPreferencesGroup()
    {
        return "Colors";
    }

    @Override
    public Icon getToolbarIcon()
    {
        return ManagerIcons.getColorsIcon();
    }

    @Override
    public JComponent getComponent()
    {
        return panel.getComponent();
    }
}
