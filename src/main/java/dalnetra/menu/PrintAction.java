package dalnetra.menu;

import apps.Psmt;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import dalnetra.DalnetraExport;

/**
 * Action for printing the image.
 *
 * Only supported on systems which have a default printer.
 *
 * Currently, printing is done by exporting the PSMT window to a PDF file
 * and then launching "Desktop.getDesktop().print(file)"
 *
 */
public class PrintAction extends AbstractAction {

    private Psmt psmt;

    /**
     * Constructor.
     * @param psmt Psmt instance
     */
    public PrintAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(Action.NAME, "Print");
        putValue(Action.SHORT_DESCRIPTION, "Print the screen image");
    }

    /**
     * Action listener.
     * @param event the ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // isDesktopSupported is tested first because getDesktop() throws when there is no desktop.
        // Both checks must pass before printing is offered.
        if (!Desktop.isDesktopSupported()
            || !Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {

            String message = "Sorry, this action isn't supported on your operating system.";
            JOptionPane.showMessageDialog(psmt, message, "Action not supported", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String message = "The image will be printed on your default printer.";
        int result = JOptionPane.showConfirmDialog(psmt, message,
            "Print", JOptionPane.OK_CANCEL_OPTION);

        // Cancel and closing the dialog both skip printing.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        try {
            // export to PDF
            File tmpFile = File.createTempFile("RSMT_", ".pdf");
            // The window is exported to a temporary PDF, which is then passed to the system's
            // default print handler.
            DalnetraExport.export(psmt, DalnetraExport.ExportFormat.PDF, tmpFile);

            // print PDF file
            Desktop.getDesktop().print(tmpFile);

        } catch (Exception e2) {
            // Any failure ends here with one generic message: creating the file, exporting or
            // printing.
            JOptionPane.showMessageDialog(psmt, "Printing failed.", "Printing failed", JOptionPane.WARNING_MESSAGE);
        }
    }
}
