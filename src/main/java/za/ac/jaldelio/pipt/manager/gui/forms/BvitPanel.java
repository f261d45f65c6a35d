package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;

/**
 * The form for a BVIT element.
 */
public class BvitPanel extends ElementForm
{
    public BvitPanel(Bvit element)
    {
        // No custom panels, so every value gets ElementForm's default widget.
        super("BVIT", element);
    }
}
