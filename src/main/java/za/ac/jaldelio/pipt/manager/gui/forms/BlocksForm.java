package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The form for a blocks element.
 */
public class BlocksForm extends ElementForm
{
    public BlocksForm(Proposal.Blocks element)
    {
        super("Blocks", element);
    }
}
