/*
 * Classifies a change between an old and a new value as addition, removal, replacement or none,
 * and carries a display label that toString returns.
 */
package za.ac.jaldelio.datamodel;

public enum XmlElementChangeType {
    REPLACEMENT("Replacement"),
    ADDITION("Addition"),
    REMOVAL("Removal"),
    NONE("None");

    private String representation;

    XmlElementChangeType(String representation) {
        this.representation = representation;
    }

    /**
     * A null old value with a non-null new one gives ADDITION, the reverse gives REMOVAL, two
     * nulls or equal values give NONE, and two different non-null values such as "a" and "b" give
     * REPLACEMENT.
     */
    public static XmlElementChangeType changeType(Object oldValue, Object newValue) {
        if(oldValue == null || newValue == null || oldValue.equals(newValue)) {
            if(oldValue == null && newValue != null) {
                return ADDITION;
            }
            else if(oldValue != null && newValue == null) {
                return REMOVAL;
            }
            else {
                return NONE;
            }
        }
        return REPLACEMENT;
    }

    public String toString() {
        return representation;
    }
}
