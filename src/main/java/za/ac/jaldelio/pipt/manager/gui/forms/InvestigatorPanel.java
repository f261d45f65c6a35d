package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.PIAndPC;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

/**
 * The details of an investigator, with check boxes for making the investigator the principal
 * investigator or principal contact of the proposal.
 */
public class InvestigatorPanel
{
    private JPanel panel;

    public InvestigatorPanel(final Investigator investigator, final InvestigatorForm form)
    {
        panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel.add(new ElementForm("", investigator).getComponent(), gbc);

        final Proposal proposal = investigator.proposal();
        if (proposal == null) {
            return;
        }
        final PIAndPC piAndPC = PIAndPC.getInstance(proposal);
        final JCheckBox piCheckBox = new JCheckBox("Principal Investigator",
                investigator.equals(piAndPC.getPrincipalInvestigator()));
        piCheckBox.addActionListener(event -> {
            piAndPC.setPrincipalInvestigator(piCheckBox.isSelected() ? investigator : null);
            form.updateInvestigatorPanel();
        });
        final JCheckBox pcCheckBox = new JCheckBox("Principal Contact",
                investigator.equals(piAndPC.getPrincipalContact()));
        pcCheckBox.addActionListener(event -> {
            piAndPC.setPrincipalContact(pcCheckBox.isSelected() ? investigator : null);
            form.updateInvestigatorPanel();
        });
        gbc.gridy++;
        panel.add(piCheckBox, gbc);
        gbc.gridy++;
        panel.add(pcCheckBox, gbc);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
