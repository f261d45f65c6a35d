package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;

/**
 * The form for a telescope configuration element.
 */
public class TelescopeConfigurationForm extends ElementForm
{
    public TelescopeConfigurationForm(TelescopeConfig element)
    {
        super("Telescope Configuration", element);
    }
}
