/*
 * Writes the dalnetra as GCode through GCodeWriter with a LaserCutter, and first asks the user to
 * confirm when the dalnetra is not validated.
 */
package dalnetra;

import apps.Psmt;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import lasercutter.LaserCutter;

public class DalnetraExportToGCode {

    public static void exportGCode(Psmt psmt, File file) throws IOException {
        if (!psmt.getDalnetra().isValidated()) {
            final String message = "<html><b>The dalnetra isn't valid.</b>" +
                    "Invalid slitmasks are likely to cause problems when they are cut" +
                    "and when they are used for observations.";

            final String EXPORT = "Export";
            final String DONT_EXPORT = "Don't export";

            final String[] options = {EXPORT, DONT_EXPORT};

            final int result = JOptionPane.showOptionDialog(psmt, message, "Invalid dalnetra", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, DONT_EXPORT);

            // CLOSED_OPTION (-1) is tested first so options is never indexed with it; any choice
            // other than Export, including the default Don't export, stops here.
            if (result == JOptionPane.CLOSED_OPTION || !options[result].equals(EXPORT))
                return; // Don't export to GCode
        }

        Psmt.debug(1, "Creating gcode...");

        GCodeWriter writer = new GCodeWriter(psmt.getDalnetra(), new LaserCutter());
        writer.drawDalnetra(file);
    }
}
