/*
 * Builds a standalone two-column grid of label and DoubleTextField for the wavelength, FWHM and
 * flux of one EmissionLine. Each field's Setter writes edits straight back into that line. Unlike
 * the TemplatePanel subclasses it has no magnitude row and keeps its own panel and row counter,
 * and callers place it through getComponent.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.spectrum.view.DoubleTextField;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;

/**
 * Panel for an emission line: its central wavelength, width and (total) flux.
 */
public class EmissionLinePanel {
    private JPanel panel = new JPanel(new GridBagLayout());
    /**
     * Next grid row; each addRow call uses it and then increments it.
     */
    private int row = 0;

    public EmissionLinePanel(final EmissionLine emissionLine) {
        addRow("Wavelength (\u212b)", new DoubleTextField(emissionLine.getWavelength(), new DoubleTextField.Setter() {
            public void set(double value) {
                emissionLine.setWavelength(value);
            }
        }));
        addRow("FWHM (\u212b)", new DoubleTextField(emissionLine.getFwhm(), new DoubleTextField.Setter() {
            public void set(double value) {
                emissionLine.setFwhm(value);
            }
        }));
        addRow("Flux (erg/s/cm\u00b2)", new DoubleTextField(emissionLine.getFlux(), new DoubleTextField.Setter() {
            public void set(double value) {
                emissionLine.setFlux(value);
            }
        }));
    }

    private void addRow(String label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 2, 10);
        panel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        // The field cell has no side insets, so the label's 10-pixel right inset alone separates
        // the two columns.
        gbc.insets = new Insets(2, 0, 2, 0);
        panel.add(component, gbc);
        row++;
    }

    /**
     * Returns the same panel instance on every call.
     */
    public JComponent getComponent() {
        return panel;
    }
}
