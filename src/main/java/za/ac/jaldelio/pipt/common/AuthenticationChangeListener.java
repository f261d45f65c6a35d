package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

/**
 * Listener for events indicating a change in the authentication.
 * 
 *
 */
public interface AuthenticationChangeListener extends EventListener {

    /**
     * Called whenever the authentication might have changed, not only on an actual change.
     */
    public void authenticationStateChanged(AuthenticationChangeEvent event);
    
}
