package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

/**
 * The form for a salticam element.
 */
public class Phase1SalticamPanel extends ElementForm
{
    public Phase1SalticamPanel(Salticam element)
    {
        // Uses the element form's default rows, with no panels of its own.
        super("Salticam", element);
    }
}
