/*
 * Login input laid out on a GridBagLayout grid: username and password rows, an optional remember
 * checkbox, and a red error line. Callers read the entered values through the getters and report a
 * failed attempt with setErrorMessage.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for a username and password, and whether they shall be stored; shows the error of the last
 * attempt.
 */
public class AuthenticationPanel
{
    protected JPanel panel = new JPanel(new GridBagLayout());
    private JTextField usernameField = new JTextField(20);
    private JPasswordField passwordField = new JPasswordField(20);
    private JCheckBox storeCheckBox = new JCheckBox("Remember my username and password");
    private JLabel errorLabel = new JLabel();

    public AuthenticationPanel()
    {
        this(true);
    }

    /**
     * With offerStoring false the checkbox is never added, so it stays unselected and isAuthStored
     * returns false.
     */
    protected AuthenticationPanel(boolean offerStoring)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panel.add(new JLabel("Username:"), gbc);
        gbc.gridx = 1;
        panel.add(usernameField, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        panel.add(new JLabel("Password:"), gbc);
        gbc.gridx = 1;
        panel.add(passwordField, gbc);
        gbc.gridx = 0;
        // The checkbox and error label span both the label column and the field column.
        gbc.gridwidth = 2;
        if (offerStoring) {
            gbc.gridy = 2;
            panel.add(storeCheckBox, gbc);
        }
        // The error label is placed in row 3 even when row 2 is empty; GridBagLayout gives the
        // empty row no height.
        gbc.gridy = 3;
        errorLabel.setForeground(Color.RED);
        panel.add(errorLabel, gbc);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public String getUsername()
    {
        // Surrounding spaces are dropped, so " name " is returned as "name".
        return usernameField.getText().trim();
    }

    public char[] getPassword()
    {
        // Returned as a char array rather than a String, so the caller can clear it after use.
        return passwordField.getPassword();
    }

    public boolean isAuthStored()
    {
        return storeCheckBox.isSelected();
    }

    public void setErrorMessage(String message)
    {
        // A null message clears the label.
        errorLabel.setText(message != null ? message : "");
    }
}
