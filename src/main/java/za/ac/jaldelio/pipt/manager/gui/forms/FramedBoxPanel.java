/*
 * Wraps a message in a gray line border with five pixels of padding inside it. Both getters return
 * the same panel instance.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A message in a framed box.
 */
public class FramedBoxPanel
{
    private JPanel panel = new JPanel(new BorderLayout());

    public FramedBoxPanel(String message)
    {
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                                                           BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // Wrapping the message in html tags makes the label render it as HTML, so any markup in
        // the message is interpreted rather than shown as text.
        panel.add(new JLabel("<html>" + message + "</html>"), BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public JComponent $$$getRootComponent$$$()
    {
        return panel;
    }
}
