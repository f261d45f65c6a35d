package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;

/**
 * The Slit class represents a slit with fixed fwhm. A slit is a Filter and
 * incorporated into the instrument throughput. The Slit function represents
 * the slit losses for a given fwhm.
 */
public class Slit extends Filter {
	private double slitWidth;    // slit width in arcsec
	private double fwhm;         // fwhm in arcsec
	
	public Slit(double slitWidth, double fwhm) {
		this.slitWidth = slitWidth;
		this.fwhm = fwhm;
	}
	
	public static double getSlitLoss(double slitWidth, double fwhm) {
		// Converts FWHM to Gaussian sigma: FWHM = 2*sqrt(2 ln 2)*sigma, about 2.3548*sigma.
		double sigma = fwhm / (2.*Math.sqrt(2.*Math.log(2.)));
		double tau = slitWidth / (Math.sqrt(2.)*sigma);
		// Fraction of a centred Gaussian passing the slit, erf(w / (2*sqrt(2)*sigma)); e.g. slit
		// width equal to FWHM gives erf(0.8326), about 0.76.
		return ErrorFunction.erf(tau / 2.);
	}

	@Override
	protected void allocateGrid() {
		double loss = getSlitLoss(slitWidth, fwhm);
		// The loss is computed once when the grid is allocated, so apply() has nothing left to do.
		grid = new SpectrumGrid(loss);
	}
	
	public void apply(GenericSpectrum spectrum) {
		// Nothing to be done here, because the value in the SpectrumGrid is already correct.
	}
	
	@Override
	public String information() {
		return "SALT Document SALT-3172AS0004";
	}
}
