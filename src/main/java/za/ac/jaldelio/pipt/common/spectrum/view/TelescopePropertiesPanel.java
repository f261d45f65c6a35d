/*
 * Builds the titled "Telescope Properties" panel with rows for target zenith distance, effective
 * mirror area and seeing. Each DoubleTextField starts from the getter value, and its Setter writes
 * edits back into the TelescopeProperties object passed in.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import za.ac.jaldelio.pipt.common.TelescopeProperties;

/**
 * Panel for the telescope properties of an observation.
 */
public class TelescopePropertiesPanel extends PropertiesPanel {
    public TelescopePropertiesPanel(final TelescopeProperties telescopeProperties) {
        super("Telescope Properties");
        addRow("Target zenith distance", new DoubleTextField(telescopeProperties.getTargetZenithDistance(), new DoubleTextField.Setter() {
            public void set(double value) {
                telescopeProperties.setTargetZenithDistance(value);
            }
        }), "degrees");
        // The cm² units are label text only; the value reaches setEffectiveArea without
        // conversion.
        addRow("Effective mirror area", new DoubleTextField(telescopeProperties.getEffectiveArea(), new DoubleTextField.Setter() {
            public void set(double value) {
                telescopeProperties.setEffectiveArea(value);
            }
        }), "cm\u00b2");
        addRow("Seeing", new DoubleTextField(telescopeProperties.getSeeing(), new DoubleTextField.Setter() {
            public void set(double value) {
                telescopeProperties.setSeeing(value);
            }
        }), "arcsec");
    }
}
