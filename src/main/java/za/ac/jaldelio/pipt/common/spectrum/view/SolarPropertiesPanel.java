/*
 * Builds the titled "Solar Properties" panel with rows for observation year, solar elongation and
 * ecliptic latitude. Each row is a DoubleTextField whose Setter writes edits into the
 * SolarProperties object passed in.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import za.ac.jaldelio.pipt.common.spectrum.SolarProperties;

/**
 * Panel for the solar properties of an observation, which determine the zodiacal light and the
 * airglow.
 */
public class SolarPropertiesPanel extends PropertiesPanel {
    public SolarPropertiesPanel(final SolarProperties solarProperties) {
        super("Solar Properties");
        // The empty units string still adds an empty label, so the row keeps its three cells.
        addRow("Observation year", new DoubleTextField(solarProperties.getObservationYear(), new DoubleTextField.Setter() {
            public void set(double value) {
                // The year is edited as a double and the cast truncates it toward zero, so 2011.9
                // is stored as 2011.
                solarProperties.setObservationYear((int) value);
            }
        }), "");
        addRow("Solar elongation", new DoubleTextField(solarProperties.getSolarElongation(), new DoubleTextField.Setter() {
            public void set(double value) {
                solarProperties.setSolarElongation(value);
            }
        }), "degrees");
        addRow("Ecliptic latitude", new DoubleTextField(solarProperties.getEclipticLatitude(), new DoubleTextField.Setter() {
            public void set(double value) {
                solarProperties.setEclipticLatitude(value);
            }
        }), "degrees");
    }
}
