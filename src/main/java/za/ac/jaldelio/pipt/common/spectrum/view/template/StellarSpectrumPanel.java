/*
 * Picks a stellar template from StellarSpectrum's resource list through ResourceTemplatePanel's
 * Template combo box, followed by the magnitude row.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.StellarSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.SpectrumDataResource;

/**
 * Panel for a stellar template spectrum: the template.
 */
public class StellarSpectrumPanel extends ResourceTemplatePanel {
    public StellarSpectrumPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected SpectrumDataResource[] resources() {
        // The combo box lists entries in this array's order and indexes into it.
        return StellarSpectrum.STELLAR_SPECTRUM_RESOURCES;
    }
}
