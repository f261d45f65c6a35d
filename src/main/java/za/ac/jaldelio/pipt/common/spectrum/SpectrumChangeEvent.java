package za.ac.jaldelio.pipt.common.spectrum;

import java.util.EventObject;

/**
 * Common event class for all {@link Spectrum} implementations.
 *
 */
public class SpectrumChangeEvent extends EventObject {
    /**
     * The <code>SpectrumChangeEvent</code> constructor.
     *
     * @param  spectrum  the spectrum that generated the event
     */
    public SpectrumChangeEvent(Object spectrum) {
        super(spectrum);
    }

    /**
     * Returns the <code>Spectrum</code> that triggered the event.
     *
     * @return the <code>Spectrum</code> that triggered the event
     */
    public Spectrum getSource() {
        // The constructor accepts any Object, so a source that is not a Spectrum fails with a
        // ClassCastException here.
        return (Spectrum)super.getSource();
    }
}
