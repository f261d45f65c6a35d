/*
 * Shows the navigation tree's root as a read-only list in a single grid-bag column. The column
 * holds a bold title, a sentence with the count, and one label per proposal with its code, phase
 * and title. The form offers no element to edit, so getElementContainer returns null.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.navigation.Form;
import za.ac.jaldelio.pipt.manager.tree.Proposals;

/**
 * The form for the root of the navigation tree: lists the proposals.
 */
public class ProposalsForm implements Form
{
    private JPanel panel;

    public ProposalsForm(Proposals proposals)
    {
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        JLabel title = new JLabel("Proposals");
        // The title uses the label's default font, made bold and four points larger.
        title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize() + 4f));
        panel.add(title, gbc);
        int n = proposals.getProposal().size();
        gbc.gridy++;
        // The sentence follows the count: 0 gives the hint to create a proposal, 1 gives "You have
        // 1 proposal:", and 3 gives "You have 3 proposals:".
        panel.add(new JLabel(n == 0 ? "You have no proposals yet. Use \"New Proposal\" to create one."
                                    : "You have " + n + " proposal" + (n == 1 ? "" : "s") + ":"), gbc);
        for (XmlElement proposal : proposals.getProposal()) {
            // Every entry of the list must be a datamodel Proposal, or this cast throws
            // ClassCastException.
            Proposal p = (Proposal) proposal;
            gbc.gridy++;
            // A missing title leaves the text after the colon empty.
            panel.add(new JLabel(p.getCode() + " (Phase " + p.getPhase() + "): " + (p.getTitle() != null ? p.getTitle() : "")), gbc);
        }
        // A final empty filler with weights takes up the spare space and pushes the labels to the
        // top left.
        gbc.gridy++;
        gbc.weightx = 1;
        gbc.weighty = 1;
        panel.add(new JPanel(), gbc);
    }

    @Override
    public Component getComponent()
    {
        return panel;
    }

    @Override
    public XmlElement getElementContainer()
    {
        return null;
    }
}
