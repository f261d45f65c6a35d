package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Input of the declination of the centre of a Salticam window.
 */
public class SalticamWindowDeclinationPanel
{
    /**
     * Wraps a generic element form of the window centre, titled "Declination".
     */
    private JComponent component;

    public SalticamWindowDeclinationPanel(XmlElement centre)
    {
        component = (JComponent) new ElementForm("Declination", centre).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
