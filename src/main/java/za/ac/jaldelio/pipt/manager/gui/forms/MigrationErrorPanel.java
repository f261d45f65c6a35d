/*
 * Builds a panel with a bold heading above the error text, which ElementForm.text turns into a
 * component; getComponent returns the panel for display.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows why a migration failed.
 */
public class MigrationErrorPanel
{
    private JPanel panel = new JPanel(new BorderLayout(5, 5));

    public MigrationErrorPanel(String error)
    {
        panel.add(new JLabel("<html><b>The migration failed.</b></html>"), BorderLayout.NORTH);
        panel.add(ElementForm.text(error), BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
