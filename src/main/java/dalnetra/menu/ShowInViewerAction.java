/*
 * Writes the current view as a PNG into a temporary file and asks the desktop to open it in the
 * system's default image viewer. Platforms without Desktop OPEN support get a warning, and nothing
 * is written.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import dalnetra.DalnetraExport;

public class ShowInViewerAction extends AbstractAction {

    private Psmt psmt;


    public ShowInViewerAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(Action.NAME, "Show in Image Viewer");
        putValue(Action.SHORT_DESCRIPTION,
                "Show the screen in your system's default image viewer");
    }


    public void actionPerformed(ActionEvent event) {
        
        // This check runs before the temporary file is made, so an unsupported platform leaves no
        // file behind.
        if (!Desktop.isDesktopSupported() ||
                !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            String message = "Sorry, this action isn't supported on your operating system.";
            JOptionPane.showMessageDialog(psmt,
                    message,
                    "Action not supported",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            File tmpFile = File.createTempFile("RSMT_", ".png");
            DalnetraExport.export(psmt,
                    DalnetraExport.ExportFormat.PNG,
                    tmpFile);
            // The viewer opens the file asynchronously, so the file must stay on disk after this
            // method returns.
            Desktop.getDesktop().open(tmpFile);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(psmt,
                    "Showing the image failed.",
                    "Showing failed",
                    JOptionPane.WARNING_MESSAGE);
        }
    }
}
