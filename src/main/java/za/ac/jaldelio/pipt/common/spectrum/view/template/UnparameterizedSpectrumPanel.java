/*
 * Panel for template spectra with nothing to choose: resources() returns null, so
 * ResourceTemplatePanel adds no Template row and only the magnitude row appears.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.SpectrumDataResource;

/**
 * Panel for a template spectrum without parameters.
 */
public class UnparameterizedSpectrumPanel extends ResourceTemplatePanel {
    public UnparameterizedSpectrumPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected SpectrumDataResource[] resources() {
        return null;
    }
}
