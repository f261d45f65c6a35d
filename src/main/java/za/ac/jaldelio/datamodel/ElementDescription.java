/*
 * Identifies a named field on a given parent element. Equality and hashing use the parent's _id()
 * and the name, so descriptions built from different parent objects with equal ids match as map
 * keys, for example in the listener map.
 */
package za.ac.jaldelio.datamodel;

/**
 * This class describes an element (field) of an XML element class (bean).
 */
public class ElementDescription {
    
    private XmlElement parent;
    private String name;
    
    public ElementDescription(XmlElement parent, String name) {
        this.parent = parent;
        this.name = name;
    }
    
    public XmlElement getParent() {
        return parent;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean equals(Object o) {
        return o instanceof ElementDescription && ((ElementDescription)o).getParent()._id().equals(parent._id()) && ((ElementDescription)o).getName().equals(name);
    }

    public int hashCode() {
        return parent._id().hashCode() + name.hashCode();
    }

    public String toString() {
        return name + " [parent: " + parent + "]";
    }
}
