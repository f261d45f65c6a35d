package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.pipt.bvit.BvitSimulator;
import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;

/**
 * The form for a BVIT element, with its simulations, which open in the BVIT simulator.
 */
public class Phase1BvitPanel extends ElementForm
{
    public Phase1BvitPanel(Bvit element)
    {
        super("BVIT", element);
        // The simulations are the element's BSIM attachments. The simulator is obtained only when
        // one is opened.
        addSimulations(element, AttachmentType.BSIM, "BVIT", BvitSimulator::getInstance);
    }
}
