package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextField;

/**
 * Updatable text field of the Manager's forms, linked to the element with the given name of the given
 * parent.
 */
public class JDefaultManagerUpdatableTextField extends JDefaultUpdatableTextField {

    /**
     * Unlike the Manager combo box, this passes no listener group id to the superclass.
     */
    public JDefaultManagerUpdatableTextField(XmlElement parent, String elementName) {
        super(parent, elementName);
    }

    public JDefaultManagerUpdatableTextField(XmlElement parent, String elementName, int columns) {
        super(parent, elementName, columns);
    }
}
