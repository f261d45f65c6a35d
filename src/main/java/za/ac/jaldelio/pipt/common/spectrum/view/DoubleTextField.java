package za.ac.jaldelio.pipt.common.spectrum.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A text field for a number, which is passed on when the user presses enter or leaves the field. A
 * value that is no number or that is rejected is reported, and the previous value is shown again.
 */
public class DoubleTextField extends JTextField {

    /**
     * Passes on a value.
     */
    public interface Setter {
        void set(double value);
    }

    private String currentText;

    public DoubleTextField(Object value, final Setter setter) {
        // The initial text is String.valueOf, e.g. "5000.0" for a Double, in a field 8 columns
        // wide.
        super(String.valueOf(value), 8);
        currentText = getText();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                passOn(setter);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                passOn(setter);
            }
        });
    }

    private void passOn(Setter setter) {
        String text = getText().trim();
        // Enter and focus loss both land here. Skipping unchanged text means enter followed by
        // leaving the field sets the value only once.
        if (text.equals(currentText)) {
            return;
        }
        try {
            // Any exception from parsing or from the setter restores the last accepted text.
            setter.set(Double.parseDouble(text));
            currentText = text;
        } catch (Exception e) {
            setText(currentText);
            // The fallback covers exceptions without a message.
            String message = e.getMessage() != null ? e.getMessage() : text + " is no valid value.";
            JOptionPane.showMessageDialog(this, message, "Invalid value", JOptionPane.WARNING_MESSAGE);
        }
    }
}
