package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;

/**
 * The form for a pool element.
 */
public class PoolForm extends ElementForm
{
    public PoolForm(Pool element)
    {
        // No panels of its own are passed.
        super("Pool", element);
    }
}
