package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;

/**
 * The form for a pointing element.
 */
public class PointingForm extends ElementForm
{
    public PointingForm(Pointing element)
    {
        super("Pointing", element);
    }
}
