package za.ac.jaldelio.datamodel;

/**
 * Implementations give one schema per version number, and failure is reported as a checked
 * exception.
 */
public interface SchemaDefined {
    /**
     * Returns the schema for the given version.
     */
    public Schema getSchema(int version) throws Exception;
}
