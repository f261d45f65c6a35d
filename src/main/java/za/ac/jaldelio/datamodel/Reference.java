package za.ac.jaldelio.datamodel;

/**
 * A reference to a referenceable element, which is resolved by the {@link ReferenceHandler}.
 */
public interface Reference {
    /**
     * Gets the value of the reference in its string form.
     * 
     * @return The value of the reference.
     */
    String getRef();

    /**
     * Sets the value of the reference in its string form.
     * 
     * @param ref The new value of the reference.
     */
    public void setRef(String ref);

    /**
     * Sets the value of the reference in its string form. Should not dispatch change events.
     * 
     * @param ref The new value of the reference.
     */
    public void _setRef(String ref);

    /**
     * Sets the element which was referenced last.
     * 
     * @param referencedLast The element referenced last.
     */
    void setReferencedLast(XmlElement referencedLast);

    /**
     * Gets the parent element of this reference.
     * 
     * @return The parent element of this reference.
     */
    XmlElement getParent();
}
