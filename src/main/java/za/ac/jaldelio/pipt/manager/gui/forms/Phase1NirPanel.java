package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.nir.datamodel.phase1.xml.Nir;

/**
 * The form for a NIR element.
 */
public class Phase1NirPanel extends ElementForm
{
    /**
     * Uses the element form's default rows, titled NIR, with no panels of its own.
     */
    public Phase1NirPanel(Nir element)
    {
        super("NIR", element);
    }
}
