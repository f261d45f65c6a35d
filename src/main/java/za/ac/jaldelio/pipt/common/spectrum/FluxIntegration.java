package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.SpectrumGrid;

/**
 * Various routines for flux integration
 */
public class FluxIntegration
	{
		
	/**
	 * Discrete, simple technique: we express the integral
	 * as a sum over a fine grid.
	 */
	public static double integrate(Spectrum spectrum)
		{
		// A non-grid spectrum is first sampled onto a new SpectrumGrid. A GenericSpectrum's own
		// grid is used as it is.
		SpectrumGrid grid =
			spectrum instanceof GenericSpectrum ?
				((GenericSpectrum) spectrum).getGrid() : new SpectrumGrid(spectrum);

		double integral = 0;
		int n = grid.n();
		for (int i = 0; i < n; i++) integral += grid.y[i];
		// Rectangle rule: the sum of the samples times the uniform step dx.
		integral *= grid.dx();

		return integral;
		}


	/**
	 * Quantize converts the flux grid to photon counts in place
	 * (multiplying by wavelength / hc) and returns the total number of photons.
	 */
	public static int quantize(GenericSpectrum flux)
		{
		final double hc = 1986484121e-17;
		SpectrumGrid grid = flux.getGrid();

		double nphotons = 0.0;
		int n = grid.n();
		for (int i = 0; i < n; i++)
			{
			double x = grid.x(i);
			// The grid is changed in place, so calling quantize twice scales the values twice.
			grid.y[i] *= x / hc;
			nphotons += grid.y[i];
			}
		nphotons *= grid.dx();

		// The cast truncates toward zero, so a total of 2.9 photons returns 2.
		return (int) nphotons;
		}
	}
