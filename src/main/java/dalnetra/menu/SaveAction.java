package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import dalnetra.RsmtFile;

/**
 * Action for saving the dalnetra. If the dalnetra has no file yet, the user is asked to choose one;
 * otherwise the existing file is overwritten.
 *
 */
public class SaveAction extends AbstractAction {
    private Psmt psmt;

    /**
     * Constructor.
     * @param psmt a Psmt object
     */
    public SaveAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(Action.NAME, "Save");
        putValue(Action.SHORT_DESCRIPTION, "Save the dalnetra");
        putValue(Action.SMALL_ICON,
            new ImageIcon(SaveAction.class.getResource("/resources/images/SaveIcon.png")));
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            save(psmt);
        } catch (Exception ioe) {
            // Any exception, including one from SaveAsAction, gives one generic message. The
            // boolean that save returns is ignored here.
            JOptionPane.showMessageDialog(psmt, "Saving failed.", "Saving failed", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Save current file if there is one already, otherwise perform SaveAs.
     */
    public static boolean save(final Psmt psmt) throws Exception {
        final RsmtFile rsmtFile = psmt.getRsmtFile();

        // With no file yet, the work goes to save-as, and its return value is passed back
        // unchanged.
        if (rsmtFile.getFile() == null) {
            return SaveAsAction.saveAs(psmt);
        }

        rsmtFile.save();
        // The title is refreshed only after save() completes; if save() throws, this is skipped.
        psmt.updateTitle();
        return true;
    }
}
