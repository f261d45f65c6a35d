/*
 * Filters completeness events so that a component reacts only to its own element. The event must
 * come from the same parent instance, compared by identity rather than equals, and name the same
 * child element; its completeness flag is then forwarded to the component.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeEvent;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeListener;

/**
 * Passes the completeness state of a child element of a parent element on to the component showing
 * it.
 */
public class DefaultShowingCompletenessListener implements CompletenessChangeListener {
    private ShowingCompletenessState component;
    private XmlElement parent;
    private String elementName;

    public DefaultShowingCompletenessListener(ShowingCompletenessState component, XmlElement parent, String elementName) {
        this.component = component;
        this.parent = parent;
        this.elementName = elementName;
    }

    @Override
    public void completenessChanged(CompletenessChangeEvent event) {
        // Calling equals on elementName makes a null child name in the event harmless, but
        // elementName itself must not be null.
        if (event.getElement() == parent && elementName.equals(event.getChildElement())) {
            component.showCompletenessState(event.isComplete());
        }
    }
}
