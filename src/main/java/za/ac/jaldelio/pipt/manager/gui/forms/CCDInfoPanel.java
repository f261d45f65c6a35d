package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Shows the detector (CCD) setup of an instrument; it is rebuilt when the slit changes.
 */
public class CCDInfoPanel
{
    private JPanel panel = new JPanel();
    private XmlElement detector;

    public CCDInfoPanel(XmlElement detector)
    {
        this.detector = detector;
        update();
    }

    /**
     * Replaces the shown form with a new form of the detector, then has Swing lay out and paint
     * the new content.
     */
    public void update()
    {
        panel.removeAll();
        panel.add(new ElementForm("Detector", detector).getComponent());
        panel.revalidate();
        panel.repaint();
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
