/*
 * Panel for blackbody templates: TemplatePanel.init adds a single temperature row, then the
 * magnitude row.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.view.DoubleTextField;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;

/**
 * Panel for a blackbody spectrum: its temperature.
 */
public class BlackbodyPanel extends TemplatePanel {
    public BlackbodyPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected void addTemplateRows() {
        // The casts throw ClassCastException unless the flux is a SpectrumFlux wrapping a
        // Blackbody; the Setter writes edits straight into that object.
        final Blackbody blackbody = (Blackbody) ((SpectrumFlux) johnsonNormalizedFlux.getFlux()).getSpectrum();
        addRow("Temperature (K)", new DoubleTextField(blackbody.getTemperature(), new DoubleTextField.Setter() {
            public void set(double value) {
                blackbody.setTemperature(value);
            }
        }));
    }
}
