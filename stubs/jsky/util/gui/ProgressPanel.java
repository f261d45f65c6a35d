// Stand-in for JSky (jsky.util.gui.ProgressPanel): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A panel in a dialog showing the progress of a download, with a button to stop it.
 */
public class ProgressPanel extends JPanel {

    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JButton stopButton = new JButton("Stop");
    private JDialog dialog;
    private volatile boolean interrupted;

    public ProgressPanel(String title) {
        super(new BorderLayout());
        add(new JLabel(title), BorderLayout.NORTH);
        add(progressBar, BorderLayout.CENTER);
        add(stopButton, BorderLayout.SOUTH);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                interrupted = true;
            }
        });
    }

    /** Makes a progress panel in a dialog of the given frame. */
    public static ProgressPanel makeProgressPanel(String title, JFrame parent) {
        ProgressPanel panel = new ProgressPanel(title);
        panel.dialog = new JDialog(parent, title);
        panel.dialog.getContentPane().add(panel);
        panel.dialog.pack();
        return panel;
    }

    public void addActionListener(ActionListener l) {
        stopButton.addActionListener(l);
    }

    public void start() {
        interrupted = false;
        progressBar.setValue(0);
        if (dialog != null)
            dialog.setVisible(true);
    }

    public void stop() {
        if (dialog != null)
            dialog.setVisible(false);
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    void setProgress(final long read, final long size) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(size <= 0);
                if (size > 0)
                    progressBar.setValue((int) (100 * read / size));
            }
        });
    }

    /** Opens the URL as a stream that reports its progress here. */
    public ProgressBarFilterInputStream getLoggedInputStream(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        return new ProgressBarFilterInputStream(this, connection.getInputStream(), connection.getContentLengthLong());
    }
}
