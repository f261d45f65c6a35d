package za.ac.jaldelio.pipt.common.spectrum;

/**
 * Class that implements a scaled Spectrum.
 */
public class ScaledSpectrum implements Spectrum {
    /**
     * The scale factor.
     */
    private double scaleFactor;

    /**
     * The underlying Spectrum.
     */
    private Spectrum spectrum;

    /**
     * Creates a new ScaledSpectrum from the specified Spectrum. The spectrum
     * shall have a defined value of a specified wavelength.
     *
     * @param spectrum        the underlying spectrum
     * @param wavelength      a wavelength in Angstrom, where value is defined
     * @param value           the value at wavelength
     */
    public ScaledSpectrum(Spectrum spectrum, double wavelength, double value) {
        this.spectrum = spectrum;
        // Chosen so that valueAt(wavelength) returns value; an underlying value of 4 with value 1
        // gives 0.25. A zero underlying value there gives an infinite or NaN factor.
        scaleFactor = value / spectrum.valueAt(wavelength);
    }

    // implementation of Spectrum

    /**
     * Returns the value of the spectrum of the specified wavelength
     * in Angstrom.
     *
     * @param  x  the wavelength in Angstrom
     *
     * @return the value of the spectrum
     */
    public double valueAt(double x) {
        return scaleFactor * spectrum.valueAt(x);
    }

    /**
     * Returns the name of the spectrum.
     *
     * @return the name of the spectrum
     */
    public String name() {
        return "Scaled Spectrum";
    }

    /**
     * Returns additional information about the spectrum. In case no additional
     * information can be provided, {@link Spectrum#NO_INFORMATION_PROVIDED}
     * shall be returned.
     *
     * @return the information about the spectrum
     */
    public String information() {
        // Information, grid basis and freeing come from the wrapped spectrum, not the scaled copy.
        return spectrum.information();
    }

    /**
     * Returns if the spectrum is a grid based spectrum.
     *
     * @return <code>true</code> if the spectrum is a grid based spectrum;
     *         false, otherwise
     */
    public boolean isGridBased() {
        return spectrum.isGridBased();
    }

    /**
     * Is called to release the resources allocated by this spectrum.
     */
    public void free() {
        // This releases the wrapped spectrum itself, which other holders of it may still be using.
        spectrum.free();
    }
}
