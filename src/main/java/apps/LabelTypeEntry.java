package apps;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jsky.util.gui.BasicWindowMonitor;
import jsky.util.gui.LabelEntry;
import jsky.util.gui.LabelWidget;

import dalnetra.UpdateAction;

/**
 * This class is a {@link LabelWidget} augmented with a JFormattedTextField.
 */
public class LabelTypeEntry extends LabelWidget {

    /**
     * Text Pane to enter text into.
     */
    private JFormattedTextField value;
    /**
     * One formatter is shared by every LabelTypeEntry and fixed to the US locale, so the decimal
     * separator is always a point whatever the platform default.
     */
    private static final NumberFormat myParser = NumberFormat.getInstance(Locale.US);

    static {
        // Without grouping, 12345.6 displays as "12345.6" rather than "12,345.6", and parse does
        // not accept commas as thousands separators.
        myParser.setGroupingUsed(false);
    }

    /**
     * Construct a LabelTypeEntry with the given label text and default
     * text, with a UpdateAction notified if the user presses enter
     * or exists the field.
     */
    public LabelTypeEntry(String labelText,
                          Object valueText, boolean labelAtLeft,
                          final UpdateAction updateAction, final String actionName) {
        super(labelText);

        // The field formats and parses through the shared formatter, so a later
        // setMaximumFractionDigits changes every instance.
        value = new JFormattedTextField(myParser);
        value.setValue(valueText);

        // With a null updateAction no listeners are attached, so the field notifies nobody unless
        // callers add their own listeners.
        if (updateAction != null) {

            value.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    updateAction.update(actionName);
                }
            });
            // Leaving the field also counts as a commit, so the update fires on Enter and again on
            // focus loss; update must tolerate repeated calls.
            value.addFocusListener(new java.awt.event.FocusListener() {

                public void focusGained(java.awt.event.FocusEvent e) {
                }

                public void focusLost(java.awt.event.FocusEvent e) {
                    updateAction.update(actionName);
                }
            });
        }

        // The label sits in the first grid cell; the field goes to column 1 beside it, or to row 1
        // beneath it.
        if (labelAtLeft) {
            layoutUtil.add(value, 1, 0, 1, 1, 1.0, 0.0,
                           GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.WEST);
        } else {
            layoutUtil.add(value, 0, 1, 1, 1, 1.0, 0.0,
                           GridBagConstraints.HORIZONTAL,
                           GridBagConstraints.WEST);
        }
        // Height is capped at one row (25) beside the label or two rows (50) with the label above.
        setMaximumSize(new java.awt.Dimension(200,
                                              labelAtLeft ? 25 : 50));
    }


    /**
     * Construct a LabelTypeEntry with the given label text and default
     * text, with a UpdateAction notified if the user presses enter
     * or exists the field.  The label is at the left side.
     */
    public LabelTypeEntry(String labelText,
                          Object valueText,
                          UpdateAction updateAction,
                          String actionName) {
        this(labelText, valueText, true, updateAction, actionName);
    }


    /**
     * Construct a LabelTypeEntry with the given label text.
     */
    public LabelTypeEntry(String labelText,
                          UpdateAction updateAction,
                          String actionName) {
        this(labelText, null, true, updateAction, actionName);
    }


    /**
     * Construct a LabelTypeEntry with the given label text and default
     * text.
     */
    public LabelTypeEntry(String labelText, Object valueText,
                          boolean labelAtLeft) {
        this(labelText, valueText, labelAtLeft, null, null);
    }


    /**
     * Set the label text.
     */
    public void setLabelText(String labelText) {
        label.setText(labelText);
    }


    /**
     *  Set the action command associated with this text field. This command is set in the action event passed to all action listeners that this field fires.
     */
    public void setActionCommand(String actionCommand) {
        value.setActionCommand(actionCommand);
    }


    /**
     * Set the maximum number of digits to print after the decimal
     * point.
     */
    public static void setMaximumFractionDigits(int maxDigits) {
        // This is static and changes the shared formatter, so it affects how every LabelTypeEntry
        // displays and parses.
        myParser.setMaximumFractionDigits(maxDigits);
    }


    /**
     * Get the label text.
     */
    public String getLabelText() {
        return label.getText();
    }


    /**
     * Set the text.
     */
    public void setText(String valueText) {
        value.setText(valueText);
    }


    /**
     * Return the text.
     */
    public String getText() {
        return value.getText();
    }


    /**
     *  Return a reference to the text field
     */
    public JTextField getTextField() {
        return value;
    }


    /**
     * Set the Object value.
     */
    public void setValue(Object myValue) {
        value.setValue(myValue);
    }


    /**
     * Return a reference to the label component.
     */
    public JLabel getLabel() {
        return label;
    }


    /**
     * Return the value as an Object.
     */
    public Object getValue() {
        return value.getValue();
    }


    /**
     * Return the value as a double.
     */
    public double doubleValue() {
        return getDouble();
    }

    /**
     * Return the value as a double.
     */
    public double getDouble() {
        double retval;
        try {
            // Parsing reads the visible text, not getValue(), so unconfirmed edits are included;
            // parse stops at the first character it cannot use, so "3.5x" yields 3.5.
            retval = myParser.parse(value.getText()).doubleValue();
        } catch (Exception e) {
            System.err.println("[LabelTypeEntry:getDouble()");
            System.err.println(e);
            // Empty or unparsable text is reported on stderr and read as 0.0, so callers cannot
            // tell it from a real zero.
            retval = 0.0;
        }
        return retval;
    }


    /**
     * Return the value as a int.
     */
    public int intValue() {
        int retval;
        try {
            // intValue truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2.
            retval = myParser.parse(value.getText()).intValue();
        } catch (Exception e) {
            System.err.println(e);
            // Parse failures read as 0, indistinguishable from an entered zero.
            retval = 0;
        }
        return retval;
    }


    /**
     * Add an ActionListener to react to events that happen in this
     * Entry.
     */
    public void addActionListener(ActionListener l) {
        value.addActionListener(l);
    }


    /**
     * Remove an ActionListener to react to events that happen in this
     * Entry.
     */
    public void removeActionListener(ActionListener l) {
        value.removeActionListener(l);
    }


    /**
     * Add a {@link java.awt.event.FocusListener FocusListener} to
     * react to events that happen in this Entry.
     */
    public void addFocusListener(FocusListener l) {
        value.addFocusListener(l);
    }


    /**
     * Remove a {@link java.awt.event.FocusListener FocusListener} to
     * react to events that happen in this Entry.
     */
    public void removeFocusListener(FocusListener l) {
        value.removeFocusListener(l);
    }


    /**
     * For testing only.
     */
    public static void main(String[] args) {
        // This demo builds LabelEntry widgets, not LabelTypeEntry.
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
