package za.ac.jaldelio.datamodel;

/**
 * The types of schemas (or validation stages) supported. Note that this may be a one-to-many mapping to source, but this
 * mapping is transparent to the callers.
 */
public enum SchemaType {
    STRICT("strict"),
    LENIENT("lenient"),
    MARSHALLING("marshalling");

    private String representation;

    private SchemaType(String representation) {
        this.representation = representation;
    }

    @Override
    public String toString() {
        return representation;
    }
}
