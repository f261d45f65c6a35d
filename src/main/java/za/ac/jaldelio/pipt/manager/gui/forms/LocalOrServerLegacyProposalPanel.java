/*
 * Builds the dialog body for importing a legacy proposal that exists both locally and on the
 * server, labelling each radio button with its file's last-modified time. The two buttons share a
 * ButtonGroup, so one of them stays selected. Callers read the choice through
 * isLocalVersionSelected or isServerVersionSelected.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Lets the user choose between the local and the server version of a legacy proposal; the newer
 * one is preselected.
 */
public class LocalOrServerLegacyProposalPanel
{
    private JPanel panel = new JPanel();
    private JRadioButton localButton;
    private JRadioButton serverButton;

    public LocalOrServerLegacyProposalPanel(File localProposal, File serverProposal)
    {
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // Times are shown to the minute. File.lastModified returns 0 for a file that doesn't
        // exist, which formats as the epoch in local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        panel.add(new JLabel("Which version of the proposal do you want to import?"));
        localButton = new JRadioButton("Local version (last modified " + format.format(new Date(localProposal.lastModified())) + ")");
        serverButton = new JRadioButton("Server version (last modified " + format.format(new Date(serverProposal.lastModified())) + ")");
        ButtonGroup group = new ButtonGroup();
        group.add(localButton);
        group.add(serverButton);
        // Ties go to the local version: equal timestamps select localButton.
        if (localProposal.lastModified() >= serverProposal.lastModified()) {
            localButton.setSelected(true);
        } else {
            serverButton.setSelected(true);
        }
        panel.add(localButton);
        panel.add(serverButton);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public boolean isLocalVersionSelected()
    {
        return localButton.isSelected();
    }

    public boolean isServerVersionSelected()
    {
        return serverButton.isSelected();
    }
}
