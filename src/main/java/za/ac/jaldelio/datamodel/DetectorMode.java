package za.ac.jaldelio.datamodel;

/**
 * The detector modes of all instruments, with the names used in the XML and the database.
 */
public enum DetectorMode {
    NORMAL("Normal"),
    FRAME_TRANSFER("Frame Transfer"),
    SLOT_MODE("Slot Mode"),
    DRIFT_SCAN("Drift Scan"),
    SHUFFLE("Shuffle"),
    HRS("HRS"),
    BVIT("BVIT");

    private final String value;

    DetectorMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static DetectorMode fromValue(String value) {
        for (DetectorMode mode : values()) {
            // Exact, case-sensitive match against the XML and database name, not the constant
            // name.
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        // Unknown names, including null, throw; there is no default mode.
        throw new IllegalArgumentException(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
