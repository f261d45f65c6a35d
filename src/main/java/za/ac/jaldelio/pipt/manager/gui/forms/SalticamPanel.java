package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * The form for a salticam element.
 */
public class SalticamPanel extends ElementForm
{
    public SalticamPanel(Salticam element)
    {
        super("Salticam", element);
    }
}
