/*
 * Builds a small panel with a "Longslit" label and a combo box bound to the Barcode child of the
 * given predefined mask, offering the longslit barcodes that RssDalneTraProperties lists; callers
 * embed it through getComponent.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;

/**
 * Panel for choosing a longslit (by the barcode of its mask).
 */
public class LongslitPanel {
    private JPanel rootPanel = new JPanel();

    public LongslitPanel(RssPredefinedMask predefinedMask, String formListenerId) {
        // The cast relies on the mask being an XmlElement; through init the box also shows whether
        // the Barcode element is complete.
        JDefaultUpdatableComboBox barcodeComboBox = new JDefaultUpdatableComboBox((XmlElement) predefinedMask, "Barcode",
                RssDalneTraProperties.availableLongslits().toArray(), formListenerId);
        rootPanel.add(new JLabel("Longslit"));
        rootPanel.add(barcodeComboBox);
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
