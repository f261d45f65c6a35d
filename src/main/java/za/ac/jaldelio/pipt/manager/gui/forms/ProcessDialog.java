package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import za.ac.jaldelio.pipt.manager.ProcessState;

/**
 * A dialog leading the user through the steps of a process: each step shows a view, and the
 * Back, Next and Cancel buttons record the user's choice, which the process polls with
 * getStepChoice. Showing a new view clears the choice.
 */
@SuppressWarnings("serial")
public class ProcessDialog extends JDialog
{
    private JScrollPane viewPane = new JScrollPane();
    private JButton backButton = new JButton("Back");
    private JButton nextButton = new JButton("Next");
    private JButton cancelButton = new JButton("Cancel");
    /**
     * Volatile so that a choice made on the event dispatch thread is seen by the thread that polls
     * getStepChoice.
     */
    private volatile ProcessState.ProcessStateStep stepChoice;

    public ProcessDialog(boolean modal)
    {
        setModal(modal);
        setTitle("PIPT");
        viewPane.setPreferredSize(new Dimension(600, 400));
        backButton.addActionListener(event -> stepChoice = ProcessState.ProcessStateStep.BACK);
        nextButton.addActionListener(event -> stepChoice = ProcessState.ProcessStateStep.FORWARD);
        cancelButton.addActionListener(event -> stepChoice = ProcessState.ProcessStateStep.CANCEL);
        // Closing the window does not hide it. It is recorded as Cancel, and the process decides
        // what happens next.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event)
            {
                stepChoice = ProcessState.ProcessStateStep.CANCEL;
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        getContentPane().add(viewPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Shows the dialog.
     */
    public void start()
    {
        // Queued on the event thread, so the caller returns at once even when the dialog is modal.
        SwingUtilities.invokeLater(() -> setVisible(true));
    }

    /**
     * Shows the view of the next step and clears the user's choice.
     */
    public void setView(final Component view)
    {
        // The choice is cleared at once, before the new view is shown on the event thread.
        stepChoice = null;
        SwingUtilities.invokeLater(() -> {
            viewPane.setViewportView(view);
            viewPane.revalidate();
        });
    }

    /**
     * The button the user has chosen since the current view was shown, or null.
     */
    public ProcessState.ProcessStateStep getStepChoice()
    {
        return stepChoice;
    }

    public void setBackEnabled(boolean enabled)
    {
        backButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled)
    {
        nextButton.setEnabled(enabled);
    }

    public void setCancelEnabled(boolean enabled)
    {
        cancelButton.setEnabled(enabled);
    }

    public void setNextText(String text)
    {
        nextButton.setText(text);
    }
}
