package za.ac.jaldelio.pipt.common.spectrum;

/**
 * Interface for flux functions.
 */
public interface Spectrum {
    /**
     * No additional information on the flux function.
     */
    public static final String NO_INFORMATION_PROVIDED = "none provided";

    /**
     * Returns the value of the flux function of the specified wavelength
     * in Angstrom.
     *
     * @param  x  the wavelength in Angstrom
     *
     * @return the value of the flux function
     */
    double valueAt(double x);

    /**
     * Returns the name of the flux function.
     *
     * @return the name of the flux function
     */
    String name();

    /**
     * Returns additional information about the flux function. In case no
     * additional information can be provided, NO_INFORMATION_PROVIDED shall be
     * returned.
     *
     * @return the information about the flux function
     */
    String information();

    /**
     * Returns if the flux function is a grid based flux function.
     *
     * @return <code>true</code> if the flux function is a grid based flux
     *         function; false, otherwise
     */
    boolean isGridBased();

    /**
     * Is called to release the resources allocated by this spectrum.
     */
    void free();
}
