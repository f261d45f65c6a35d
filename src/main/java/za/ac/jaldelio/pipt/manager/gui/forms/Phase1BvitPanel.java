package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;

/**
 * The form for a BVIT element.
 */
public class Phase1BvitPanel extends ElementForm
{
    public Phase1BvitPanel(Bvit element)
    {
        super("BVIT", element);
    }
}
