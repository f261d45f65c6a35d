/*
 * Shows a dialog with a message, an indeterminate progress bar and a Cancel button while the
 * ephemerides are requested. Pressing Cancel calls cancel on the given action and then disposes
 * the dialog. The dialog is neither sized nor made visible here, so the caller must pack and show
 * it.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import za.ac.jaldelio.pipt.manager.action.DailyHorizonsEphemeridesAction;

/**
 * A dialog shown while the ephemerides are requested from the Horizons service; cancelling it
 * cancels the action.
 */
@SuppressWarnings("serial")
public class HorizonsEphemeridesInProgressPanel extends JDialog
{
    public HorizonsEphemeridesInProgressPanel(final DailyHorizonsEphemeridesAction action)
    {
        setTitle("Ephemerides");
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("The ephemerides are being requested..."), BorderLayout.NORTH);
        JProgressBar progressBar = new JProgressBar();
        // In indeterminate mode the bar animates without a value, so nothing has to report
        // progress to it.
        progressBar.setIndeterminate(true);
        panel.add(progressBar, BorderLayout.CENTER);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(event -> {
            // The action is cancelled before the dialog is disposed, so the request is told to
            // stop even though its dialog goes away.
            action.cancel();
            dispose();
        });
        panel.add(cancelButton, BorderLayout.SOUTH);
        add(panel);
    }
}
