package za.ac.jaldelio.pipt.manager.gui.forms;

import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The form for a RSS element.
 */
public class RssForm extends ElementForm
{
    public RssForm(Rss element)
    {
        super("RSS", element);
    }

    /**
     * Whether non-standard setups (such as technical slits) may be chosen for the RSS; this is
     * the case while the user has enabled them in the Proposal menu.
     */
    public static boolean isNonStandardSetupEnabled(Rss rss)
    {
        return PIPTManager.getInstance().isNonStandardSetupsEnabled();
    }
}
