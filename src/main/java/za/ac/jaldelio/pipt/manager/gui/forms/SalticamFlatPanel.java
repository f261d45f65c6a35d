package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * The content of a calibration flat; it is editable unless it is shown for information only.
 */
public class SalticamFlatPanel
{
    private JComponent component;

    public SalticamFlatPanel(XmlElement flat, boolean readOnly)
    {
        // The form's component is expected to be a JComponent, because of the cast.
        component = (JComponent) new ElementForm("Flat", flat).getComponent();
        // When read-only, the whole form is disabled.
        if (readOnly) {
            ElementForm.disable(component);
        }
    }

    public JComponent getComponent()
    {
        return component;
    }
}
