package za.ac.jaldelio.pipt.common.spectrum.view.template;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.view.FilterBandComboBox;
import za.ac.jaldelio.pipt.common.spectrum.view.MagnitudeSpinner;

/**
 * The common layout of the panels for spectra normalised to a Johnson magnitude: the template's
 * own parameters, followed by the magnitude and its filter band. (The redshift and whether the
 * target is diffuse are set for the whole target spectrum.)
 */
abstract class TemplatePanel {
    /**
     * The panel is wrapped rather than inherited, and callers get it through getComponent.
     */
    private JPanel panel = new JPanel(new GridBagLayout());
    private int row = 0;

    /**
     * Subclasses read this field to find the spectrum their rows edit.
     */
    protected final JohnsonNormalizedFlux johnsonNormalizedFlux;

    /**
     * init isn't called here. Each shown subclass calls it right after super, from its own
     * constructor.
     */
    protected TemplatePanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        this.johnsonNormalizedFlux = johnsonNormalizedFlux;
    }

    /**
     * Adds the rows of the template's parameters and the rows common to all templates.
     */
    protected void init() {
        // The template's rows come first, so the magnitude row is always the last one.
        addTemplateRows();
        // The default layout puts the spinner and the band combo box side by side in one cell.
        JPanel magnitudePanel = new JPanel();
        magnitudePanel.add(new MagnitudeSpinner(johnsonNormalizedFlux));
        magnitudePanel.add(new FilterBandComboBox(johnsonNormalizedFlux));
        addRow("Magnitude", magnitudePanel);
    }

    /**
     * Adds the rows for the parameters of the template.
     */
    protected abstract void addTemplateRows();

    /**
     * Adds a labelled row.
     */
    protected void addRow(String label, JComponent component) {
        // The label cell has a 10-pixel right inset to separate it from the component.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 2, 10);
        panel.add(new JLabel(label), gbc);
        // The component cell gets a fresh constraints object, so no earlier setting leaks into it;
        // only gridy and the WEST anchor are repeated.
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 2, 0);
        panel.add(component, gbc);
        row++;
    }

    public JComponent getComponent() {
        return panel;
    }
}
