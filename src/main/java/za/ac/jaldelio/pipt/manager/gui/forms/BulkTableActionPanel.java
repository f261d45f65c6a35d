package za.ac.jaldelio.pipt.manager.gui.forms;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.table.ElementListTable;

/**
 * Lets the user apply an action to all the selected rows of a table at once.
 */
public class BulkTableActionPanel
{
    /**
     * An action applied to the selected rows; its toString is shown to the user.
     */
    public interface BulkTableAction
    {
        /**
         * Takes no arguments, so an implementation has to find the selected rows itself.
         */
        void execute();
    }

    private JPanel panel = new JPanel();

    public BulkTableActionPanel(final ElementListTable table, List<BulkTableAction> actions)
    {
        // The actions are copied into an array in list order, so later changes to the list aren't
        // shown.
        final JComboBox<BulkTableAction> actionComboBox = new JComboBox<BulkTableAction>(actions.toArray(new BulkTableAction[0]));
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(event -> {
            BulkTableAction action = (BulkTableAction) actionComboBox.getSelectedItem();
            // Nothing happens if no action or no row is selected.
            if (action != null && table.selectedElements().size() > 0) {
                action.execute();
            }
        });
        panel.add(new JLabel("With the selected rows:"));
        panel.add(actionComboBox);
        panel.add(applyButton);
    }

    public JComponent $$$getRootComponent$$$()
    {
        return panel;
    }
}
