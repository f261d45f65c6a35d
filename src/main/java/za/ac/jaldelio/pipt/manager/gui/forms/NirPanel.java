package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.nir.datamodel.phase2.xml.Nir;

/**
 * The form for a NIR element.
 */
public class NirPanel extends ElementForm
{
    /**
     * Uses the element form's default rows, titled NIR, with no panels of its own.
     */
    public NirPanel(Nir element)
    {
        super("NIR", element);
    }
}
