/*
 * Declares access to credentials: authenticate may throw MissingAuthenticationException, the
 * password is returned as a char array, and AuthenticationChangeListener instances can be
 * registered and removed.
 */
package za.ac.jaldelio.pipt.common;

/**
 * Interface for user authentication.
 */
public interface UserAuthentication {
   public void authenticate() throws MissingAuthenticationException;
   public String getUsername();
   public char[] getPassword();
   public boolean hasUsername();
   public boolean hasPassword();
   public boolean isValid();
   public void clear();
   public void addAuthenticationChangeListener(AuthenticationChangeListener listener);
   public void removeAuthenticationChangeListener(AuthenticationChangeListener listener);
}
