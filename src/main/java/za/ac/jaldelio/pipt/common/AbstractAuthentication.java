package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract implementation for {@link UserAuthentication}. 
 *
 */
public abstract class AbstractAuthentication implements UserAuthentication {
    /**
     * The username
     */
    private String username;
    
    /**
     * The password
     */
    private char[] password;
    
    /**
     * A flag to track whether the authentication is valid or not
     */
    private Boolean valid;
    
    /**
     * List of authentication change listeners
     */
    private List<AuthenticationChangeListener> listeners = new ArrayList<AuthenticationChangeListener>();
    
    /**
     * The check result is cached until the username, password or clear resets it; any exception
     * counts as invalid.
     */
    @Override
    public boolean isValid() {
        // if valid is null, perform the authentication check
        if (valid == null) {
            try {
                // This runs the subclass check, which may be slow, and it runs even when the
                // username or password is null.
                checkAuthentication(getUsername(), getPassword());
                valid = true;
            } catch (Exception exception) {
                valid = false;
            }
        }
        
        return valid;
    }

    @Override
    public void clear() {
        // get the authentication status
        boolean authenticationComplete = hasUsername() && hasPassword() && isValid();
        
        // clear the username and password
        username = null;
        
        // zero the password
        if (password != null) {
            // Overwrites the array in place, so any caller still holding the array from
            // getPassword sees zeros.
            for (int i = 0; i < password.length; i++) {
                password[i] = 0;
            }
        }
            
        password = null;
        
        // reset the valid status
        valid = null;
        
        // if the complete authentication has change, send an authentication change event
        if (authenticationComplete) {
            fireAuthenticationChangeEvent();
        }
    }

    @Override
    public boolean hasUsername() {
        return username != null;
    }

    @Override
    public boolean hasPassword() {
        return password != null;
    }
    
    @Override
    public void addAuthenticationChangeListener(AuthenticationChangeListener listener) {
        listeners.add(listener);
    }
    
    @Override
    public void removeAuthenticationChangeListener(AuthenticationChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Set the username for the authentication
     * @param username the username
     */
    protected void setUsername(String username) {
        // get the authentication status
        boolean authenticationCompleteBefore = hasUsername() && hasPassword() && isValid();
        
        // store the new username
        this.username = username;
        
        // reset the valid field
        valid = null;
        
        // get the new authentication status
        boolean authenticationCompleteAfter = hasUsername() && hasPassword() && isValid();
        
        // if the authentication status has changed
        if (authenticationCompleteBefore != authenticationCompleteAfter) {
            // fire an authentication change event
            fireAuthenticationChangeEvent();
        }
    }

    @Override
    public String getUsername() {
        return username;
    }
    
    /**
     * Set the password for the authentication
     * @param password the new password
     */
    protected void setPassword(char[] password) {
        // get the authentication status
        boolean authenticationCompleteBefore = hasUsername() && hasPassword() && isValid();
        
        // zero the previous password
        if (this.password != null) {
            // The caller's old array is zeroed even if it passes the same array back in.
            for (int i = 0; i < this.password.length; i++) {
                this.password[i] = 0;
            }
        }
        
        // store the new password
        this.password = password;
        
        // reset the valid field
        valid = null;
        
        // get the new authentication status
        boolean authenticationCompleteAfter = hasUsername() && hasPassword() && isValid();
        
        // if the authentication status has changed
        if (authenticationCompleteBefore != authenticationCompleteAfter) {
            // fire an authentication change event
            fireAuthenticationChangeEvent();
        }
    }

    @Override
    public char[] getPassword() {
        // Returns the stored array itself, not a copy; clear and setPassword zero it.
        return password;
    }
    
    /**
     * Fire an authentication change event
     */
    private void fireAuthenticationChangeEvent() {
        AuthenticationChangeEvent event = new AuthenticationChangeEvent(this);
        
        // Listeners are called on the calling thread in the order they were added; adding or
        // removing a listener here throws ConcurrentModificationException.
        for (AuthenticationChangeListener listener: listeners) {
            listener.authenticationStateChanged(event);
        }
    }
    
    /**
     * Check whether the authentication is correct or not
     * @param username the username
     * @param password the password
     * @throws Exception if the authentication is in error or not
     */
    protected abstract void checkAuthentication(String username, char[] password) throws Exception;
}
