package za.ac.jaldelio.datamodel;

/**
 * Thrown when a value cannot be converted to the type a property requires.
 */
@SuppressWarnings("serial")
public class ParseException extends IllegalArgumentException {
    private final Object parsedValue;

    public ParseException(Object parsedValue) {
        // The message holds the value's toString; a null value gives "The value null cannot be
        // parsed."
        super("The value " + parsedValue + " cannot be parsed.");
        this.parsedValue = parsedValue;
    }

    public ParseException(Object parsedValue, Throwable cause) {
        super("The value " + parsedValue + " cannot be parsed.", cause);
        this.parsedValue = parsedValue;
    }

    public Object getParsedValue() {
        return parsedValue;
    }
}
