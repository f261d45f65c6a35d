package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

import za.ac.jaldelio.shared.datamodel.xml.Coordinates;

/**
 * Input of coordinates (right ascension, declination, equinox); the values are editable unless
 * the panel is for information only.
 */
public class CoordinatesPanel
{
    private JComponent component;

    public CoordinatesPanel(Coordinates coordinates, boolean editable)
    {
        component = (JComponent) new ElementForm("Coordinates", coordinates).getComponent();
        if (!editable) {
            // Swing's setEnabled doesn't reach child components, so every nested widget is
            // disabled one by one.
            ElementForm.disable(component);
        }
    }

    public JComponent $$$getRootComponent$$$()
    {
        return component;
    }
}
