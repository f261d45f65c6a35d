/*
 * Starts authentication through DefaultAuthentication and stays enabled only while there is no
 * valid authentication. A listener registered in the constructor recomputes the enabled state on
 * each authentication change, and the state is also set once at construction.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.common.AuthenticationChangeEvent;
import za.ac.jaldelio.pipt.common.AuthenticationChangeListener;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

public class LoginAction extends AbstractManagerAction {
    
    public LoginAction() {
        super(ManagerResourceBundle.get("actions_login"), ManagerIcons.getLoginIcon(), ManagerResourceBundle.get("actions_login_sd"));
        DefaultAuthentication.getInstance().addAuthenticationChangeListener(new AuthenticationChangeListener() {
            
            public void authenticationStateChanged(AuthenticationChangeEvent event) {
                // Enabled exactly when authentication is not valid, the opposite of LogoutAction.
                setEnabled(!DefaultAuthentication.getInstance().isValid());
            }
            
        });
        // Sets the state at construction as well, so it is correct before any change event
        // arrives.
        setEnabled(!DefaultAuthentication.getInstance().isValid());
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        DefaultAuthentication.getInstance().authenticate();
    }
    
}
