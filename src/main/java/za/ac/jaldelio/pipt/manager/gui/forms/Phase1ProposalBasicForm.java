package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * The form for a phase 1 proposal element; the tree and the form are rebuilt when the proposal
 * type changes, as they show more for some types.
 */
public class Phase1ProposalBasicForm extends ElementForm
{
    /**
     * Shares Phase1ProposalForm's panels. While the proposal has no code, the title is just "Phase
     * 1 Proposal".
     */
    public Phase1ProposalBasicForm(Proposal proposal)
    {
        super("Phase 1 Proposal" + (proposal.getCode() != null ? " " + proposal.getCode() : ""), proposal, Phase1ProposalForm.panels(proposal));
        rebuildOnChange("ProposalType");
    }
}
