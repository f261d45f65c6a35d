/*
 * Shows a one-row form for an RSS bias calibration: a label and a three-column text field bound to
 * the bias's Iterations property (the number of bias frames). getComponent hands the finished
 * panel to the caller.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;

public class RssBiasPanel {

    private JPanel rootPanel;
    private JTextField iterationsTextField;

    private RssCalibration.RssBias bias;


    public RssBiasPanel(RssCalibration.RssBias bias) {
        this.bias = bias;
        // A missing iteration count is set to 11 before the UI is built, so the bound field is
        // created after the default exists. An existing value, including zero, is kept.
        if (bias.getIterations() == null) {
            bias.setIterations(11L);
        }
        $$$setupUI$$$();
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Runs first inside $$$setupUI$$$, so iterationsTextField exists before it is sized and added.
     */
    private void createUIComponents() {
        iterationsTextField = new JDefaultManagerUpdatableTextField(bias, "Iterations");
    }

    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("Number of bias frames");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        rootPanel.add(label1, gbc);
        iterationsTextField.setColumns(3);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(iterationsTextField, gbc);
    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
