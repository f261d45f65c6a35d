package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.common.spectrum.template.UserSuppliedSpectrum;

/**
 * A common spectrum provider for SALT Simulator
 */
public class SimulatorSpectrumProvider {

    /**
     * Provides the Spectrum for the common SALT Simulator. This is the method
     * if you don't need to have a specific spectrum type.
     *
     * @param spectrumType the spectrum type
     *
     * @return the actual Spectrum.
     */
    public static RedshiftedSpectrum newSpectrum(
            Class<? extends SimulatorSpectrum> spectrumType)
            throws IllegalArgumentException {
        SimulatorSpectrum spectrum;

        // These two types are returned as they are, without the V-band normalization applied to
        // every other type.
        if (spectrumType.equals(EmissionLine.class)) {
            return new EmissionLine();
        }

        if (spectrumType.equals(UserSuppliedSpectrum.class)) {
            return new UserSuppliedSpectrum();
        }

        try {
            // The type needs an accessible no-argument constructor; any failure is caught below.
            spectrum = spectrumType.newInstance();
            if (spectrum instanceof RedshiftedSpectrum) {
                // Normalizes the flux so that the Johnson V magnitude is 20.0.
                return new JohnsonNormalizedFlux(
                        new SpectrumFlux((RedshiftedSpectrum) spectrum),
                        JohnsonFilter.V, 20.0);
            } else {
                // Thrown inside the try, so the caller receives it wrapped in an
                // IllegalArgumentException.
                throw new UnsupportedOperationException(
                        "No redshifted spectrum: " + spectrum);
            }
        } catch (Exception exception) {
            throw new IllegalArgumentException(
                    "Cannot create instance of spectrum type: " + spectrumType,
                    exception);
        }
    }
}
