/*
 * Picks the Swing component that edits a simulator spectrum by testing its runtime type. A
 * JohnsonNormalizedFlux that wraps a SpectrumFlux is matched on the template inside it, while
 * emission lines and user-supplied spectra are matched on the spectrum itself. Any other spectrum
 * is rejected with an exception.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import javax.swing.JComponent;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.Asteroid;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.common.spectrum.template.ExtragalacticSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;
import za.ac.jaldelio.pipt.common.spectrum.template.StellarSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.UnparameterizedTemplateSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.UserSuppliedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.view.template.AsteroidPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.BlackbodyPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.EmissionLinePanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.GalaxySpectrumPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.KuruczModelPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.PowerLawPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.StellarSpectrumPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.UnparameterizedSpectrumPanel;
import za.ac.jaldelio.pipt.common.spectrum.view.template.UserSuppliedSpectrumPanel;

/**
 * This class is responsible for providing GUI's which correspond to a given
 * spectrum.
 */
public class SpectrumDetailsComponentProvider {
    /**
     * A new panel object is constructed on every call, and only its component is returned.
     */
    public static JComponent newSpectrumDetailsComponent(SimulatorSpectrum spectrum) throws IllegalArgumentException {
        if (spectrum instanceof JohnsonNormalizedFlux) {
            JohnsonNormalizedFlux johnsonNormalizedFlux = (JohnsonNormalizedFlux) spectrum;

            // Only a SpectrumFlux is unwrapped. A JohnsonNormalizedFlux holding any other flux
            // type skips this block and falls through to the direct checks below.
            if (johnsonNormalizedFlux.getFlux() instanceof SpectrumFlux) {
                SpectrumFlux spectrumFlux = (SpectrumFlux) johnsonNormalizedFlux.getFlux();

                // The branches are tried in order and the first instanceof match wins, so a
                // template that is an instance of more than one listed type gets the earlier
                // panel. Keep subtype checks above their supertypes when adding types.
                if (spectrumFlux.getSpectrum() instanceof Blackbody) {
                    // Each panel here receives the outer JohnsonNormalizedFlux, not the template
                    // taken from it.
                    return new BlackbodyPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof PowerLaw) {
                    return new PowerLawPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof KuruczModel) {
                    return new KuruczModelPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof Asteroid) {
                    return new AsteroidPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof ExtragalacticSpectrum) {
                    return new GalaxySpectrumPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof StellarSpectrum) {
                    return new StellarSpectrumPanel(johnsonNormalizedFlux).getComponent();
                } else if (spectrumFlux.getSpectrum() instanceof UnparameterizedTemplateSpectrum) {
                    return new UnparameterizedSpectrumPanel(johnsonNormalizedFlux).getComponent();
                }
            }
        }

        // Reached when the spectrum is not a normalized flux, or when its template matched none of
        // the branches above. These two types are tested on the spectrum itself, without
        // unwrapping.
        if (spectrum instanceof EmissionLine) {
            return new EmissionLinePanel((EmissionLine) spectrum).getComponent();
        }

        if (spectrum instanceof UserSuppliedSpectrum) {
            return new UserSuppliedSpectrumPanel((UserSuppliedSpectrum) spectrum).getComponent();
        }

        // A null spectrum also ends here, where spectrum.getClass() throws a NullPointerException
        // instead of this IllegalArgumentException.
        throw new IllegalArgumentException("Unknown spectrum type: " + spectrum.getClass().getName());
    }
}
