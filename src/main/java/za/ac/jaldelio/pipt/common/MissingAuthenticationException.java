/*
 * Checked exception that carries only a message and holds no other state.
 */
package za.ac.jaldelio.pipt.common;

public class MissingAuthenticationException extends Exception {
    public MissingAuthenticationException(String message) {
        super(message);
    }
}
