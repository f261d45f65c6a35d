package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import dalnetra.RsmtFile;

/**
 * Menu action that asks for a target file, points the dalnetra's RsmtFile at it and then saves.
 */
public class SaveAsAction extends AbstractAction {

    private Psmt psmt;


    public SaveAsAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(Action.NAME, "Save as...");
        putValue(Action.SHORT_DESCRIPTION, "Save the slitmssk");
    }


    public void actionPerformed(ActionEvent e) {

        try {
            saveAs(psmt);
        } catch (Exception ioe) {
            // Any exception from the chooser or from saving ends up here, and the user sees only a
            // generic warning without the exception's text.
            JOptionPane.showMessageDialog(psmt,
                    "Saving failed.",
                    "Saving failed",
                    JOptionPane.WARNING_MESSAGE);
        }
    }


    /**
     * Presents a <code>JFileChooser</code> to the user and saves the
     * dalnetra to the chosen file.  The <code>RsmtFile</code> is set to
     * the chosen file before saving.
     *
     * @param psmt  the PSMT object
     *
     * @return whether the dalnetra was saved
     *
     * @throws Exception if anything goes wrong
     */
    public static boolean saveAs(Psmt psmt) throws Exception {

        JFileChooser rsmtFileChooser = psmt.getRsmtFileChooser();
        RsmtFile rsmtFile = psmt.getRsmtFile();

        // A file name is suggested only when the dalnetra has no file yet; otherwise the chooser
        // keeps whatever selection it already had.
        if (rsmtFile.getFile() == null)
            rsmtFileChooser.setSelectedFile(
                    new File(
                            rsmtFileChooser.getCurrentDirectory(),
                            rsmtFile.getFilename()));

        int result = rsmtFileChooser.showSaveDialog(psmt);
        // Cancelling or closing the dialog leaves the RsmtFile's file unchanged and reports that
        // nothing was saved.
        if (result != JFileChooser.APPROVE_OPTION)
            return false;

        // The file must be set before saving because SaveAction.save writes to the RsmtFile's
        // file.
        psmt.getRsmtFile().setFile(rsmtFileChooser.getSelectedFile());
        return SaveAction.save(psmt);
    }
}

// EOF
