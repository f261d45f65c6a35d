package za.ac.jaldelio.pipt.common.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;

/**
 * A text field that has a background color indicating the completeness
 * of the element it is used with. It also checks its contents if the
 * focus is lost or the user hits Enter.
 */
public abstract class RequiredCheckedTextField extends JTextField {

    /** The default background. */
    private static final Color DEFAULT_BACKGROUND = new JTextField().getBackground();

    /**
     * Enter and focus loss trigger the same check. The background is set at once, so a new empty
     * field shows as incomplete.
     */
    public RequiredCheckedTextField() {
        addActionListener(new CheckAndUpdateListener());
        addFocusListener(new CheckAndUpdateListener());
        updateBackground();
    }

    private void updateBackground() {
        String text = getText();
        // Blank or whitespace-only text counts as incomplete.
        Color bgColor = text == null || text.trim().equals("") ? CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND
                : DEFAULT_BACKGROUND;
        setBackground(bgColor);
    }

    public Double getSNR() {
        // Blank text gives null. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        return getText() == null || getText().trim().equals("") ? null : Double.parseDouble(getText().trim());
    }

    /**
     * A focus and action listener that checks and updates the background
     */
    private class CheckAndUpdateListener implements ActionListener, FocusListener {
        public void actionPerformed(ActionEvent e) {
            checkAndUpdate();
        }

        public void focusGained(FocusEvent e) {
            // Do nothing.
        }

        public void focusLost(FocusEvent e) {
            checkAndUpdate();
        }

        private void checkAndUpdate() {
            check();
            updateBackground();
        }
    }

    /**
     * Checks the value entered. If an exception is thrown, the subclass
     * should just call its getMessage method to generate the error dialog.
     * @param value the value to check
     * @throws Exception as required
     */
    protected abstract void checkValue(String value) throws Exception;

    /**
     * Check the value.
     */
    private void check() {
        // Blank input is not validated; only the background colour reports it.
        String text = getText();
        if (text == null) {
            return;
        }

        text = text.trim();
        if (text.equals("")) {
            return;
        }

        try {
            checkValue(text);

        } catch(Exception exception) {
            // Rejected input is cleared, so the following background update marks the field
            // incomplete. Focus then returns to the field for re-entry.
            setText(null);
            JOptionPane.showMessageDialog(this, exception.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
            this.requestFocus();
        }
    }
}
