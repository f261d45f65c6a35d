/*
 * Builds a scrollable view of an image file, loaded from its absolute path, with a Close button
 * below it. The button gets no listener here, so callers take it from getCloseButton, attach their
 * own action and place getComponent in a window.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a finding chart image with a button for closing the view.
 */
public class FindingChartViewPanel
{
    private JPanel panel = new JPanel(new BorderLayout());
    private JButton closeButton = new JButton("Close");

    public FindingChartViewPanel(File image)
    {
        // The image sits in a label inside a scroll pane, so a chart larger than the window can be
        // scrolled rather than cut off.
        panel.add(new JScrollPane(new JLabel(new ImageIcon(image.getAbsolutePath()))), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(closeButton);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public JButton getCloseButton()
    {
        return closeButton;
    }
}
