package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * This class is an action used to open a saved dalnetra.
 *
 */
public class OpenAction extends AbstractAction {

    /** The target dalnetra. */
    private Psmt psmt;

    public OpenAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(NAME, "Open...");
        putValue(SHORT_DESCRIPTION, "Open a dalnetra file");
        putValue(SMALL_ICON, new ImageIcon(SaveAction.class.getResource("/resources/images/OpenIcon.png")));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // ask the user which file to open
        JFileChooser rsmtFileChooser = new RsmtFileChooser(this.psmt);
        // A fresh chooser is made on each call and shown over this dalnetra's window.
        int result = rsmtFileChooser.showOpenDialog(psmt);
        // Cancelling or a chooser error opens nothing.
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // Opening goes through the static Psmt.open, not through this dalnetra.
        Psmt.open(rsmtFileChooser.getSelectedFile(), true);
    }
}
