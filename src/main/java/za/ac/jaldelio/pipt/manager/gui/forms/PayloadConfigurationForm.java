package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;

/**
 * The form for a payload configuration element.
 */
public class PayloadConfigurationForm extends ElementForm
{
    public PayloadConfigurationForm(PayloadConfig element)
    {
        super("Payload Configuration", element);
    }
}
