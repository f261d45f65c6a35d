package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Input of the right ascension of the centre of a Salticam window.
 */
public class SalticamWindowRightAscensionPanel
{
    /**
     * Wraps a generic element form of the window centre, titled "Right Ascension".
     */
    private JComponent component;

    public SalticamWindowRightAscensionPanel(XmlElement centre)
    {
        component = (JComponent) new ElementForm("Right Ascension", centre).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
