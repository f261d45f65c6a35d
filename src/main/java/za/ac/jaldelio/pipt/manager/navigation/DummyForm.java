package za.ac.jaldelio.pipt.manager.navigation;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Dummy form. This is supposed to be replaced over time with real forms for all classes.
 */
public class DummyForm implements Form
{
    /**
     * Created once per form, so getComponent always returns the same panel.
     */
    private JPanel component = new JPanel();
    private ObservingTimeUpdater observingTimeUpdater;

    public DummyForm() {
        component.add(new JLabel("NOT IMPLEMENTED YET"));

        // The updater is given no element.
        observingTimeUpdater = new ObservingTimeUpdater(null);
    }

    public Component getComponent()
    {
        return component;
    }

    /**
     * No element backs this placeholder form, so the interface's null case applies.
     */
    @Override
    public XmlElement getElementContainer() {
        return null;
    }
}
