package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;

/**
 * The form for an observation element.
 */
public class ObservationForm extends ElementForm
{
    public ObservationForm(Observation element)
    {
        super("Observation", element);
    }
}
