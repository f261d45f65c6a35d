/*
 * Edits the proxy URL and the authentication flag kept in the Manager's user preferences. The
 * constructor reads both values into a text field and a check box. Nothing is stored until Save is
 * pressed. The Save listener checks that a non-empty URL parses as a java.net.URL, then writes
 * both preferences together; an empty field is stored as null.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;

/**
 * Preferences for the proxy used for the requests to the server: its URL (empty for a direct
 * connection) and whether it requires authentication.
 */
public class ProxyPreferencesEditor implements PreferencesEditor
{
    private PreferencesEditorPanel panel = new PreferencesEditorPanel();

    public ProxyPreferencesEditor()
    {
        final ManagerUserPreferences preferences = PIPTManager.getUserPreferencesValues();
        String proxy = preferences.get(ManagerUserPreferences.PROXY_URL);
        // A missing preference shows as an empty field, which Save then stores back as null.
        final JTextField proxyTextField = new JTextField(proxy != null ? proxy : "", 30);
        final JCheckBox authenticationCheckBox = new JCheckBox("The proxy requires authentication",
                Boolean.parseBoolean(preferences.get(ManagerUserPreferences.PROXY_AUTHENTICATION)));
        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(event -> {
            String url = proxyTextField.getText().trim();
            // Empty text means a direct connection, so validation is skipped.
            if (!url.equals("")) {
                try {
                    // Parsed only for validation, and the object is discarded. A string with no
                    // known protocol fails here; for example, "localhost:8080" is read as the
                    // unknown protocol "localhost" and is rejected.
                    new URL(url);
                } catch (Exception e) {
                    ManagerOptionPane.showMessageDialog("Not a valid URL: " + url, "Invalid proxy",
                                                        JOptionPane.WARNING_MESSAGE, null);
                    // Returning here leaves both preferences unchanged, including the state of the
                    // check box.
                    return;
                }
            }
            // The trimmed text is what gets stored.
            preferences.put(ManagerUserPreferences.PROXY_URL, url.equals("") ? null : url);
            preferences.put(ManagerUserPreferences.PROXY_AUTHENTICATION, String.valueOf(authenticationCheckBox.isSelected()));
        });
        panel.add(new JLabel("Proxy URL (leave empty for none):"), proxyTextField);
        panel.add(authenticationCheckBox);
        panel.add(saveButton);
    }

    @Override
    public String getPreferencesGroup()
    {
        return "Proxy";
    }

    @Override
    public Icon getToolbarIcon()
    {
        return ManagerIcons.getProxyIcon();
    }

    @Override
    public JComponent getComponent()
    {
        return panel.getComponent();
    }
}
