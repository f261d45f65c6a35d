package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * This class wraps another spectrum. Its values are the reciprocals of the
 * values of the wrapped {@link Spectrum}.
 */
public class InverseSpectrum implements Spectrum
{

    private Spectrum spectrum;

    public InverseSpectrum(Spectrum spectrum)
    {
        this.spectrum = spectrum;
    }

    /**
     * Returns 1 / spectrum.valueAt(wavelength).
     */
    public double valueAt(double wavelength)
    {
        // Follows double arithmetic: 0.0 gives Infinity, -0.0 gives -Infinity, and NaN stays NaN.
        return 1.0 / spectrum.valueAt(wavelength);
    }

    public String name()
    {
        return "inverse spectrum";
    }

    public String information()
    {
        return "inverse spectrum";
    }

    public boolean isGridBased()
    {
        return spectrum.isGridBased();
    }

    public void free()
    {
        // Frees the wrapped spectrum as well, which may still be used elsewhere.
        spectrum.free();
    }
}
