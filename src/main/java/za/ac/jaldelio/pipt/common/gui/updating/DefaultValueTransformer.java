package za.ac.jaldelio.pipt.common.gui.updating;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.SingleElementTransformer;

/**
 * Passes the value of a single child element unchanged between the model and the view; the model
 * converts it to the element's type.
 */
class DefaultValueTransformer extends SingleElementTransformer {
    DefaultValueTransformer(XmlElement parent, String elementName) {
        super(new ElementDescription(parent, elementName));
    }

    @Override
    protected Object transformToElementValue(Object value) {
        // The value passes through unchanged in both directions.
        return value;
    }

    @Override
    protected Object transformFromElementValue(Object elementValue) {
        return elementValue;
    }

    /**
     * Registers a listener showing the completeness of the element in the component, and shows the
     * current state.
     */
    static void showCompleteness(ShowingCompletenessState component, XmlElement parent, String elementName) {
        // The component must also be an ElementListenerTarget, or this cast throws
        // ClassCastException.
        parent.addCompletenessChangeListener(new DefaultShowingCompletenessListener(component, parent, elementName),
                                             (za.ac.jaldelio.datamodel.ElementListenerTarget) component);
        // The child is required when the schema demands at least one occurrence and the parent is
        // itself required, or when the parent already has content. The component shows complete if
        // the child is not required or is set.
        boolean required = (parent.getMinOccurs(elementName) > 0 && parent.xmlElementRequired()) || !parent.isEmpty();
        component.showCompletenessState(!required || parent.getProperty(elementName) != null);
    }
}
