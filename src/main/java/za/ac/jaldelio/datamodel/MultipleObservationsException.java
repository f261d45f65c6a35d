package za.ac.jaldelio.datamodel;

/**
 * Thrown when a second observation is added where only one is allowed.
 */
@SuppressWarnings("serial")
public class MultipleObservationsException extends IllegalArgumentException {
    /**
     * An IllegalArgumentException, so handlers for that type also catch it.
     */
    public MultipleObservationsException(String message) {
        super(message);
    }
}
