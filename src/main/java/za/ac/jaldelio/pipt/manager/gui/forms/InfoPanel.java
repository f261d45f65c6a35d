/*
 * Places an icon to the left of a message, with the ten-pixel horizontal gap of the BorderLayout
 * between them.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Icon;

/**
 * A message with an icon.
 */
public class InfoPanel
{
    private JPanel panel = new JPanel(new BorderLayout(10, 0));

    public InfoPanel(Icon icon, String message)
    {
        panel.add(new JLabel(icon), BorderLayout.WEST);
        // Wrapping the message in html tags lets it carry markup such as line breaks.
        panel.add(new JLabel("<html>" + message + "</html>"), BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
