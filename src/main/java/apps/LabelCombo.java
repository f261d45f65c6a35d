package apps;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import jsky.util.gui.BasicWindowMonitor;
import jsky.util.gui.LabelEntry;
import jsky.util.gui.LabelWidget;

import dalnetra.UpdateAction;

/**
 * This class is a {@link LabelWidget} augmented with a combo box.
 */
public class LabelCombo extends LabelWidget {

    /**
     * Combo widget
     */
    private JComboBox value;


    /**
     * Cache whether we placed the label at left
     */
    protected boolean atLeft;


    /**
     * Construct a LabelCombo with the given label text and selections; the label is on the left side
     * if labelAtLeft is true, otherwise above the combo box.
     */
    public LabelCombo(String labelText, Object[] selections, boolean labelAtLeft,
                      final UpdateAction updateAction, final String actionName) {
        super(labelText);

        atLeft = labelAtLeft;
        // The combo box keeps the given array's order; getValue and setValue work on indices into
        // it.
        value = new JComboBox(selections);

        // Every action event from the combo box, including programmatic selection through
        // setSelectedItem or setValue, calls update; updateAction must not be null.
        value.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                updateAction.update(actionName);
            }
        });

        // The label occupies the first grid cell; the combo goes to column 1 beside it, or to row
        // 1 beneath it.
        if (labelAtLeft) {
            layoutUtil.add(value, 1, 0, 1, 1, 1.0, 0.0,
                           GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.WEST);
        } else {
            layoutUtil.add(value, 0, 1, 1, 1, 1.0, 0.0,
                           GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.WEST);
        }
        // Height is capped at 25 for one row beside the label, or 50 when the label sits above.
        setMaximumSize(new java.awt.Dimension(200,
                                              labelAtLeft ? 25 : 50));
    }


    /**
     * Construct a LabelCombo with the given label text and combo box.
     */
    public LabelCombo(String labelText, Object[] selections,
                      UpdateAction update, String actionC) {
        this(labelText, selections, true, update, actionC);
    }


    /**
     * Set the label text.
     */
    public void setLabelText(String labelText) {
        label.setText(labelText);
    }


    /**
     * Get the label text.
     */
    public String getLabelText() {
        return label.getText();
    }


    /**
     * Select the specified Item.
     */
    public void setSelectedItem(Object selectedItem) {
        value.setSelectedItem(selectedItem);
    }


    /**
     * Return the selected Item.
     *
     */
    public Object getSelectedItem() {
        return value.getSelectedItem();
    }


    /**
     * Set the selected row.
     */
    public void setValue(int where) {
        // An index outside the list throws IllegalArgumentException; -1 clears the selection.
        value.setSelectedIndex(where);
    }


    /**
     * Return a reference to the label component.
     */
    public JLabel getLabel() {
        return label;
    }


    /**
     * Return the selected row.
     */
    public int getValue() {
        // Returns -1 when nothing is selected.
        return value.getSelectedIndex();
    }


    /**
     * Add an ActionListener to react to events that happen in this Entry.
     */
    public void addActionListener(ActionListener l) {
        value.addActionListener(l);
    }


    /**
     * Remove an ActionListener to react to events that happen in this Entry.
     */
    public void removeActionListener(ActionListener l) {
        value.removeActionListener(l);
    }


    /**
     * For testing only.
     */
    public static void main(String[] args) {
        // This demo shows LabelEntry widgets, not LabelCombo.
        JFrame frame = new JFrame("Test");

        LabelEntry l1 = new LabelEntry("test1", "passed 1");
        LabelEntry l2 = new LabelEntry("test2", "passed 2", false);

        frame.getContentPane().add(l1, BorderLayout.NORTH);
        frame.getContentPane().add(l2, BorderLayout.SOUTH);

        // make it viewable
        frame.pack();
        frame.setVisible(true);
        frame.addWindowListener(new BasicWindowMonitor());
    }

}
