/*
 * Binds a check box to one named child of an XML element by handing JUpdatableCheckBox a
 * DefaultValueTransformer for that child. The constructors mirror the usual check-box variants
 * (icon, text, selection, action), and each passes the form listener id on to the superclass.
 * Values pass through the transformer unchanged, so the child is expected to hold a boolean.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.Action;
import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Check box showing and updating the (boolean) child element with the given name of an XML element.
 */
public class JDefaultUpdatableCheckBox extends JUpdatableCheckBox {
    /**
     * Each constructor builds its own transformer from the parent and element name; its remaining
     * arguments go to the superclass as given.
     */
    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, Icon icon, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), icon, formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, Icon icon, boolean selected, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), icon, selected, formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, String text, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text, formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, String text, boolean selected, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text, selected, formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, String text, Icon icon, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), text, icon, formListenerId);
    }

    public JDefaultUpdatableCheckBox(XmlElement parent, String elementName, Action action, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), action, formListenerId);
    }
}
