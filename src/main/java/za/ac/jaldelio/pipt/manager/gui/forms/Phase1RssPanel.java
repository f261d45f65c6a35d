package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;

/**
 * The form for a RSS element.
 */
public class Phase1RssPanel extends ElementForm
{
    public Phase1RssPanel(Rss element)
    {
        super("RSS", element);
    }
}
