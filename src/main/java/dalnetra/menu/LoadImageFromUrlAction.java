/*
 * Asks the user for a URL, copies that URL's data into a temporary file in the preferences' cache
 * directory on a background worker, then loads the file into the dalnetra. A progress panel shows
 * the download; it is created once, reused for later downloads, and can interrupt the worker held
 * in _worker. The dalnetra is flagged as downloading from the start of the copy until the worker
 * finishes.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jsky.util.FileUtil;
import jsky.util.Preferences;
import jsky.util.SwingWorker;
import jsky.util.gui.DialogUtil;
import jsky.util.gui.ProgressBarFilterInputStream;
import jsky.util.gui.ProgressException;
import jsky.util.gui.ProgressPanel;
import jsky.util.gui.SwingUtil;

/**
 * Loads a FITS image into a dalnetra by downloading it from a URL.
 *
 */
public class LoadImageFromUrlAction extends AbstractAction {

    /** The target dalnetra. */
    private Psmt psmt;

    /**
     * Initialize.
     *
     * @param psmt  the target dalnetra
     */
    public LoadImageFromUrlAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(NAME, "Load Image from URL...");
        putValue(SHORT_DESCRIPTION, "Load a FITS image from a URL");
    }

    /**
     * When this action occurs, prompt the user to enter a URL, then
     * download the file and load it.
     */
    public void actionPerformed(ActionEvent e) {
        Object url = JOptionPane.showInputDialog(psmt, "Please enter the URL of the FITS image", "URL", JOptionPane.QUESTION_MESSAGE, null, null, "http://");
        if (url == null)
            return;

        try {
            // Only a malformed URL is reported here; failures during the download itself are
            // reported by the worker's finished step.
            downloadImage(new URL(url.toString()));
        } catch (MalformedURLException mue) {
            String message = "Malformed URL: " + url;
            JOptionPane.showMessageDialog(psmt, message, "Malformed URL", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * The panel is built lazily on the first download; _worker holds the running download and is
     * set to null when it finishes or is interrupted.
     */
    private ProgressPanel _progressPanel;
    private SwingWorker _worker;

    /**
     * Download the given url to a temporary file and load the FITS image from that
     * file, displaying a progress panel with status information on the
     * download.
     */
    protected void downloadImage(final URL url) {
        initProgressPanel();

        _worker = new SwingWorker() {
            File file;

            // Returns null on success or the caught exception, which finished later reads back
            // through getValue.
            public Object construct() {
                LoadImageFromUrlAction.this.psmt.setDownloading(true);
                try {
                    String dir = Preferences.getPreferences().getCacheDir().getPath();
                    file = File.createTempFile("jsky", ".tmp", new File(dir));
                    ProgressBarFilterInputStream in = _progressPanel.getLoggedInputStream(url);
                    FileOutputStream out = new FileOutputStream(file);
                    FileUtil.copy(in, out);
                    in.close();
                    out.close();
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            public void finished() {
                _progressPanel.stop();
                LoadImageFromUrlAction.this.psmt.setDownloading(false);
                _worker = null;
                Object o = getValue();
                // Exceptions other than ProgressException are shown in an error dialog and stop
                // the load.
                if (o instanceof Exception && !(o instanceof ProgressException)) {
                    DialogUtil.error((Exception) o);
                    return;
                }
                // The file is loaded only if the user has not interrupted the progress panel.
                if (!_progressPanel.isInterrupted()) {
                    LoadImageFromUrlAction.this.psmt.loadImage(file);
                }
            }

        };

        _worker.start();
    }

    protected void initProgressPanel() {
        if (_progressPanel == null) {
            JFrame parent = SwingUtil.getFrame(psmt);
            _progressPanel = ProgressPanel.makeProgressPanel("Downloading image data ...", parent);
            // Any action from the progress panel interrupts the running worker and forgets it.
            _progressPanel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (_worker != null) {
                        _worker.interrupt();
                        _worker = null;
                    }
                }
            });
        }
        // Called for every download, whether the panel was just created or reused.
        _progressPanel.start();
    }
}
