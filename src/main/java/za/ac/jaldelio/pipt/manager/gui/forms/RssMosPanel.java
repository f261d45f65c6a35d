/*
 * Wraps a plain element form titled MOS Mask around the DalneTra child of the RSS configuration;
 * both are fetched with the getters' true argument.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The multi-object spectroscopy (MOS) mask of an RSS setup.
 */
public class RssMosPanel
{
    private JComponent component;

    public RssMosPanel(Rss rss)
    {
        component = (JComponent) new ElementForm("MOS Mask", rss.getRssConfig(true).getDalneTra(true)).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
