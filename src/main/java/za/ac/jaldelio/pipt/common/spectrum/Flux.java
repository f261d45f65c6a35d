/*
 * Spectrum that can also be marked as diffuse or not.
 */
package za.ac.jaldelio.pipt.common.spectrum;

public interface Flux extends SimulatorSpectrum
	{
	
	void setDiffuse(boolean diffuse);
	
	boolean isDiffuse();

	}
