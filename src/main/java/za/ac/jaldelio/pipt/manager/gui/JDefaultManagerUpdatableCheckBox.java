package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableCheckBox;

/**
 * Updatable check box of the Manager's forms, linked to the element with the given name of the
 * given parent.
 */
public class JDefaultManagerUpdatableCheckBox extends JDefaultUpdatableCheckBox {

    public JDefaultManagerUpdatableCheckBox(XmlElement parent, String elementName) {
        // Uses the combo box's listener id, so the check boxes and combo boxes of Manager forms
        // share one listener id.
        super(parent, elementName, JDefaultManagerUpdatableComboBox.MANAGER_FORM_LISTENER_ID);
    }

    public JDefaultManagerUpdatableCheckBox(XmlElement parent, String elementName, String text) {
        super(parent, elementName, text, JDefaultManagerUpdatableComboBox.MANAGER_FORM_LISTENER_ID);
    }
}
