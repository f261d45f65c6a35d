/*
 * Computes a Gaussian line profile whose area equals the total flux, and can shift it by a
 * redshift z. valueAt widens the rest-frame FWHM and moves the rest-frame centre by the factor 1 +
 * z and normalises the Gaussian, so the area stays equal to the flux for any z. The setters check
 * wavelength, FWHM and z and fire a spectrum change event. The inner state IO class saves and
 * restores wavelength, FWHM and flux, but not z.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.spectrum.AbstractSimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.DefaultSpectrumStateIO;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * A Gaussian emission line, given by its rest-frame central wavelength and full width at half
 * maximum (in Angstrom) and its total flux (in erg s^-1 cm^-2). A redshift moves and widens the
 * line while keeping its total flux.
 */
public class EmissionLine extends AbstractSimulatorSpectrum implements RedshiftedSpectrum {

	public static final double DEFAULT_WAVELENGTH = 5000;

	public static final double DEFAULT_FWHM = 20;

	public static final double DEFAULT_FLUX = 1e-15;

	/** Ratio of the FWHM to the standard deviation of a Gaussian. */
	private static final double FWHM_PER_SIGMA = 2 * Math.sqrt(2 * Math.log(2));

	private double wavelength;

	private double fwhm;

	private double flux;

	/**
	 * Starts unshifted; setZ keeps 1 + z positive.
	 */
	private double z = 0;

	private class EmissionLineStateIO extends DefaultSpectrumStateIO {

		private static final String WAVELENGTH_ID = "wavelength";
		private static final String FWHM_ID = "fwhm";
		private static final String FLUX_ID = "flux";

		@Override
		protected Map<String, Object> getStateParameters() {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(WAVELENGTH_ID, getWavelength());
			parameters.put(FWHM_ID, getFwhm());
			parameters.put(FLUX_ID, getFlux());
			return parameters;
		}

		@Override
		protected void setStateParameters(Map<String, String> parameters) {
			// Each setter fires its own change event, so restoring causes three events; a missing
			// or non-numeric entry makes parseDouble throw.
			setWavelength(Double.parseDouble(parameters.get(WAVELENGTH_ID)));
			setFwhm(Double.parseDouble(parameters.get(FWHM_ID)));
			setFlux(Double.parseDouble(parameters.get(FLUX_ID)));
		}
	}

	public EmissionLine() {
		this(DEFAULT_WAVELENGTH, DEFAULT_FWHM, DEFAULT_FLUX);
	}

	/**
	 * The values are set one by one through the setters, so each is validated and fires a change
	 * event.
	 */
	public EmissionLine(double wavelength, double fwhm, double flux) {
		setWavelength(wavelength);
		setFwhm(fwhm);
		setFlux(flux);
	}

	public double valueAt(double x) {
		// Example with the defaults, z = 0: sigma is 20 / 2.3548, about 8.49 A. With z = 1 the
		// centre moves to 10000 A and sigma doubles to about 16.99 A.
		double sigma = fwhm * (1 + z) / FWHM_PER_SIGMA;
		double d = (x - wavelength * (1 + z)) / sigma;
		// The factor 1 / (sigma * sqrt(2 pi)) makes the curve integrate to the flux. With the
		// defaults the peak at 5000 A is 1e-15 / 21.29, about 4.70e-17 per A; at z = 1 the peak
		// halves to about 2.35e-17.
		return flux / (sigma * Math.sqrt(2 * Math.PI)) * Math.exp(-0.5 * d * d);
	}

	public double getWavelength() {
		return wavelength;
	}

	public void setWavelength(double wavelength) {
		if (wavelength <= 0) {
			throw new IllegalArgumentException("The wavelength must be positive: " + wavelength);
		}
		this.wavelength = wavelength;
		fireSpectrumChangeEvent();
	}

	public double getFwhm() {
		return fwhm;
	}

	/**
	 * sigma is a divisor in valueAt, so the FWHM must be positive.
	 */
	public void setFwhm(double fwhm) {
		if (fwhm <= 0) {
			throw new IllegalArgumentException("The FWHM must be positive: " + fwhm);
		}
		this.fwhm = fwhm;
		fireSpectrumChangeEvent();
	}

	public double getFlux() {
		return flux;
	}

	/**
	 * Unlike wavelength and FWHM, the flux is not checked, so zero and negative values are stored
	 * as given.
	 */
	public void setFlux(double flux) {
		this.flux = flux;
		fireSpectrumChangeEvent();
	}

	public String name() {
		return "Emission Line";
	}

	public String information() {
		return "Gaussian emission line at " + wavelength + " A with a FWHM of " + fwhm + " A and a flux of " + flux
				+ " erg/s/cm^2.";
	}

	public boolean isGridBased() {
		return false;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		if (z <= -1) {
			throw new IllegalArgumentException("The z factor must be greater than -1");
		}
		this.z = z;
		fireSpectrumChangeEvent();
	}

	@Override
	protected SpectrumStateIO getSpectrumStateIO() {
		return new EmissionLineStateIO();
	}
}
