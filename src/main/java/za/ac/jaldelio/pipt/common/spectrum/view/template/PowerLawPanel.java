/*
 * Panel for power-law templates: one Index row whose Setter writes into the PowerLaw held by the
 * flux, followed by TemplatePanel's magnitude row.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.view.DoubleTextField;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;

/**
 * Panel for a power law spectrum: its index.
 */
public class PowerLawPanel extends TemplatePanel {
    public PowerLawPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected void addTemplateRows() {
        // Throws ClassCastException during construction unless the flux is a SpectrumFlux wrapping
        // a PowerLaw.
        final PowerLaw powerLaw = (PowerLaw) ((SpectrumFlux) johnsonNormalizedFlux.getFlux()).getSpectrum();
        addRow("Index", new DoubleTextField(powerLaw.getIndex(), new DoubleTextField.Setter() {
            public void set(double value) {
                powerLaw.setIndex(value);
            }
        }));
    }
}
