/*
 * Binds a multi-selection Swing list to a data model value through a DataModelAccess, with a "not
 * set" item appended after the given items to stand for null. Every selection change goes through
 * one listener, which stops "not set" from being selected together with other items and then
 * pushes the selection to the model. Values move between model and list as arrays, matched to
 * items by their string form.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;

public class JUpdatableList extends JList implements UpdatableValue {

    private DataModelAccess dataModelAccess;

    private static final String NOT_SET = "not set";

    public JUpdatableList(ValueTransformer valueTransformer) {
        init(valueTransformer, new Object[0]);
    }

    public JUpdatableList(ValueTransformer valueTransformer, Object[] items) {
        init(valueTransformer, items);
    }

    public JUpdatableList(ValueTransformer valueTransformer, Vector<?> items) {
        // The vector's items are copied into a new list model in init, so later changes to the
        // vector do not reach the list.
        init(valueTransformer, items.toArray());
    }

    private void init(ValueTransformer valueTransformer, Object[] initialListItems) {
        // Several separate ranges may be selected at once, which is why the value is an array.
        setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        dataModelAccess = new DataModelAccess(this, valueTransformer, this);

        DefaultListModel listModel = new DefaultListModel();
        for (Object item : initialListItems) listModel.addElement(item);
        listModel.addElement(NOT_SET);
        setModel(listModel);

        addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                int index = indexOf(NOT_SET);
                // Example: with items A, B and "not set", selecting B and then adding "not set"
                // leaves only "not set" selected, so the model sees null rather than a mix.
                if (index >= 0 && isSelectedIndex(index) && getSelectedIndices().length > 1) {
                    clearSelection();
                    setSelectedIndex(index);
                }
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
    }

    public void setUpdatableValue(Object newValue) {
        Object[] items;
        if (newValue != null) {
            // A single value is wrapped in a one-item array, and null selects "not set". Entries
            // with no matching item are skipped, so an unknown value can leave nothing selected.
            if (!newValue.getClass().isArray()) {
                items = new Object[]{newValue};
            } else {
                items = (Object[]) newValue;
            }
        } else {
            items = new Object[]{NOT_SET};
        }

        getSelectionModel().clearSelection();
        for (Object item : items) {
            int index = indexOf(item);
            if (index >= 0)
                getSelectionModel().addSelectionInterval(index, index);
        }
    }

    public Object getUpdatableValue() {
        int notSetIndex = indexOf(NOT_SET);
        // A selected "not set" outranks everything else and gives null; otherwise the selected
        // items come back in list order, and an empty selection gives an empty array, not null.
        if (notSetIndex >= 0 && isSelectedIndex(notSetIndex)) {
            return null;
        } else {
            ArrayList<Object> newValue = new ArrayList<Object>();
            for (int i = 0; i < getModel().getSize(); i++) {
                if (isSelectedIndex(i))
                    newValue.add(getModel().getElementAt(i));
            }
            return newValue.toArray();
        }
    }

    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    /**
     * Matches by toString, so a value equal in text to an item selects it even if the objects
     * differ; the first match wins and -1 means no match. Null maps to the "not set" index.
     */
    private int indexOf(Object object) {
        if (object == null) {
            return indexOf(NOT_SET);
        } else {
            String objectString = object.toString();
            for (int i = 0; i < getModel().getSize(); i++) {
                if (objectString.equals(getModel().getElementAt(i).toString()))
                    return i;
            }
            return -1;
        }
    }

    public void forceUpdate() {
        int index = indexOf(NOT_SET);
        // Applies the same rule as the selection listener, so a forced push never sends a
        // selection mixing "not set" with other items.
        if (index >= 0 && isSelectedIndex(index) && getSelectedIndices().length > 1) {
            clearSelection();
            setSelectedIndex(index);
        }
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    public Object getTargetComponent() {
        return this;
    }
}
