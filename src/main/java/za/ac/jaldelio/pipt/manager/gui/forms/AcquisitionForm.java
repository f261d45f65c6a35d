package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;

/**
 * The form for an acquisition element.
 */
public class AcquisitionForm extends ElementForm
{
    public AcquisitionForm(Acquisition element)
    {
        super("Acquisition", element);
    }
}
