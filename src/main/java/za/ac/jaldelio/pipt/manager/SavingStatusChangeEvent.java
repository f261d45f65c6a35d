package za.ac.jaldelio.pipt.manager;

import java.util.EventObject;

import za.ac.jaldelio.datamodel.Proposal;

/**
 * Indicates that the saving status of a proposal has changed.
 */
public class SavingStatusChangeEvent extends EventObject
{
    private Proposal proposal;

    /**
     * EventObject throws IllegalArgumentException for a null source; proposal is not checked.
     */
    public SavingStatusChangeEvent(Object source, Proposal proposal)
    {
        super(source);
        this.proposal = proposal;
    }

    public Proposal getProposal()
    {
        return proposal;
    }
}
