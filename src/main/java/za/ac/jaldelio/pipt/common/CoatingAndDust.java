/*
 * Spectrum whose value at each wavelength is taken from an InverseSpectrum wrapped around a linear
 * gradient through three points, built once in the constructor and reused for every lookup.
 */
package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * Implements the throughput of coating and dust.
 * 
 *
 */
public class CoatingAndDust implements Spectrum {
	private static final double[] WAVELENGTHS = {3000, 4000, 9000};
	/**
	 * Every point has throughput 1, so the gradient is flat from 3000 to 9000.
	 */
	private static final double[] THROUGHPUTS = {1, 1, 1};
	
	private Spectrum inverseSpectrum;
	
	public CoatingAndDust() {
		Spectrum spectrum = new MultiPartLinearGradient(WAVELENGTHS, THROUGHPUTS);
		inverseSpectrum = new InverseSpectrum(spectrum);
	}
	
	@Override
	public double valueAt(double wavelength) {
		return inverseSpectrum.valueAt(wavelength);
	}

	@Override
	public void free() {
		// do nothing
	}

	@Override
	public String name() {
		return "coating and dust";
	}

	@Override
	public String information() {
		return "throughput of coating and dust";
	}

	@Override
	public boolean isGridBased() {
		return false;
	}

}
