package za.ac.jaldelio.datamodel;

/**
 * An object which has the ability to be referenced by {@link Reference}s and is
 * handled by the {@link ReferenceHandler}.
 */
public interface Referenceable {
    /**
     * Gets the id of this object.
     * 
     * @return The id of this object.
     */
    public String getId();

    /**
     * Sets the id of this object.
     * 
     * @param id The id of this object.
     */
    public void setId(String id);

    /**
     * Sets the id of this object. Should not dispatch change events.
     * 
     * @param id The id of this object.
     */
    public void _setId(String id);
}
