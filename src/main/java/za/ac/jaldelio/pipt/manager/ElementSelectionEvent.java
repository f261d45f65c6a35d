package za.ac.jaldelio.pipt.manager;

import java.util.EventObject;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Indicates that a different element in the Navigation Tree got selected
 */
public class ElementSelectionEvent extends EventObject {

    /**
     * May be null when the selection was cleared.
     */
    private XmlElement selected;

    /**
     * Constructs an ElementSelectionEvent with the given selected element
     *
     * @param source The source of this event
     * @param selected The selected element
     */
    public ElementSelectionEvent(Object source, XmlElement selected) {
        super(source);
        this.selected = selected;
    }

    /**
     * Gets the selected element
     *
     * @return The selected element
     */
    public XmlElement getSelected() {
        return selected;
    }
}
