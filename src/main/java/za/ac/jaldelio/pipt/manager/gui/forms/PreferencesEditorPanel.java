/*
 * Stacks preference rows one below another in a padded grid-bag panel. Each call to add wraps its
 * components in a flow-layout row and places that row in the next grid row.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of rows for the preferences editors.
 */
class PreferencesEditorPanel
{
    private JPanel panel = new JPanel(new GridBagLayout());

    PreferencesEditorPanel()
    {
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    void add(Component... components)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        // Each call adds exactly one child, so the child count is the next free row index: the
        // third call gets gridy 2.
        gbc.gridy = panel.getComponentCount();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(4, 4, 4, 4);
        JPanel row = new JPanel();
        for (Component component : components) {
            row.add(component);
        }
        panel.add(row, gbc);
    }

    JComponent getComponent()
    {
        return panel;
    }
}
