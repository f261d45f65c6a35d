/*
 * Panel for Kurucz model templates: TemplatePanel.init adds rows for temperature, log g and log
 * [M/H], then the magnitude row. Each DoubleTextField's Setter writes its value into the
 * KuruczModel held by the flux.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.view.DoubleTextField;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;

/**
 * Panel for a Kurucz model spectrum: its temperature, surface gravity and metallicity.
 */
public class KuruczModelPanel extends TemplatePanel {
    public KuruczModelPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected void addTemplateRows() {
        // The casts require the flux to be a SpectrumFlux wrapping a KuruczModel and throw
        // ClassCastException otherwise; all three Setters write into this one model.
        final KuruczModel model = (KuruczModel) ((SpectrumFlux) johnsonNormalizedFlux.getFlux()).getSpectrum();
        addRow("Temperature (K)", new DoubleTextField(model.getTemperature(), new DoubleTextField.Setter() {
            public void set(double value) {
                model.setTemperature(value);
            }
        }));
        addRow("log g", new DoubleTextField(model.getLogGravity(), new DoubleTextField.Setter() {
            public void set(double value) {
                model.setLogGravity(value);
            }
        }));
        addRow("log [M/H]", new DoubleTextField(model.getLogMetallicity(), new DoubleTextField.Setter() {
            public void set(double value) {
                model.setLogMetallicity(value);
            }
        }));
    }
}
