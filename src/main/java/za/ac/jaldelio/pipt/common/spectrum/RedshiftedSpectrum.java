package za.ac.jaldelio.pipt.common.spectrum;

/**
 * Interface for spectra that enable the handling of redshifts.
 *
 * @see  RedshiftedGenericSpectrum
 */
public interface RedshiftedSpectrum extends SimulatorSpectrum {
    /**
     * Returns the redshift factor.
     *
     * @return the redshift factor
     */
    public double getZ();

    /**
     * Sets the redshift factor.
     *
     * @param  z  the redshift factor
     */
    public void setZ(double z);
}
