/*
 * Menu action that lets the user pick a text file and imports slit data from it into the dalnetra
 * that the Psmt currently holds. Enabling is left to the WCSRequiringAction superclass, which
 * receives the same Psmt. No failure propagates out of actionPerformed, because each exception is
 * reported in a warning dialog.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import dalnetra.DeclinationFormatter;
import dalnetra.RightAscensionFormatter;
import dalnetra.DalneTraDataIO;
import dalnetra.StateSavingFileChooser;

public class ImportSlitDataAction extends WCSRequiringAction {

    private Psmt psmt;
    /**
     * One chooser is shared by every instance, so its state carries over between imports, and it
     * filters to .txt files.
     */
    private static final StateSavingFileChooser importFileChooser =
        new StateSavingFileChooser("RSMT|SlitDataImport", ".txt", "Slit Data files (*.txt)");
    private static final RightAscensionFormatter raFormatter = new RightAscensionFormatter();
    private static final DeclinationFormatter decFormatter = new DeclinationFormatter();

    public ImportSlitDataAction(Psmt psmt) {
        super(psmt);
        this.psmt = psmt;
        putValue(AbstractAction.NAME, "Import Slit Data...");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Import slit data from a text file");
    }

    public void actionPerformed(ActionEvent event) {
        int result = importFileChooser.showOpenDialog(null);

        // A cancel or an error result both return before any file is opened.
        if(result != JFileChooser.APPROVE_OPTION) {
            return; // FileChooser was cancelled
        }

        File file = importFileChooser.getSelectedFile();

        try {
            // A missing or unreadable file raises FileNotFoundException, an IOException, which the
            // first handler below reports with the file name.
            FileInputStream in = new FileInputStream(file);
            // Imports into the dalnetra currently held by psmt.
            DalneTraDataIO.importDalneTraData(psmt.getDalnetra(), in);
        }
        catch (IOException ioe) {
            String message = "The file '" + file.getName() + "' couldn't be read.";
            JOptionPane.showMessageDialog(null, message, "Reading failed", JOptionPane.WARNING_MESSAGE);
        }
        catch (IllegalArgumentException iae) {
            // The exception's own message is shown unchanged, so it has to make sense to the user.
            JOptionPane.showMessageDialog(null, iae.getMessage(), "Illegal value", JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception e) {
            // Catch-all for any other failure; it has to stay after the more specific handlers
            // above.
            String message = "Data import failed: " + e.getMessage();
            JOptionPane.showMessageDialog(null, message, "Import failed", JOptionPane.WARNING_MESSAGE);
        }
    }

}
