package za.ac.jaldelio.pipt.common.spectrum;

import org.dom4j.Element;

/**
 * Interface for spectra that can be used in the simulator. In particular, the
 * additional {@link #writeState(Element outputElement)} and
 * {@link #restoreState} methods are required to write and read the spectrum
 * to/from a XML element.
 *
 * @see  SimulatorSpectrumSerializer
 */
public interface SimulatorSpectrum extends Spectrum {
    /**
     * Adds the specified <code>SpectrumChangeListener</code>.
     *
     * @param  listener  the listener to add
     */
    void addSpectrumChangeListener(SpectrumChangeListener listener);

    /**
     * Removes the specified <code>SpectrumChangeListener</code>.
     *
     * @param  listener  the listener to remove
     */
    void removeSpectrumChangeListener(SpectrumChangeListener listener);

    /**
     * Writes the state of the spectrum to the specified output element. The
     * output element should have all relevant parameters to restore the state
     * of the spectrum.
     *
     * @param outputElement the element to write the spectrum state to
     */
    public void writeState(Element outputElement);

    /**
     * Restores the state of the spectrum from the specified input element. The
     * input element should contain all relevant parameters to restore the state
     * of the spectrum.
     *
     * @param inputElement the element to read the spectrum state from
     */
    public void restoreState(Element inputElement);

    /**
     * Returns the name of the spectrum. The name should be unique for every
     * spectrum type implementation and not change over different versions of
     * the implementation.
     *
     * @return the name of the spectrum
     */
    public abstract String name();
}
