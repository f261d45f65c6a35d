/*
 * Shows a Target of Opportunity check box with a help label beside it and, while the box is
 * ticked, an embedded Phase1TargetOfOpportunityInfoPanel for the proposal's TargetOfOpportunity
 * element. Every toggle calls updateTargetOfOpportunityInfo, which rebuilds the info area from
 * scratch. Ticking builds a fresh info panel, and unticking removes the TargetOfOpportunity
 * element from the proposal. The constructor calls the same method after setupUI, so the starting
 * state follows the proposal's isTargetOfOpportunity flag.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

public class Phase1TargetOfOpportunityPanel {
    private JCheckBox targetOfOpportunityCheckBox;
    private JPanel targetOfOpportunityInfoPanel;

    private HelpLinkLabel targetOfOpportunityHelpLabel;

    private JPanel rootPanel;

    private Proposal proposal;

    public Phase1TargetOfOpportunityPanel(Proposal proposal) {
        this.proposal = proposal;

        setupUI();
        updateTargetOfOpportunityInfo();
    }

    private void createUIComponents() {
        targetOfOpportunityCheckBox = new JCheckBox();
        // Only the starting tick comes from the proposal's flag; after that this class changes the
        // model only through getTargetOfOpportunity(true) and setTargetOfOpportunity(null) in
        // updateTargetOfOpportunityInfo.
        targetOfOpportunityCheckBox.setSelected(proposal.isTargetOfOpportunity());
        targetOfOpportunityCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                updateTargetOfOpportunityInfo();
            }
        });

        String help =
                "If you are observing a target of opportunity, your target as "
                        + "well as your observation details need only be provided by the "
                        + "time when your proposal is activated.";
        targetOfOpportunityHelpLabel = new HelpLinkLabel(help, HelpLinkLabel.TextType.HTML);

        // This container stays in the layout permanently; only its contents are swapped by
        // updateTargetOfOpportunityInfo.
        targetOfOpportunityInfoPanel = new JPanel();
        targetOfOpportunityInfoPanel.setLayout(new GridBagLayout());
    }

    /**
     * removeAll runs first in both branches so an earlier info panel never lingers. A new info
     * panel is built on every tick, so its check boxes are read again from the stored instrument
     * list each time.
     */
    private void updateTargetOfOpportunityInfo() {
        targetOfOpportunityInfoPanel.removeAll();

        if (targetOfOpportunityCheckBox.isSelected()) {
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 0);


            Phase1TargetOfOpportunityInfoPanel infoPanel = new Phase1TargetOfOpportunityInfoPanel(proposal.getTargetOfOpportunity(true));
            targetOfOpportunityInfoPanel.add(infoPanel.getComponent(), gridBagConstraints);
        } else {
            // Unticking discards the element together with its reason text and chosen instruments;
            // ticking again starts from whatever getTargetOfOpportunity(true) returns.
            proposal.setTargetOfOpportunity(null);
        }

        // Needed so the added or removed info panel shows up without a manual resize.
        targetOfOpportunityInfoPanel.revalidate();
        targetOfOpportunityInfoPanel.repaint();
    }

    private void setupUI() {
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        {   // targetOfOpportunityCheckBox
            targetOfOpportunityCheckBox.setText("Target of Opportunity");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            rootPanel.add(targetOfOpportunityCheckBox, gridBagConstraints);
        }

        {   // targetOfOpportunityInfoPanel
            // Spans columns 0 and 1 of row 1, under both the check box and the help label.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
            rootPanel.add(targetOfOpportunityInfoPanel, gridBagConstraints);
        }

        {   // targetOfOpportunityHelpLabel
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            rootPanel.add(targetOfOpportunityHelpLabel, gridBagConstraints);
        }

    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
