package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The form for a pools element.
 */
public class PoolsForm extends ElementForm
{
    public PoolsForm(Proposal.Pools element)
    {
        // No panels of its own are passed.
        super("Pools", element);
    }
}
