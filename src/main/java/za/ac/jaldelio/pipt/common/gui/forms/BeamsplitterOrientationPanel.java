/*
 * Builds a small panel with a label and a combo box bound to the BeamsplitterOrientation value of
 * the given polarimetry element. getComponent returns the panel for embedding in a form.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;

/**
 * Panel for choosing the orientation of the polarimetry beamsplitter.
 */
public class BeamsplitterOrientationPanel {
    private JPanel rootPanel = new JPanel();
    private JDefaultUpdatableComboBox beamsplitterComboBox;

    public BeamsplitterOrientationPanel(RssPolarimetry polarimetry, String formListenerId) {
        // The polarimetry object is cast to XmlElement, so it must implement that type or
        // construction fails with a ClassCastException.
        beamsplitterComboBox = new JDefaultUpdatableComboBox((XmlElement) polarimetry, "BeamsplitterOrientation", formListenerId);
        beamsplitterComboBox.useEnumeratedValues();
        rootPanel.add(new JLabel("Beamsplitter orientation"));
        rootPanel.add(beamsplitterComboBox);
    }

    public JDefaultUpdatableComboBox getBeamsplitterComboBox() {
        return beamsplitterComboBox;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
