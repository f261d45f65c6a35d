/*
 * Clears the DefaultAuthentication and stays enabled only while authentication is valid. The
 * constructor registers a listener that recomputes the enabled state on each authentication
 * change, and it also sets the state once immediately.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.common.AuthenticationChangeEvent;
import za.ac.jaldelio.pipt.common.AuthenticationChangeListener;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

public class LogoutAction extends AbstractManagerAction {

    public LogoutAction() {
        super(ManagerResourceBundle.get("actions_logout"), ManagerIcons.getLogoutIcon(), ManagerResourceBundle.get("actions_logout_sd"));
        DefaultAuthentication.getInstance().addAuthenticationChangeListener(new AuthenticationChangeListener() {
            
            public void authenticationStateChanged(AuthenticationChangeEvent event) {
                // Uses the condition opposite to LoginAction, so for the same isValid result
                // exactly one of the two actions is enabled.
                setEnabled(DefaultAuthentication.getInstance().isValid());
            }
            
        });
        setEnabled(DefaultAuthentication.getInstance().isValid());
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        DefaultAuthentication.getInstance().clear();
    }
    
}
