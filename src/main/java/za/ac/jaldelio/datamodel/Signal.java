package za.ac.jaldelio.datamodel;

/**
 * A signal of some type, with the object it is about and the cause of the signal.
 */
public class Signal {
    /**
     * Fields are set once and never change, and none is checked for null.
     */
    private final SignalType type;
    private final Object value;
    private final Object source;

    /**
     * Create a new signal
     *
     * @param type The type of signal
     * @param value The object that is the focus of the signal
     * @param source The cause of this signal
     */
    public Signal(SignalType type, Object value, Object source) {
        this.type = type;
        this.value = value;
        this.source = source;
    }

    public SignalType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * @return The source of the signal
     */
    public Object getSource() {
        return source;
    }
}
