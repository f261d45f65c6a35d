/*
 * Opens the help page of the current server in the desktop browser, building its address from the
 * server URL.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Opens the help pages of the server in the browser.
 */
@SuppressWarnings("serial")
public class OnlineHelpAction extends AbstractManagerAction {

    public OnlineHelpAction() {
        super(ManagerResourceBundle.get("actions_help"), null, ManagerResourceBundle.get("actions_help_sd"));
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        String url = PIPTManager.getInstance().getServer().getURL();
        try {
            // The trailing-slash check avoids a double slash: a URL ending in "/" gets "help"
            // appended, any other gets "/help".
            Desktop.getDesktop().browse(new URI(url.endsWith("/") ? url + "help" : url + "/help"));
        } catch (Exception e) {
            // Failures such as a malformed URI or a desktop without browse support are rethrown
            // unchecked, with the cause kept.
            throw new RuntimeException("The help pages couldn't be opened: " + e.getMessage(), e);
        }
    }
}
