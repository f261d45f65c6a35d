/*
 * Implements Form with a placeholder panel that holds a single hint label. No element stands
 * behind it, so getElementContainer returns null.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.navigation.Form;

/**
 * The form shown while nothing is selected.
 */
public class NoSelectionForm implements Form
{
    private JPanel panel = new JPanel();

    public NoSelectionForm()
    {
        panel.add(new JLabel("Select an element in the navigation tree."));
    }

    @Override
    public Component getComponent()
    {
        return panel;
    }

    @Override
    public XmlElement getElementContainer()
    {
        return null;
    }
}
