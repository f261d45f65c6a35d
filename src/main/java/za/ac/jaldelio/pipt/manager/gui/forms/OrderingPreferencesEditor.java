/*
 * Provides the Ordering preferences page as four combo boxes. Each is set from
 * ProposalOrganisingPreferencesHandler and writes the new choice back to it as soon as the
 * selection changes. The page has no apply step of its own; getComponent hands out the
 * PreferencesEditorPanel that holds the labelled rows.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.ProposalOrganisingPreferencesHandler;

/**
 * Preferences for the order of the proposals, blocks and targets in the navigation tree and for
 * the way proposals are named there.
 */
public class OrderingPreferencesEditor implements PreferencesEditor
{
    private PreferencesEditorPanel panel = new PreferencesEditorPanel();

    public OrderingPreferencesEditor()
    {
        // The items are the stored choice strings themselves, so setSelectedItem matches only when
        // the stored value equals one of them. Otherwise this non-editable combo keeps its first
        // item selected.
        final JComboBox<String> proposals = new JComboBox<String>(new String[] { "oldFirst", "newFirst", "ascending", "descending" });
        // The selection is set before the listener is added, so setting up the combo does not
        // write the stored value back.
        proposals.setSelectedItem(ProposalOrganisingPreferencesHandler.getProposalOrderingChoice());
        proposals.addActionListener(e -> ProposalOrganisingPreferencesHandler.setProposalOrderingChoice((String) proposals.getSelectedItem()));
        final JComboBox<String> blocks = new JComboBox<String>(new String[] { "byName", "byRightAscension" });
        blocks.setSelectedItem(ProposalOrganisingPreferencesHandler.getBlockOrderingChoice());
        blocks.addActionListener(e -> ProposalOrganisingPreferencesHandler.setBlockOrderingChoice((String) blocks.getSelectedItem()));
        final JComboBox<String> targets = new JComboBox<String>(new String[] { "byName", "byRightAscension" });
        targets.setSelectedItem(ProposalOrganisingPreferencesHandler.getTargetOrderingChoice());
        targets.addActionListener(e -> ProposalOrganisingPreferencesHandler.setTargetOrderingChoice((String) targets.getSelectedItem()));
        // The name choices use the handler's own constants, so they match the strings it stores.
        final JComboBox<String> names = new JComboBox<String>(new String[] {
                ProposalOrganisingPreferencesHandler.TITLE_THEN_CODE, ProposalOrganisingPreferencesHandler.CODE_THEN_TITLE,
                ProposalOrganisingPreferencesHandler.CODE_ONLY });
        names.setSelectedItem(ProposalOrganisingPreferencesHandler.getProposalNameChoice());
        names.addActionListener(e -> ProposalOrganisingPreferencesHandler.setProposalNameChoice((String) names.getSelectedItem()));
        panel.add(new JLabel("Order of proposals:"), proposals);
        panel.add(new JLabel("Order of blocks:"), blocks);
        panel.add(new JLabel("Order of targets:"), targets);
        panel.add(new JLabel("Proposal names:"), names);
    }

    @Override
    public String getPreferencesGroup()
    {
        return "Ordering";
    }

    @Override
    public Icon getToolbarIcon()
    {
        return ManagerIcons.getGoIcon();
    }

    @Override
    public JComponent getComponent()
    {
        return panel.getComponent();
    }
}
