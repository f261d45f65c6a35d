package dalnetra.menu;

import apps.Psmt;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import dalnetra.RsmtFile;

/**
 * Action for quitting the Dalnetra tool.
 *
 */
public class QuitAction extends AbstractAction {
    private Psmt psmt;

    /**
     * Constructor.
     * @param psmt a Psmt object
     */
    public QuitAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(Action.NAME, "Quit");
        putValue(Action.SHORT_DESCRIPTION, "Quit the Dalnetra Tool.");
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        quit(psmt);
    }

    /**
     * Try to quit the RSMT. Returns true if the quitting action was successful.
     *
     * Quitting is successful if
     *  -all slitmasks are saved (or if the user doesn't want to save unsaved changes)
     *  -the user wants to quit anyway
     *
     * @param parent
     * @return was quitting successful?
     */
    public static boolean quit(Container parent) {
        // Nothing is closed unless the user confirms. Returning false leaves every window open.
        if (confirmQuitting()) {

            // copy instances to a new set, otherwise ConcurrentModificationExceptions may occur when the user tries
            // to close() a Psmt.
            Set<Psmt> psmtInstances = new HashSet<Psmt>();
            psmtInstances.addAll(Psmt.getInstances());

            // The count chooses the flow. More than one unsaved dalnetra gets one bulk prompt;
            // zero or one goes straight to the per-window prompts.
            int unsavedDalnetraCount = 0;
            for (Psmt psmt : psmtInstances) {
                if (!psmt.getRsmtFile().isSaved()) {
                    unsavedDalnetraCount++;
                }
            }

            // if there are several slitmasks with unsaved changes, allows user to review the changes.
            if (unsavedDalnetraCount > 1) {
                String message = "<html><b>You have " + unsavedDalnetraCount + " slitmasks with unsaved changes. Do you want to"
                        + "<br>review these changes before quitting?</b>"
                        + "<br>If you don't review the changes, they will be lost.</html>";

                String REVIEW = "Review Changes";
                String DISCARD = "Discard Changes";
                String CANCEL = "Cancel";
                String[] options = new String[] {DISCARD, CANCEL, REVIEW};

                // REVIEW is the default button. The result is an index into options, or
                // CLOSED_OPTION when the dialog is dismissed.
                int result = JOptionPane.showOptionDialog(null, message,
                    "Review changes?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, options, REVIEW);

                // CLOSED_OPTION is tested first because it is not a valid index into options.
                // Review falls through to the per-window loop below.
                if (result == JOptionPane.CLOSED_OPTION || options[result].equals(CANCEL)) {
                    return false;

                } else if (options[result].equals(DISCARD)) {
                    // quit right now
                    forceQuit();
                    // Discarding skips each window's close(), so unsaved changes are dropped
                    // without further prompts.
                    return true;
                }
            }

            // ask user to save or not save each instance
            for (Psmt psmt : psmtInstances) {
                psmt.requestFocus(); // bring dalnetra up to the front
                // close(false) returns false when the user cancels. Windows closed earlier in this
                // loop stay closed, and the rest stay open.
                boolean closed = psmt.close(false);

                // user cancelled while we were asking if they wanted to save an unsaved dalnetra?
                if (!closed) {
                    return false;
                }
            }

            // finally end autosaving for all slitmasks and wrap things up

            forceQuit();
            return true;
        }
        return false;
    }

    /**
     * Really quit? If the user doesn't want to quit, the dalnetra is still alive and the return value is false.
     * This is not applicable if the user wants to quit (the application terminates).
     *
     * @return should the quitting action be continued (i.e. slitmasks are closed and the application terminates)
     */
    public static boolean confirmQuitting() {
        String message = "Are you sure you want to exit the Dalnetra Tool?";
        int result = JOptionPane.showConfirmDialog(null, message, "Exit", JOptionPane.YES_NO_OPTION);
        return (result == JOptionPane.YES_OPTION);
    }

    /**
     * Force the program to terminate immediately.
     */
    public static void forceQuit() {
        // Autosaving is ended before the JVM exits, on every quit path, with status 0.
        RsmtFile.endAutosaving();
        System.exit(0);
    }
}
