package za.ac.jaldelio.datamodel;

/**
 * Thrown by the non-schema checks of an element (performNonSchemaChecking). A fatal exception makes
 * the change that caused it be refused; a non-fatal one only reports a problem.
 */
@SuppressWarnings("serial")
public class NonSchemaValidationException extends Exception {
    private final boolean fatal;

    /**
     * A checked exception, so code calling the checks must catch or declare it. The fatal flag
     * cannot change later.
     */
    public NonSchemaValidationException(String message, boolean fatal) {
        super(message);
        this.fatal = fatal;
    }

    public boolean isFatal() {
        return fatal;
    }
}
