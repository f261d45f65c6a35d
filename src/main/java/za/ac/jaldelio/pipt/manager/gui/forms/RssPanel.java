package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The form for a RSS element.
 */
public class RssPanel extends ElementForm
{
    public RssPanel(Rss element)
    {
        super("RSS", element);
    }
}
