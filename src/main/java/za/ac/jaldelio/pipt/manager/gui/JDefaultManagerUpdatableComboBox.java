package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;

/**
 * Updatable combo box of the Manager's forms, linked to the element with the given name of the
 * given parent; its update listeners belong to the Manager's form listener group.
 */
public class JDefaultManagerUpdatableComboBox extends JDefaultUpdatableComboBox {

    /**
     * The listener group of the Manager's form widgets.
     */
    public static final String MANAGER_FORM_LISTENER_ID = "PIPT_MANAGER_FORM";

    /**
     * Links the box to the element without fixed items; callers in this package then call
     * useEnumeratedValues() to fill it. Its listeners join the Manager form group.
     */
    public JDefaultManagerUpdatableComboBox(XmlElement parent, String elementName) {
        super(parent, elementName, MANAGER_FORM_LISTENER_ID);
    }

    /**
     * Same link and listener group, but offering the given items as the choices.
     */
    public JDefaultManagerUpdatableComboBox(XmlElement parent, String elementName, Object[] items) {
        super(parent, elementName, items, MANAGER_FORM_LISTENER_ID);
    }
}
