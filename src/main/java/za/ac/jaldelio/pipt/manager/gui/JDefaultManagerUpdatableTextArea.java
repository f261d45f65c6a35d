package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextArea;

/**
 * Updatable text area of the Manager's forms, linked to the element with the given name of the given
 * parent.
 */
public class JDefaultManagerUpdatableTextArea extends JDefaultUpdatableTextArea {

    /**
     * Unlike the Manager combo box, this passes no listener group id to the superclass.
     */
    public JDefaultManagerUpdatableTextArea(XmlElement parent, String elementName) {
        super(parent, elementName);
    }

    public JDefaultManagerUpdatableTextArea(XmlElement parent, String elementName, int rows, int columns) {
        super(parent, elementName, rows, columns);
    }
}
