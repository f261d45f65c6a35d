/*
 * Samples any Spectrum onto a SpectrumGrid at construction, and rebuilds that grid from the same
 * source after free().
 */
package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class GenericSpectrumCopy extends GenericSpectrum
	{

	private Spectrum spectrum;

	public GenericSpectrumCopy(Spectrum spectrum)
		{
		this.spectrum = spectrum;
		this.allocateGrid();
		}

	
	protected void allocateGrid()
		{
		this.grid = new SpectrumGrid(this.spectrum);
		}

	
	public String information()
		{
		return this.spectrum.information();
		}

	}
