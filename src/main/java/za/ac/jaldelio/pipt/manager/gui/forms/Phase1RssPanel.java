package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;

/**
 * The form for a RSS element, with its simulations, which open in the RSS simulator.
 */
public class Phase1RssPanel extends ElementForm
{
    public Phase1RssPanel(Rss element)
    {
        super("RSS", element);
        addSimulations(element, AttachmentType.RSIM, "RSS", RssSimulator::getInstance);
    }
}
