package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Action for dalnetra optimization, which isn't supported yet.
 *
 */
public class OptimizationAction extends AbstractAction {

    /** The target dalnetra. */
    private Psmt psmt;

    public OptimizationAction(Psmt psmt) {
        this.psmt = psmt;

        putValue(NAME, "Optimize");
        putValue(SHORT_DESCRIPTION, "Optimize the dalnetra");
    }

    public void actionPerformed(ActionEvent e) {
        String message = "Optimizing slitmasks isn't supported yet.";
        // A null parent centres the dialog on the screen rather than over the dalnetra window.
        JOptionPane.showMessageDialog(null, message, "Sorry", JOptionPane.PLAIN_MESSAGE);
    }
}
