/*
 * Binds a combo box to one named child of an XML element through a DefaultValueTransformer, with
 * items given as a model, an array, a vector or not at all. Every constructor ends in init, which
 * keeps the parent and element name, sets the listener group id and registers the completeness
 * display. useEnumeratedValues can then replace the items with the child's enum constants and
 * reload the current value from the model.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Combo box showing and updating the child element with the given name of an XML element.
 */
public class JDefaultUpdatableComboBox extends JUpdatableComboBox {
    /**
     * Kept so that useEnumeratedValues can look up the child's enum constants.
     */
    private XmlElement parent;
    private String elementName;

    public JDefaultUpdatableComboBox(XmlElement parent, String elementName, ComboBoxModel comboBoxModel, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), comboBoxModel);
        init(parent, elementName, formListenerId);
    }

    public JDefaultUpdatableComboBox(XmlElement parent, String elementName, Object[] items, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), items);
        init(parent, elementName, formListenerId);
    }

    public JDefaultUpdatableComboBox(XmlElement parent, String elementName, Vector<?> items, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName), items);
        init(parent, elementName, formListenerId);
    }

    public JDefaultUpdatableComboBox(XmlElement parent, String elementName, String formListenerId) {
        super(new DefaultValueTransformer(parent, elementName));
        init(parent, elementName, formListenerId);
    }

    private void init(XmlElement parent, String elementName, String formListenerId) {
        this.parent = parent;
        this.elementName = elementName;
        // listenerGroupId is inherited; setting it here gives all four constructors the same
        // grouping.
        this.listenerGroupId = formListenerId;
        DefaultValueTransformer.showCompleteness(this, parent, elementName);
    }

    /**
     * Offers the constants of the element's enumeration type (after "not set"), leaving out the
     * given ones.
     *
     * @param excluded the constants not to offer
     */
    public void useEnumeratedValues(Object... excluded) {
        List<Object> items = new ArrayList<Object>();
        // NOT_SET comes first, so an element with no value still has an entry to show.
        items.add(NOT_SET);
        List<Enum<?>> constants = parent.enumConstants().get(elementName);
        // An element without an enumeration type has no entry in enumConstants, so this fails at
        // once and names the element.
        if (constants == null) {
            throw new IllegalArgumentException("The element " + elementName + " has no enumerated values.");
        }
        List<Object> excludedList = Arrays.asList(excluded);
        for (Enum<?> constant : constants) {
            // contains uses equals, so the excluded items must be the enum constants themselves,
            // e.g. Grating.OPEN.
            if (!excludedList.contains(constant)) {
                items.add(constant);
            }
        }
        setModel(new DefaultComboBoxModel(items.toArray()));
        // The new model replaces the old selection, so the element's current value is passed on
        // from the model again to select the matching entry.
        dataModelAccess.passOnFromModel();
    }
}
