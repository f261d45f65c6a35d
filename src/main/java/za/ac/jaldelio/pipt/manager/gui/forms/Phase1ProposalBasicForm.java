package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * The form for a phase 1 proposal element.
 */
public class Phase1ProposalBasicForm extends ElementForm
{
    public Phase1ProposalBasicForm(Proposal proposal)
    {
        super("Phase 1 Proposal" + (proposal.getCode() != null ? " " + proposal.getCode() : ""), proposal);
    }
}
