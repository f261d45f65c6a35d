package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * The form for a block element.
 */
public class BlockForm extends ElementForm
{
    public BlockForm(Block element)
    {
        super("Block", element);
    }
}
