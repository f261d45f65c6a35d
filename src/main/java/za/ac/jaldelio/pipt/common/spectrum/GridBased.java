package za.ac.jaldelio.pipt.common.spectrum;

/**
 * Interface to describe objects have an inherent spectral
 * grid with a limited range, resolution and minimum allowed
 * value
 */
public interface GridBased
	{

	/**
	 * ProductSpectrum takes the smallest minimum and resolution and the largest range across its
	 * factors.
	 */
	public int getLbMinimumGridValue();
	
	public int getLbGridRange();
	
	public int getLbResolution();

	}
