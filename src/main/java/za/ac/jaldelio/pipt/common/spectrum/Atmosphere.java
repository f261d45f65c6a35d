/*
 * Tabulates atmospheric extinction against wavelength and uses it to undo or model airmass
 * dimming: an extinction m at airmass a gives a transmission of 10^(-0.4·m·a). The remove methods
 * divide a spectrum's grid by that transmission in place, using one airmass or one per grid point.
 * AirmassExtinction exposes the transmission itself as a Spectrum.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class Atmosphere extends Filter
	{
	
	/**
	 * Atmospheric extinction (in magnitudes per airmass)
	 * as a function of wavelength.
	 */

	private static double[] xdata = 
		{
		2048.0,
		3100.0,
		3150.0,
		3200.0,
		3250.0,
		3300.0,
		3350.0,
		3400.0,
		3500.0,
		4000.0,
		4500.0,
		5000.0,
		5500.0,
		6000.0,
		6500.0,
		7000.0,
		8000.0,
		9000.0,
		9500.0,
		10000.0
		};
	
	/**
	 * Parallel to xdata: ydata[i] belongs to xdata[i], so both arrays must keep the same length
	 * and order.
	 */
	private static double[] ydata = 
		{
		0.0,
		1.784,
		1.343,
		1.093,
		0.930,
		0.827,
		0.764,
		0.705,
		0.614,
		0.375,
		0.251,
		0.190,
		0.165,
		0.149,
		0.111,
		0.084,
		0.062,
		0.051,
		0.051,
		0.051
		};

	/**
	 * @param spectrum the spectrum is updated by removing this
	 * atmosphere spectrum at a specified airmass.
	 */
	public void remove(GenericSpectrum spectrum, double airmass)
		{
		for (int i = 0; i < spectrum.getGrid().n(); i++)
			{
			double m = this.getGrid().y[i];
			// For m = 0.190 and airmass 1.2, e = 10^-0.0912 ≈ 0.811, so dividing raises the value
			// by about 1.23.
			double e = Math.pow(10, -0.4 * m * airmass);
			spectrum.grid.y[i] /= e;
			}
		}


	public String name()
		{
		return "Atmosphere";
		}


	public String information()
		{
		return "Sutherland extinction from J. Q. Sample";
		}


	protected void allocateGrid()
		{
		this.grid = new SpectrumGrid(xdata, ydata, xdata.length, false);
		}

	
	public static class AirmassExtinction implements Spectrum
		{
		
		private double airmass;
		private Atmosphere atmosphere;


		public AirmassExtinction(double airmass)
			{
			this.atmosphere = new Atmosphere();
			this.airmass = airmass;
			}


		public double valueAt(double wavelength)
			{
			double m = this.atmosphere.valueAt(wavelength);
			// Returns a transmission fraction, not magnitudes; for example about 0.811 at m =
			// 0.190 and airmass 1.2.
			return Math.pow(10, -0.4 * m * this.airmass);
			}


		public String name()
			{
			return "Airmass Extinction";
			}


		public String information()
			{
			return "SALT Document SALT-3172AS0005";
			}


		public boolean isGridBased()
			{
			return this.atmosphere.isGridBased();
			}


		public void free()
			{
			this.atmosphere.free();
			}

		
		}


	public void remove(GenericSpectrum spectrum, SpectrumGrid airmasses)
		{
		for (int i = 0; i < spectrum.getGrid().n(); i++)
			{
			double m = this.getGrid().y[i];
			// As in the single-airmass remove, index i reads this atmosphere's grid, the
			// spectrum's grid and airmasses alike, so all three are expected to share the same
			// sampling.
			double airmass = airmasses.y[i];
			double e = Math.pow(10, -0.4 * m * airmass);
			spectrum.grid.y[i] /= e;
			}
		}	
	
	}
