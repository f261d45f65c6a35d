/*
 * Shows the shared preferences window, the same instance on each use.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.UserPreferencesFrame;

/**
 * Opens the preferences window.
 */
@SuppressWarnings("serial")
public class UserPreferencesAction extends AbstractManagerAction {

    public UserPreferencesAction() {
        super("Preferences...", null, "Change your preferences");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        UserPreferencesFrame.getInstance().setVisible(true);
    }
}
