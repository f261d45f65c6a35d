/*
 * Shows a warning icon to the left of a message label.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

/**
 * A message with an icon.
 */
public class WarningPanel
{
    private JPanel panel = new JPanel(new BorderLayout(10, 0));

    public WarningPanel(String message)
    {
        panel.add(new JLabel(ManagerIcons.getWarningIcon()), BorderLayout.WEST);
        // Text not already starting with "<html>" is wrapped in html tags so the label renders
        // markup, as "Low" becomes "<html>Low</html>"; a null message throws here.
        panel.add(new JLabel(message.startsWith("<html>") ? message : "<html>" + message + "</html>"), BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
