package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.generated.ElementReferenceImpl;

/**
 * Reference to an element (of type T) by its id.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ElementReference")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ElementReference")
public class ElementReference<T> extends ElementReferenceImpl implements Reference {
    /**
     * The element that this reference was last attached to (see XmlElement.addReference).
     */
    @XmlTransient
    private XmlElement referencedLast;

    public ElementReference() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Transient as well, so the property is neither written to nor read from XML.
     */
    @XmlTransient
    public XmlElement getReferencedLast() {
        return referencedLast;
    }

    /**
     * Set from outside when the reference is attached. This class never sets it itself.
     */
    public void setReferencedLast(XmlElement referencedLast) {
        this.referencedLast = referencedLast;
    }

    /**
     * A reference is shown as the element it refers to, or as its ref if that can't be found.
     */
    @Override
    public String toString() {
        // Without a ref there is no lookup.
        XmlElement referenced = getRef() != null ? referenceHandler().get(getRef()) : null;
        // A ref that can't be resolved shows as, for example, "<abc>", and a missing ref shows as
        // "<null>".
        return referenced != null ? referenced.toString() : "<" + getRef() + ">";
    }
}
