package za.ac.jaldelio.pipt.common.gui.updating;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Text area showing and updating the child element with the given name of an XML element.
 */
public class JDefaultUpdatableTextArea extends JUpdatableTextArea {
    public JDefaultUpdatableTextArea(XmlElement parent, String elementName) {
        super(new DefaultValueTransformer(parent, elementName));
        // Completeness is set up after the superclass constructor, because it registers this text
        // area as the listener target.
        DefaultValueTransformer.showCompleteness(this, parent, elementName);
    }

    public JDefaultUpdatableTextArea(XmlElement parent, String elementName, int rows, int columns) {
        super(new DefaultValueTransformer(parent, elementName), rows, columns);
        DefaultValueTransformer.showCompleteness(this, parent, elementName);
    }
}
