/*
 * Base for the titled property panels: a GridBagLayout panel where each addRow call appends one
 * row of three cells, a name label, the given component and a units label.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled panel with rows of labelled components.
 */
class PropertiesPanel extends JPanel {
    /**
     * Index of the next grid row; only addRow increments it, so rows appear in the order of the
     * calls.
     */
    private int row = 0;

    PropertiesPanel(String title) {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(title));
    }

    void addRow(String label, JComponent component, String units) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 10);
        add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.insets = new Insets(2, 0, 2, 5);
        add(component, gbc);
        gbc.gridx = 2;
        add(new JLabel(units), gbc);
        row++;
    }
}
