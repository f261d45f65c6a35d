package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;

/**
 * The form for a HRS element, with its simulations, which open in the HRS simulator.
 */
public class Phase1HrsPanel extends ElementForm
{
    public Phase1HrsPanel(Hrs element)
    {
        super("HRS", element);
        // The simulations are the element's HSIM attachments. The simulator is obtained only when
        // one is opened.
        addSimulations(element, AttachmentType.HSIM, "HRS", HrsSimulator::getInstance);
    }
}
