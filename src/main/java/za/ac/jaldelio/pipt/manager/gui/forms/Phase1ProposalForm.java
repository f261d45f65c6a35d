package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.gui.ChooseScientificJustificationButton;
import za.ac.jaldelio.pipt.manager.gui.ScientificJustificationPreviewComponent;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;

/**
 * The form for a phase 1 proposal element; the tree and the form are rebuilt when the proposal
 * type changes, as they show more for some types. The scientific justification, target of
 * opportunity, external funding and final decision have panels of their own.
 */
public class Phase1ProposalForm extends ElementForm
{
    public Phase1ProposalForm(Proposal proposal)
    {
        // The code is appended to the title only when the proposal has one.
        super("Phase 1 Proposal" + (proposal.getCode() != null ? " " + proposal.getCode() : ""), proposal, panels(proposal));
        rebuildOnChange("ProposalType");
    }

    /**
     * The panels of the phase 1 proposal's scientific justification, target of opportunity,
     * external funding and final decision.
     */
    static Map<String, Supplier<? extends Component>> panels(final Proposal proposal)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("ScientificJustification", () -> scientificJustificationPanel(proposal));
        // The target of opportunity and external funding panels are reached through their root
        // component, and the final decision panel through getComponent.
        panels.put("TargetOfOpportunity", () -> new Phase1TargetOfOpportunityPanel(proposal).$$$getRootComponent$$$());
        panels.put("ExternalFunding", () -> new ExternalFundingPanel(proposal).$$$getRootComponent$$$());
        panels.put("Final", () -> new FinalDecisionPanel(proposal).getComponent());
        return panels;
    }

    /**
     * The button for choosing the proposal's scientific justification PDF and its preview.
     */
    static Component scientificJustificationPanel(za.ac.jaldelio.datamodel.Proposal proposal)
    {
        // The button and the preview are given the same justification object.
        ScientificJustification scientificJustification = proposal.getScientificJustification(true);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        panel.setBorder(BorderFactory.createTitledBorder("Scientific Justification"));
        panel.add(new ChooseScientificJustificationButton(scientificJustification));
        panel.add(new ScientificJustificationPreviewComponent(scientificJustification));
        return panel;
    }
}
