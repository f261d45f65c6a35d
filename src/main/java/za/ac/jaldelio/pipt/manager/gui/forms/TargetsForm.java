package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;

/**
 * The form for a targets element.
 */
public class TargetsForm extends ElementForm
{
    public TargetsForm(Targets element)
    {
        // Only the title differs from the generic element form.
        super("Targets", element);
    }
}
