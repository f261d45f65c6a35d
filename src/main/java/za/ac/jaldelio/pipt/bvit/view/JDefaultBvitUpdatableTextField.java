/*
 * Passes the parent element and element name, and optionally a column count, straight to
 * JDefaultUpdatableTextField, adding no behaviour of its own.
 */
package za.ac.jaldelio.pipt.bvit.view;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextField;

/**
 * Update the Bvit for text based elements.
 */
public class JDefaultBvitUpdatableTextField extends JDefaultUpdatableTextField {

    public JDefaultBvitUpdatableTextField(XmlElement parent, String elementName) {
        super(parent, elementName);
    }
    
    public JDefaultBvitUpdatableTextField(XmlElement parent, String elementName, int columns) {
        super(parent, elementName, columns);
    }
}
