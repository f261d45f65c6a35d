package za.ac.jaldelio.pipt.common.spectrum;

public abstract class RedshiftedGenericSpectrum extends GenericSpectrum
    implements RedshiftedSpectrum {
    /**
     * The redshift factor.
     */
    private double z = 0.0;

    /**
     * Returns the value of the spectrum of the specified wavelength
     * in Angstrom.
     *
     * @param  x  the wavelength in Angstrom
     *
     * @return the value of the spectrum
     */
    public double valueAt(double x) {
        // Maps the observed wavelength back to the rest frame; with z = 1 the value at 6000
        // Angstrom is read from 3000 Angstrom.
        return super.valueAt(x / (1.0 + z));
    }

    /**
     * Returns the redshift factor.
     *
     * @return the redshift factor
     */
    public double getZ() {
        return z;
    }

    /**
     * Sets the redshift factor.
     *
     * @param  z  the redshift factor
     */
    public void setZ(double z) {
        // Read before the new value is stored, because the grid is rescaled by the ratio of old to
        // new (1 + z).
        double pz = getZ();

        // At z = -1 the divisor 1 + z in valueAt would be zero.
        if (z <= -1.0) {
            throw new IllegalArgumentException(
                    "The z factor must be greater than -1");
        }

        this.z = z;

        double xminSpectrum = Math.pow(2.0, getLbMinimumGridValue());
        double dxSpectrum = Math.pow(2.0, getLbResolution());
        double xmaxSpectrum = Math.pow(2.0, getLbGridRange());
        // With an old z of 0 and a new z of 1 the factor is 0.5.
        xminSpectrum *= (1.0 + pz) / (1.0 + z);
        dxSpectrum *= (1.0 + pz) / (1.0 + z);
        xmaxSpectrum *= (1.0 + pz) / (1.0 + z);

        grid.reset(xminSpectrum, dxSpectrum, xmaxSpectrum - xminSpectrum);
        free();
        fireSpectrumChangeEvent();
    }
}
