package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Extension of ButtonGroup which saves the last selected button (preferences) and pre-selects that button
 * when created again with the same group id for later use.
 */
public class StateSavingButtonGroup extends ButtonGroup {

    /** The general id of the button group (prefixed by 'StateSavingButtonGroup' in the preferences dict). */
    private String groupId;

    /** The saved selected index in the list of added buttons (or -1 if none saved). */
    private int selectedIndex;

    /** List of buttons added so far. */
    private List<AbstractButton> addedButtons = new ArrayList<AbstractButton>();

    /**
     * Constructor.
     * @param groupId the id of the button group
     */
    public StateSavingButtonGroup(String groupId) {
        // The prefix keeps these keys apart from other entries in the shared user-root preferences
        // node.
        this.groupId = "StateSavingButtonGroup|" + groupId;
        // Holds -1 when no selection has been stored yet.
        selectedIndex = Preferences.userRoot().getInt(this.groupId, -1);
    }

    /** Add a button to the button group.
     * @param b the button to add.
     */
    public void add(AbstractButton b) {
        super.add(b);
        addedButtons.add(b);
        // The index is the position in add order. Buttons must be added in the same order every
        // time for the saved choice to restore the right button.
        if (addedButtons.size()-1 == selectedIndex) {
            b.setSelected(true);
        }
        // Each listener keeps the index the button had when it was added.
        b.addItemListener(new SelectionRegistrationListener(addedButtons.size()-1));
    }

    /** Overridden to disable removing a button. */
    public void remove(AbstractButton b) {
        // Removing a button would shift the indices that the saved preference refers to.
        throw new UnsupportedOperationException("Removing a button is not supported");
    }

    /**
     * Listener that updates the selection in the preferences.
     */
    private class SelectionRegistrationListener implements ItemListener {

        private int index;

        /**
         * Constructor.
         * @param index of button
         */
        public SelectionRegistrationListener(int index) {
            this.index = index;
        }

        /** Handle item events and update the selected index in the preferences dict. */
        public void itemStateChanged(ItemEvent e) {
            // Only selection events are stored; deselection events leave the saved index
            // unchanged.
            if (addedButtons.get(index).isSelected()) {
                Preferences.userRoot().putInt(groupId, index);
            }
        }
    }
}
