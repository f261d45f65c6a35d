/*
 * Computes a blackbody spectrum from a temperature and a redshift z, both validated by their
 * setters, each of which fires a spectrum change event. valueAt shifts the wavelength to the rest
 * frame, evaluates Planck's law in cgs units and converts the result to per Angstrom. The inner
 * state IO class saves and restores only the temperature.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.spectrum.AbstractSimulatorSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.DefaultSpectrumStateIO;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumStateIO;

/**
 * The spectrum of a blackbody: Planck's law B_lambda(T) (in erg s^-1 cm^-2 A^-1 sr^-1) at the
 * rest-frame wavelength, i.e. the observed wavelength divided by (1 + z).
 */
public class Blackbody extends AbstractSimulatorSpectrum implements RedshiftedSpectrum {

	public static final double DEFAULT_TEMPERATURE = 5000;

	/** 2hc^2 in erg cm^2 s^-1. */
	private static final double TWO_H_C_SQUARED = 1.191042972e-5;

	/** hc/k in Angstrom K. */
	private static final double HC_OVER_K = 1.438776877e8;

	private double temperature;

	/**
	 * Starts unshifted; setZ keeps 1 + z positive.
	 */
	private double z = 0;

	/**
	 * Only the temperature is put into the state map.
	 */
	private class BlackbodyStateIO extends DefaultSpectrumStateIO {

		private static final String TEMPERATURE_ID = "temperature";

		@Override
		protected Map<String, Object> getStateParameters() {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(TEMPERATURE_ID, getTemperature());
			return parameters;
		}

		@Override
		protected void setStateParameters(Map<String, String> parameters) {
			// A missing or non-numeric entry makes parseDouble throw, and a non-positive value is
			// rejected by setTemperature.
			setTemperature(Double.parseDouble(parameters.get(TEMPERATURE_ID)));
		}
	}

	public Blackbody() {
		this(DEFAULT_TEMPERATURE);
	}

	/**
	 * @param temperature the temperature in Kelvin
	 */
	public Blackbody(double temperature) {
		// Goes through the setter so the positive check and the change event apply to the initial
		// value too.
		setTemperature(temperature);
	}

	/**
	 * Example for 5000 A, z = 0 and T = 5000 K: lambdaCm is 5e-5, 2hc^2 / lambdaCm^5 is about
	 * 3.81e16, the exponent is 1.4388e8 / 2.5e7 = 5.755, expm1 gives about 314.8, so b is about
	 * 1.21e14 per cm and the result about 1.21e6 per Angstrom.
	 */
	public double valueAt(double wavelength) {
		double lambda = wavelength / (1 + z);
		double lambdaCm = lambda * 1e-8;
		// The power uses the wavelength in cm to match 2hc^2 in cgs, while the exponent uses
		// Angstrom to match hc/k; expm1 keeps precision when the exponent is small at long
		// wavelengths.
		double b = TWO_H_C_SQUARED / Math.pow(lambdaCm, 5) / Math.expm1(HC_OVER_K / (lambda * temperature));
		// A density per cm becomes one per Angstrom by multiplying by 1e-8 cm per Angstrom.
		return b * 1e-8; // per Angstrom
	}

	public double getTemperature() {
		return temperature;
	}

	/**
	 * @throws IllegalArgumentException if the temperature isn't positive
	 */
	public void setTemperature(double temperature) {
		// A non-positive temperature would make the exponent meaningless, since the temperature is
		// a divisor in it.
		if (temperature <= 0) {
			throw new IllegalArgumentException("The temperature must be positive: " + temperature);
		}
		this.temperature = temperature;
		fireSpectrumChangeEvent();
	}

	public String name() {
		return "Blackbody";
	}

	public String information() {
		return "Blackbody spectrum for a temperature of " + temperature + " K.";
	}

	public boolean isGridBased() {
		return false;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		// With z at or below -1, 1 + z would be zero or negative, and the rest-frame wavelength
		// would be infinite or negative.
		if (z <= -1) {
			throw new IllegalArgumentException("The z factor must be greater than -1");
		}
		this.z = z;
		fireSpectrumChangeEvent();
	}

	@Override
	protected SpectrumStateIO getSpectrumStateIO() {
		return new BlackbodyStateIO();
	}
}
