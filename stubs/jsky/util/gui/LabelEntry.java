// Stand-in for JSky (jsky.util.gui.LabelEntry): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.awt.GridBagConstraints;

import javax.swing.JTextField;

/**
 * A label with a text field, beside it or below it.
 */
public class LabelEntry extends LabelWidget {

    private final JTextField value;

    public LabelEntry(String labelText, String valueText, boolean labelAtLeft) {
        super(labelText);
        value = new JTextField(valueText, 12);
        if (labelAtLeft)
            layoutUtil.add(value, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        else
            layoutUtil.add(value, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
    }

    public LabelEntry(String labelText, String valueText) {
        this(labelText, valueText, true);
    }

    public String getText() {
        return value.getText();
    }

    public void setText(String text) {
        value.setText(text);
    }
}
