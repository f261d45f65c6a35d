/*
 * Builds a panel with a label and a plain combo box of the pattern names from
 * PolarimetryPatternNames; the box is bound to no model, so callers read it or listen to it
 * through getPolarimetryPatternComboBox.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.PolarimetryPatternNames;

/**
 * Panel for choosing a polarimetry pattern.
 */
public class PolarimetryPatternPanel {
    private JPanel rootPanel = new JPanel();
    private JComboBox polarimetryPatternComboBox = new JComboBox(PolarimetryPatternNames.polarimetryPatterns());

    public PolarimetryPatternPanel() {
        rootPanel.add(new JLabel("Polarimetry pattern"));
        rootPanel.add(polarimetryPatternComboBox);
    }

    public JComboBox getPolarimetryPatternComboBox() {
        return polarimetryPatternComboBox;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
