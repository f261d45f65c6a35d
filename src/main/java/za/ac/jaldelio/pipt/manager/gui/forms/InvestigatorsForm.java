package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;

/**
 * The form for an investigators element.
 */
public class InvestigatorsForm extends ElementForm
{
    /**
     * Uses the element form's default rows, with no panels of its own.
     */
    public InvestigatorsForm(Investigators element)
    {
        super("Investigators", element);
    }
}
