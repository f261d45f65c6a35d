package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The form for a phase 2 proposal element, with the content for the proposal's semester (such
 * as its title and abstract). The scientific justification, target of opportunity, external
 * funding and final decision have panels of their own.
 */
public class Phase2ProposalForm extends ElementForm
{
    public Phase2ProposalForm(Proposal proposal)
    {
        // The title ends with the proposal code only when one is set; without a code it is just
        // "Phase 2 Proposal".
        super("Phase 2 Proposal" + (proposal.getCode() != null ? " " + proposal.getCode() : ""), proposal, panels(proposal));
        // The semester section is added only when the proposal has a semester element, and its
        // heading joins year and semester with a hyphen.
        if (proposal.proposalSemester() != null) {
            addSection("Semester " + proposal.getYear() + "-" + proposal.getSemester(), proposal.proposalSemester());
        }
    }

    private static Map<String, Supplier<? extends Component>> panels(final Proposal proposal)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("ScientificJustification", () -> Phase1ProposalForm.scientificJustificationPanel(proposal));
        panels.put("TargetOfOpportunity", () -> new Phase2TargetOfOpportunityPanel(proposal).$$$getRootComponent$$$());
        panels.put("ExternalFunding", () -> new ExternalFundingPanel(proposal).$$$getRootComponent$$$());
        panels.put("Final", () -> new FinalDecisionPanel(proposal).getComponent());
        // the time allocations come from the server (as in the phase 1 to phase 2 conversion): they
        // are shown, not edited
        panels.put("TimeAllocations", () -> {
            Proposal.TimeAllocations allocations = proposal.getTimeAllocations();
            // A missing element and an empty list are treated alike, so no time allocations panel
            // is shown.
            if (allocations == null || allocations.getTimeAllocation().isEmpty()) {
                return null;
            }
            Component allocationsForm = new ElementForm("Time Allocations", allocations).getComponent();
            // Disabled as a whole, so none of the allocation values can be edited here.
            disable(allocationsForm);
            return allocationsForm;
        });
        // the semester's content is a section of its own
        panels.put("ProposalSemester", () -> null);
        // the elements that blocks refer to are edited through the navigation tree
        for (String pool : new String[] { "SubBlocks", "SubSubBlocks", "CalibrationBlocks", "Observations",
                                          "TelescopeConfigurations", "PayloadConfigurations" }) {
            // Each pool name gets its own supplier; all of them give no component.
            panels.put(pool, () -> null);
        }
        return panels;
    }
}
