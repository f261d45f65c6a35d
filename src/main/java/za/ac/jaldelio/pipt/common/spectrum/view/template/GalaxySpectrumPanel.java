/*
 * Picks an extragalactic template from ExtragalacticSpectrum's list through
 * ResourceTemplatePanel's Template combo box, followed by the magnitude row.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.ExtragalacticSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.SpectrumDataResource;

/**
 * Panel for an extragalactic template spectrum: the template.
 */
public class GalaxySpectrumPanel extends ResourceTemplatePanel {
    public GalaxySpectrumPanel(JohnsonNormalizedFlux johnsonNormalizedFlux) {
        super(johnsonNormalizedFlux);
        init();
    }

    @Override
    protected SpectrumDataResource[] resources() {
        // The array is returned as is, and its order is the order of the combo box entries.
        return ExtragalacticSpectrum.EXTRAGALACTIC_SPECTRA;
    }
}
