/*
 * Checks that a combo box and a typed entry report their action name through UpdateAction when
 * their value changes, by recording every reported name in a list.
 */
package test.apps;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import apps.LabelCombo;
import apps.LabelTypeEntry;
import dalnetra.UpdateAction;

/** The label widgets report a changed value to their action. */
public class LabelWidgetsTest {

    @Test
    public void changedValuesAreReported() {
        final List<String> updates = new ArrayList<String>();
        UpdateAction action = new UpdateAction() {
            public void update(String actionName) {
                updates.add(actionName);
            }
        };
        LabelCombo combo = new LabelCombo("Mode", new Object[]{"a", "b", "c"}, action, "mode");
        combo.setValue(2);
        assertEquals("c", combo.getSelectedItem());
        assertEquals("mode", updates.get(updates.size() - 1));

        LabelTypeEntry entry = new LabelTypeEntry("Width", 1.5, true, action, "width");
        entry.getTextField().setText("2.25");
        // postActionEvent fires the field's action listeners as if Enter were pressed, which makes
        // the entry report the change and parse its new text.
        entry.getTextField().postActionEvent();
        assertEquals("width", updates.get(updates.size() - 1));
        assertEquals(2.25, entry.getDouble(), 1e-9);
    }
}
