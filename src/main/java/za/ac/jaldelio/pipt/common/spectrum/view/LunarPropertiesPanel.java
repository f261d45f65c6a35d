/*
 * Builds the titled "Lunar Properties" panel with three rows: moon zenith distance, lunar phase
 * and lunar elongation. Each row is a DoubleTextField followed by a "degrees" label. Each field
 * starts from the current getter value and gets an anonymous Setter that writes a new value
 * straight into the LunarProperties object passed in, so the panel keeps no state of its own.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import za.ac.jaldelio.pipt.common.spectrum.LunarProperties;

/**
 * Panel for the lunar properties of an observation, which determine the moonlight in the sky.
 */
public class LunarPropertiesPanel extends PropertiesPanel {
    public LunarPropertiesPanel(final LunarProperties lunarProperties) {
        super("Lunar Properties");
        addRow("Moon zenith distance", new DoubleTextField(lunarProperties.getMoonZenithDistance(), new DoubleTextField.Setter() {
            public void set(double value) {
                lunarProperties.setMoonZenithDistance(value);
            }
        }), "degrees");
        addRow("Lunar phase", new DoubleTextField(lunarProperties.getLunarPhase(), new DoubleTextField.Setter() {
            public void set(double value) {
                lunarProperties.setLunarPhase(value);
            }
        }), "degrees");
        addRow("Lunar elongation", new DoubleTextField(lunarProperties.getLunarElongation(), new DoubleTextField.Setter() {
            public void set(double value) {
                lunarProperties.setLunarElongation(value);
            }
        }), "degrees");
    }
}
