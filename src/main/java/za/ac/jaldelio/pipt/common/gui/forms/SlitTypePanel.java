package za.ac.jaldelio.pipt.common.gui.forms;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for choosing the type of slit mask: a longslit, a MOS mask or none.
 */
public class SlitTypePanel {
    private JPanel rootPanel = new JPanel();
    /**
     * The items are plain strings, not model values, so callers must compare the selection against
     * exactly these texts.
     */
    private JComboBox slitTypeComboBox = new JComboBox(new String[] { "None", "Longslit", "MOS" });

    public SlitTypePanel() {
        rootPanel.add(new JLabel("Slit mask"));
        rootPanel.add(slitTypeComboBox);
    }

    public JComboBox getSlitTypeComboBox() {
        return slitTypeComboBox;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
