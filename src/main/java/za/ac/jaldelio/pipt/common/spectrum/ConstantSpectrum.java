/*
 * Spectrum that returns the value given at construction for every wavelength; it holds no grid, so
 * free has nothing to release.
 */
package za.ac.jaldelio.pipt.common.spectrum;

/**
 * A spectrum which has a constant intensity for all wavelengths.
 * 
 */
public class ConstantSpectrum implements Spectrum
	{
	
	private final double value;

	
	public ConstantSpectrum(double value)
		{
		this.value = value;
		}

	
	public double valueAt(double wavelength)
		{
		return this.value;
		}

	
	public String name()
		{
		return "Constant Spectrum";
		}

	
	public String information()
		{
		return "none provided";
		}

	
	public boolean isGridBased()
		{
		return false;
		}

	
	public void free()
		{
		}
	
	}
