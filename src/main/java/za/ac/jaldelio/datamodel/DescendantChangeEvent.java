package za.ac.jaldelio.datamodel;

import java.util.EventObject;

/**
 * Fired by an element when it or one of its descendants has changed; the source is the changed
 * descendant.
 */
@SuppressWarnings("serial")
public class DescendantChangeEvent extends EventObject {
    public DescendantChangeEvent(XmlElement descendant) {
        super(descendant);
    }

    /**
     * The source is the descendant given to the constructor, not the element that fires the event.
     */
    public XmlElement getSource() {
        return (XmlElement) source;
    }

    public XmlElement getDescendant() {
        return getSource();
    }
}
