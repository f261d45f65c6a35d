package za.ac.jaldelio.pipt.common.spectrum;

/**
 * The operation that can be applied to spectra.
 *
 */
public enum SpectrumOperation
{
	/** The resulting spectrum is the sum of the source spectra. */
	ADD, 
	
	/** The resulting spectrum is the product of the source spectra. */
	MULTIPLY
}
