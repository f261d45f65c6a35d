/*
 * Multiplies several spectra wavelength by wavelength. The constructor picks one of two delegates.
 * If any input is grid-based, the product is built once on a SpectrumGrid that starts at 1.0 and
 * is scaled by each input; otherwise every valueAt multiplies the inputs' values directly.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import java.util.Arrays;
import java.util.List;

import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class ProductSpectrum implements Spectrum
	{

	private Spectrum productSpectrum;
	private boolean gridBased;

	
	public ProductSpectrum(Spectrum... spectra)
		{
		// An empty argument list is rejected, so each delegate always has at least one spectrum.
		if (spectra.length == 0)
			{
			throw new IllegalArgumentException("At least one spectrum must be supplied");
			}
		List<Spectrum> spectrumList = Arrays.asList(spectra);
		this.gridBased = false;
		for (Spectrum spectrum : spectrumList)
			{
			if (spectrum.isGridBased())
				{
				this.gridBased = true;
				}
			}
		// One grid-based input is enough; non-grid inputs are then also sampled onto the shared
		// grid.
		if (this.gridBased)
			{
			this.productSpectrum = new GridBasedProductSpectrum(spectrumList);
			}
		else
			{
			this.productSpectrum = new NonGridBasedProductSpectrum(spectrumList);
			}
		}

	
	public double valueAt(double wavelength)
		{
		return this.productSpectrum.valueAt(wavelength);
		}

	
	public String name()
		{
		return "Product Spectrum";
		}


	public String information()
		{
		return this.productSpectrum.information();
		}

	
	public boolean isGridBased()
		{
		return this.gridBased;
		}
	
	
	public void free()
		{
		this.productSpectrum.free();
		}
	
	
	private class NonGridBasedProductSpectrum implements Spectrum
		{
		
		private List<Spectrum> spectra;

		
		public NonGridBasedProductSpectrum(List<Spectrum> spectra)
			{
			this.spectra = spectra;
			}

		
		public double valueAt(double wavelength)
			{
			double product = 1;
			for (Spectrum spectrum : this.spectra)
				{
				product *= spectrum.valueAt(wavelength);
				}
			return product;
			}
		
		
		public String name()
			{
			return "Raw Product Spectrum";
			}
		
		
		/**
		 * Lists each input's name and information, with HTML line breaks between entries.
		 */
		public String information()
			{
			StringBuilder ref = new StringBuilder();
			for (int i = 0; i < this.spectra.size(); i++)
				{
				Spectrum spectrum = this.spectra.get(i);
				ref.append(spectrum.name()).append(":<br>");
				ref.append(spectrum.information());
				if (i < this.spectra.size() - 1)
					{
					ref.append("<br><br>");
					}
				}
			return ref.toString();
			}

		
		public boolean isGridBased()
			{
			return false;
			}

		
		public void free()
			{
			for (Spectrum spectrum : this.spectra)
				{
				spectrum.free();
				}
			}
		
		
		}
	
	
	/**
	 * Extends GenericSpectrum, so values outside the grid are 0.0, and free() drops the grid; the
	 * next call rebuilds it by scaling every input again.
	 */
	private class GridBasedProductSpectrum extends GenericSpectrum
		{

		private List<Spectrum> spectra;

		
		public GridBasedProductSpectrum(List<Spectrum> spectra)
			{
			this.spectra = spectra;
			}

	
		protected void allocateGrid()
			{
			// Each grid-based input can only widen these start values: the smaller minimum, the
			// larger range and the smaller resolution win. For example, inputs reporting 10, 14
			// and -5 give a grid with 10, 14 and -5, while inputs reporting 12, 12 and -3 leave
			// 11, 13 and -4.
			int lbMinimumGridValue = 11;
			int lbMaximumGridRange = 13;
			int lbBestGridResolution = -4;

			//  determine the required grid parameters
			for (Spectrum spectrum : this.spectra)
				{
				if (spectrum instanceof GridBased)
					{
					GridBased gridBasedSpectrum = (GridBased) spectrum;
					if (gridBasedSpectrum.getLbMinimumGridValue() < lbMinimumGridValue)
						lbMinimumGridValue = gridBasedSpectrum.getLbMinimumGridValue();
					if (gridBasedSpectrum.getLbGridRange() > lbMaximumGridRange)
						lbMaximumGridRange = gridBasedSpectrum.getLbGridRange();
					if (gridBasedSpectrum.getLbResolution() < lbBestGridResolution)
						lbBestGridResolution = gridBasedSpectrum.getLbResolution();
					}
				}
			// and now allocate the grid
			this.grid = new SpectrumGrid(
					lbMinimumGridValue,
					lbBestGridResolution,
					lbMaximumGridRange,
					1.0);

			//  now scale the grid with the Spectra
			for (Spectrum spectrum : this.spectra)
				{
				this.grid.scale(spectrum);
				// Each input is freed right after it scales the grid, which releases its own grid;
				// a GenericSpectrum input rebuilds that grid on its next use.
				spectrum.free();
				}
			}


		public String information()
			{
			StringBuilder ref = new StringBuilder();
			for (int i = 0; i < this.spectra.size(); i++)
				{
				Spectrum spectrum = this.spectra.get(i);
				ref.append(spectrum.name()).append(":<br>");
				ref.append(spectrum.information());
				if (i < this.spectra.size() - 1)
					{
					ref.append("<br><br>");
					}
				}
			return ref.toString();
			}
		
		
		}
	
	
	}
