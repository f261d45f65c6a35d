package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;

/**
 * The form for a HRS element.
 */
public class Phase1HrsPanel extends ElementForm
{
    public Phase1HrsPanel(Hrs element)
    {
        super("HRS", element);
    }
}
