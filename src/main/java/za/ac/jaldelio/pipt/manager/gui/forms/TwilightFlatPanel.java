/*
 * Wraps an element form titled "Twilight Flat" for the given element and hands out its component,
 * cast to JComponent.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * The content of a twilight flat (imaging or spectroscopic).
 */
public class TwilightFlatPanel
{
    private JComponent component;

    public TwilightFlatPanel(XmlElement twilightFlat)
    {
        component = (JComponent) new ElementForm("Twilight Flat", twilightFlat).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
