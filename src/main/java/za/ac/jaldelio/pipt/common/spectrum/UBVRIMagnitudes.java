package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.JohnsonFilter;

/**
 * The magnitudes of a flux (in erg s^-1 cm^-2 A^-1) in the Johnson bands.
 */
public class UBVRIMagnitudes {

	/**
	 * All five delegate to the matching JohnsonFilter constant. The flux must be per Angstrom, as
	 * the class comment states.
	 */
	public static double getUMagnitude(Spectrum flux) {
		return JohnsonFilter.U.getMagnitude(flux);
	}

	public static double getBMagnitude(Spectrum flux) {
		return JohnsonFilter.B.getMagnitude(flux);
	}

	public static double getVMagnitude(Spectrum flux) {
		return JohnsonFilter.V.getMagnitude(flux);
	}

	public static double getRMagnitude(Spectrum flux) {
		return JohnsonFilter.R.getMagnitude(flux);
	}

	public static double getIMagnitude(Spectrum flux) {
		return JohnsonFilter.I.getMagnitude(flux);
	}
}
