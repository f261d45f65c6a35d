/*
 * Holds a message label above a progress bar in a padded panel, and passes each setter straight to
 * the label or the bar. Callers choose either indeterminate mode or a determinate range, which
 * they set with the minimum, maximum and value setters.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows the progress of downloading a proposal.
 */
public class ImportingFromDatabasePanel
{
    private JPanel panel = new JPanel(new BorderLayout(5, 5));
    /**
     * The label starts as a single space rather than empty text, so it keeps a line's height
     * before the first message arrives and the layout does not jump.
     */
    private JLabel messageLabel = new JLabel(" ");
    private JProgressBar progressBar = new JProgressBar();

    public ImportingFromDatabasePanel()
    {
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(messageLabel, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }

    public void setProgressIndeterminate(boolean indeterminate)
    {
        progressBar.setIndeterminate(indeterminate);
    }

    public void setProgressMinimum(int minimum)
    {
        progressBar.setMinimum(minimum);
    }

    public void setProgressMaximum(int maximum)
    {
        progressBar.setMaximum(maximum);
    }

    /**
     * The bar's model clamps the value into the current range. For example, with a range of 0 to
     * 100, a value of 150 shows as 100, so set the range before the value.
     */
    public void setProgressValue(int value)
    {
        progressBar.setValue(value);
    }
}
