package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * The form for a target element.
 */
public class TargetForm extends ElementForm
{
    public TargetForm(Target element)
    {
        super("Target", element);
    }
}
