package za.ac.jaldelio.datamodel;

/**
 * Thrown when a part of the data model (such as the detector plugins) cannot be set up.
 */
@SuppressWarnings("serial")
public class DataModelException extends RuntimeException {
    /**
     * Unchecked, so schema and plugin setup failures need no throws clause on the callers.
     */
    public DataModelException(String message) {
        super(message);
    }

    public DataModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
