package za.ac.jaldelio.pipt.common.spectrum;

import org.dom4j.Element;

/**
 * Interface to be implemented by means to read/write a {@link SimulatorSpectrum} state.
 *
 */
public interface SpectrumStateIO
{
    /**
     * Writes the content of a state, i.e. the specific of the embedded spectrum that has to be persisted.
     * 
     * @param state the element to write to
     */
	public void writeStateContent( Element state );
	
	/**
	 * Parses the content of the given state element.
	 * 
	 * @param state the element to parse
	 */
	public void parseState( Element state );
}
