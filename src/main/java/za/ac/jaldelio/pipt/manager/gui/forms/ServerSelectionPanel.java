/*
 * Lays out a "Server:" label, the server combo box and a help label in a row, in that order. If
 * building the combo box throws an IOException because the servers can't be read, a label with the
 * error message takes its place, and the help label is still added.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.gui.ServerSelectionComboBox;
import za.ac.jaldelio.pipt.manager.gui.ServerSelectionHelpLabel;

/**
 * Lets the user choose the server of the application among the known servers.
 */
public class ServerSelectionPanel
{
    private JPanel panel = new JPanel();

    public ServerSelectionPanel(Application application)
    {
        panel.add(new JLabel("Server:"));
        try {
            panel.add(new ServerSelectionComboBox(application));
        } catch (java.io.IOException e) {
            panel.add(new JLabel("The servers couldn't be read: " + e.getMessage()));
        }
        panel.add(new ServerSelectionHelpLabel(application));
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
