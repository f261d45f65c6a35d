package za.ac.jaldelio.pipt.common.gui.updating;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Text field showing and updating the child element with the given name of an XML element.
 */
public class JDefaultUpdatableTextField extends JUpdatableTextField {
    public JDefaultUpdatableTextField(XmlElement parent, String elementName) {
        super(new DefaultValueTransformer(parent, elementName));
        // Completeness is set up after the superclass constructor, because it registers this text
        // field as the listener target.
        DefaultValueTransformer.showCompleteness(this, parent, elementName);
    }

    public JDefaultUpdatableTextField(XmlElement parent, String elementName, int columns) {
        super(new DefaultValueTransformer(parent, elementName), columns);
        DefaultValueTransformer.showCompleteness(this, parent, elementName);
    }
}
