package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

/**
 * Event signalling that the user authentication might have changed.
 * 
 * The source of this event can be assumed to be of type {@link UserAuthentication}.
 * 
 *
 */
public class AuthenticationChangeEvent extends EventObject {

    /**
     * Only a UserAuthentication can be the source, so the cast in getSource cannot fail.
     */
    public AuthenticationChangeEvent(UserAuthentication authentication) {
        super(authentication);
    }
    
    @Override
    public UserAuthentication getSource() {
        return (UserAuthentication) super.getSource();
    }

}
