package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The form for a phase 2 proposal element, with the content for the proposal's semester (such
 * as its title and abstract).
 */
public class Phase2ProposalForm extends ElementForm
{
    public Phase2ProposalForm(Proposal proposal)
    {
        super("Phase 2 Proposal" + (proposal.getCode() != null ? " " + proposal.getCode() : ""), proposal);
        if (proposal.proposalSemester() != null) {
            addSection("Semester " + proposal.getYear() + "-" + proposal.getSemester(), proposal.proposalSemester());
        }
    }
}
