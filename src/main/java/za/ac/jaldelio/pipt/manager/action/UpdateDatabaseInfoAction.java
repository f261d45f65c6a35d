/*
 * Asks DatabaseInformation to update all of its data and confirms with a dialog. Any failure is
 * rethrown unchecked with its message, so the confirmation appears only after a successful update.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DatabaseInformation;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Downloads the partner and institute information from the server.
 */
@SuppressWarnings("serial")
public class UpdateDatabaseInfoAction extends AbstractManagerAction {

    public UpdateDatabaseInfoAction() {
        super("Update Science Database information", null, "Download the partner and institute information from the server");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        try {
            DatabaseInformation.getInstance().updateAll(false);
        } catch (Exception e) {
            throw new RuntimeException("The database information couldn't be updated: " + e.getMessage(), e);
        }
        // Reached only when updateAll returned without throwing.
        ManagerOptionPane.showMessageDialog("The database information has been updated.", "Update finished",
                JOptionPane.INFORMATION_MESSAGE, null);
    }
}
