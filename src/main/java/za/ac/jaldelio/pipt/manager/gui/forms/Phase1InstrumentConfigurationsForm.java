/*
 * Shows a phase 1 proposal's instrument configurations through the generic ElementForm under the
 * title "Instrument Configurations", with no custom rows.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * The form for an instrument configurations element.
 */
public class Phase1InstrumentConfigurationsForm extends ElementForm
{
    public Phase1InstrumentConfigurationsForm(Proposal.InstrumentConfigurations element)
    {
        super("Instrument Configurations", element);
    }
}
