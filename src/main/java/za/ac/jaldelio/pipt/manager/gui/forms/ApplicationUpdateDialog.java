package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message that a newer version of the application is available.
 */
public class ApplicationUpdateDialog
{
    private JPanel panel = new JPanel();

    public ApplicationUpdateDialog(String message)
    {
        // Wrapped in html tags so the message can contain HTML markup and line breaks.
        panel.add(new JLabel("<html>" + message + "</html>"));
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
