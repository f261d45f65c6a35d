package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;

/**
 * The form for a HRS element.
 */
public class HrsPanel extends ElementForm
{
    public HrsPanel(Hrs element)
    {
        super("HRS", element);
    }
}
