package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for opening an empty dalnetra window.
 *
 */
public class NewDalnetraAction extends AbstractAction {

    public NewDalnetraAction() {
        putValue(NAME, "New Dalnetra");
        putValue(SHORT_DESCRIPTION, "Create a new dalnetra");
    }

    /**
     * Open a new, empty dalnetra window.
     *
     * @param e ignored
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // No file is given, so the new window starts without loaded dalnetra data.
        Psmt.open(null, false);
    }
}
