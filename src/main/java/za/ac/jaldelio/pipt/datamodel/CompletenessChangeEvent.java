/*
 * Event telling listeners that an XmlElement became complete or incomplete, optionally naming one
 * of its child elements; the element is also handed to EventObject as the event source, so
 * getSource and getElement return the same object.
 */
package za.ac.jaldelio.pipt.datamodel;

import java.util.EventObject;

import za.ac.jaldelio.datamodel.XmlElement;

public class CompletenessChangeEvent extends EventObject {
    
    private XmlElement element;
    private String childElement;
    private boolean complete;
    
    public CompletenessChangeEvent(XmlElement element, boolean complete) {
        // Passes a null child element, so getChildElement returns null for events built with this
        // constructor.
        this(element, null, complete);
    }

    public CompletenessChangeEvent(XmlElement element, String childElement, boolean complete) {
        super(element);
        this.element = element;
        this.childElement = childElement;
        this.complete = complete;
    }
    
    public XmlElement getElement() {
        return element;
    }
    
    public String getChildElement() {
        return childElement;
    }
    
    public boolean isComplete() {
        return complete;
    }
    
}
