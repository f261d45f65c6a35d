/*
 * Shows one labelled combo box that edits the polarimetry type of an Rss element. The constructor
 * stores the Rss before setupUI, because createUIComponents binds the combo box to it. setupUI
 * then lays out the "Type of Polarimetry" label at column 0 and the box at column 1 of row 0, with
 * a 10-pixel gap between them.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;

public class Phase1RssPolarimetryPanel {
    private JDefaultManagerUpdatableComboBox polarimetryComboBox;
    private JPanel rootPanel;

    private Rss rss;

    public Phase1RssPolarimetryPanel(Rss rss) {

        this.rss = rss;

        setupUI();
    }

    public JComponent getComponent() {

        return rootPanel;
    }


    private void createUIComponents() {
        // Passing true requests the polarimetry element in the same way getDalneTra(true) requests
        // the slit mask element, so the box has an element to bind to. "PolarimetryType" names the
        // property it edits, and useEnumeratedValues is called with no argument, unlike the
        // grating box, which passes a Grating value.
        polarimetryComboBox = new JDefaultManagerUpdatableComboBox(rss.getPolarimetry(true), "PolarimetryType");
        polarimetryComboBox.useEnumeratedValues();
    }

    private void setupUI() {
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        {   // label
            JLabel label;

            label = new JLabel();
            label.setText("Type of Polarimetry");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 10);
            rootPanel.add(label, gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        rootPanel.add(polarimetryComboBox, gridBagConstraints);
    }

    /**
     * Returns the same root panel as getComponent.
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

}
