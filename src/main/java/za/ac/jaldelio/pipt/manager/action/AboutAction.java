/*
 * Menu action that shows the manager's about text, with its name, version and schema version, in a
 * plain message dialog.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Shows the version information of the Manager.
 */
@SuppressWarnings("serial")
public class AboutAction extends AbstractManagerAction {

    public AboutAction() {
        super("About", null, "Show information about the PIPT Manager");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // about reads the version resource on each call and shows "unknown" if the resource can't
        // be read.
        ManagerOptionPane.showMessageDialog(PIPTManager.getInstance().about(), "About", JOptionPane.PLAIN_MESSAGE, null);
    }
}
