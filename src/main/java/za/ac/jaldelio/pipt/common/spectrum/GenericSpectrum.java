/*
 * Base for spectra backed by a SpectrumGrid that subclasses build on demand in allocateGrid.
 * free() discards the grid, so the next valueAt or getGrid call rebuilds it.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.SpectrumGrid;

public abstract class GenericSpectrum extends AbstractSimulatorSpectrum implements GridBased
	{

	protected SpectrumGrid grid;
	
	public double valueAt(double wavelength)
		{
		if (this.grid == null)
			{
			this.allocateGrid();
			}
		// Wavelengths before the first or after the last grid point give 0.0 instead of being
		// interpolated.
		if (wavelength < this.grid.x0())
			{
			return 0.0;
			}
		if (wavelength > this.grid.x(this.grid.n() - 1))
			{
			return 0.0;
			}
		return this.grid.interp(wavelength);
		}
	
	
	public String name()
		{
		return "grid-based spectrum";
		}

	
	public SpectrumGrid getGrid()
		{
		if (this.grid == null)
			{
			this.allocateGrid();
			}
		return this.grid;
		}

	
	protected abstract void allocateGrid();
	
	
	protected void deallocateGrid()
		{
		this.grid = null;
		}

	
	public boolean isGridBased()
		{
		return true;
		}
	
	
	public void free()
		{
		this.deallocateGrid();
		}	
	
	
	/**
	 * These three getters report the grid's own j, m and k values, building the grid first if
	 * needed.
	 */
	public int getLbMinimumGridValue()
		{
		return this.getGrid().j();
		}

	
	public int getLbGridRange()
		{
		return this.getGrid().m();
		}

	
	public int getLbResolution()
		{
		return this.getGrid().k();
		}

	
	}
