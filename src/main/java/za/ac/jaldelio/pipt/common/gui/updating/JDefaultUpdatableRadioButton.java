/*
 * Binds a radio button to one named child of an XML element by giving JUpdatableRadioButton a
 * DefaultValueTransformer for that child. The constructors mirror JRadioButton's icon, text,
 * selection and action variants. The transformer passes values unchanged, so the child is expected
 * to hold a boolean.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.Action;
import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Radio button showing and updating the (boolean) child element with the given name of an XML
 * element.
 */
public class JDefaultUpdatableRadioButton extends JUpdatableRadioButton {

    /**
     * Only this constructor takes a form listener id; the others take the parent and element name
     * plus the radio-button arguments.
     */
    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName));
    }

    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, Icon icon) {
        super(new DefaultValueTransformer(parent, elementName), icon);
    }

    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, Icon icon, boolean selected) {
        super(new DefaultValueTransformer(parent, elementName), icon, selected);
    }

    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, String text, boolean selected) {
        super(new DefaultValueTransformer(parent, elementName), text, selected);
    }

    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, String text, Icon icon) {
        super(new DefaultValueTransformer(parent, elementName), text, icon);
    }

    public JDefaultUpdatableRadioButton(XmlElement parent, String elementName, Action action) {
        super(new DefaultValueTransformer(parent, elementName), action);
    }
}
