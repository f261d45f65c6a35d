package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown when a value is refused, either by the schema validation (with the validator's warnings,
 * errors and fatal errors) or by another check (with its cause or message).
 */
@SuppressWarnings("serial")
public class InvalidValueException extends RuntimeException {
    /**
     * The lists start empty and are only added to, so they are never null and the getters return
     * them directly.
     */
    private List<XmlValidationException> warnings = new ArrayList<XmlValidationException>();
    private List<XmlValidationException> errors = new ArrayList<XmlValidationException>();
    private List<XmlValidationException> fatalErrors = new ArrayList<XmlValidationException>();

    public InvalidValueException(String message) {
        super(message);
    }

    /**
     * The message is the first message found along the chain of causes, as a wrapping exception
     * (such as the InvocationTargetException of a setter called by reflection) may have none.
     */
    public InvalidValueException(Exception cause) {
        super(firstMessage(cause), cause);
    }

    private static String firstMessage(Throwable cause) {
        for (Throwable t = cause; t != null; t = t.getCause()) {
            if (t.getMessage() != null) {
                return t.getMessage();
            }
            // Stops a getCause that returns the throwable itself from looping forever.
            if (t.getCause() == t) {
                break;
            }
        }
        // Null when no throwable in the chain has a message.
        return null;
    }

    /**
     * The lists are copied, as the validator reuses its own lists for the next run.
     */
    public InvalidValueException(List<XmlValidationException> warnings, List<XmlValidationException> errors,
                                 List<XmlValidationException> fatalErrors) {
        // Fatal errors take precedence over errors. Warnings never provide the message; with
        // neither, the message is "Invalid value".
        super(firstMessage(fatalErrors, errors));
        if (warnings != null) this.warnings.addAll(warnings);
        if (errors != null) this.errors.addAll(errors);
        if (fatalErrors != null) this.fatalErrors.addAll(fatalErrors);
    }

    private static String firstMessage(List<XmlValidationException> fatalErrors, List<XmlValidationException> errors) {
        if (fatalErrors != null && !fatalErrors.isEmpty()) return fatalErrors.get(0).getMessage();
        if (errors != null && !errors.isEmpty()) return errors.get(0).getMessage();
        return "Invalid value";
    }

    public List<XmlValidationException> getWarnings() {
        return warnings;
    }

    public List<XmlValidationException> getErrors() {
        return errors;
    }

    public List<XmlValidationException> getFatalErrors() {
        return fatalErrors;
    }
}
