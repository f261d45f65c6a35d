package za.ac.jaldelio.pipt.common.gui;

/**
 * Validator for values that users enter.
 */
public interface InputValueChecker {

    /**
     * @param value user input to check
     * @throws IllegalArgumentException if input is invalid
     */
    public void check(Object value) throws IllegalArgumentException;
}
