/*
 * Binds a label to one named child of an XML element through a DefaultValueTransformer. Each
 * constructor builds the transformer from the parent and element name and passes it, with the
 * remaining JLabel-style text, icon and alignment arguments, to JUpdatableLabel.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Label showing the child element with the given name of an XML element. The form listener id names
 * the form the label belongs to.
 */
public class JDefaultUpdatableLabel extends JUpdatableLabel {

    public JDefaultUpdatableLabel(XmlElement parent, String elementName, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName));
    }

    public JDefaultUpdatableLabel(XmlElement parent, String elementName, String text, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text);
    }

    /**
     * The alignment is passed on as for a JLabel, e.g. SwingConstants.LEFT.
     */
    public JDefaultUpdatableLabel(XmlElement parent, String elementName, String text, int horizontalAlignment, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text, horizontalAlignment);
    }

    public JDefaultUpdatableLabel(XmlElement parent, String elementName, Icon image, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), image);
    }

    public JDefaultUpdatableLabel(XmlElement parent, String elementName, Icon image, int horizontalAlignment, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), image, horizontalAlignment);
    }

    public JDefaultUpdatableLabel(XmlElement parent, String elementName, String text, Icon icon, int horizontalAlignment, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text, icon, horizontalAlignment);
    }
}
