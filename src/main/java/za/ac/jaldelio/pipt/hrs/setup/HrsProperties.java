/*
 * Holds fixed HRS instrument constants and chooses blue or red detector values by wavelength. Any
 * wavelength up to and including 5550 counts as blue and anything above as red, with no range
 * check. The fibre radius is chosen by exposure mode.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

public class HrsProperties {

	private static final double MINIMUM_BLUE_WAVELENGTH = 3700;
	private static final double MAXIMUM_BLUE_WAVELENGTH = 5550;
	private static final double MINIMUM_RED_WAVELENGTH = 5550;
	private static final double MAXIMUM_RED_WAVELENGTH = 8900;

	/**
	 * Both radii are compared against the seeing FWHM in HrsThroughput.fibreWidthThroughput, so
	 * the FWHM must be in the same unit.
	 */
	private static final double FIBRE_RADIUS_LOW_MEDIUM_RES = 1.1057;// arcsec
	private static final double FIBRE_RADIUS_HIGH_RES = 0.774;// arcsec
	private static final double FIBRE_LENGTH = 35E-3;// mm

	private static final double CCD_TEMPERATURE = 153;// K

	/**
	 * Kept as square roots because the SNR code squares them again: Math.pow(BLUE_READOUT_NOISE,
	 * 2) gives back 4.1.
	 */
	private static final double BLUE_READOUT_NOISE = Math.sqrt(4.1);// electrons
	private static final double RED_READOUT_NOISE = Math.sqrt(3.4);// electrons

	// Number of spatial pixels
	public static final int SPATIAL_PIXELS = 13;

	/* * * Wavelength coverage on detectors * * */
	public static double getMinimumBlueDetectorWavelength() {
		return MINIMUM_BLUE_WAVELENGTH;
	}

	public static double getMaximumBlueDetectorWavelength() {
		return MAXIMUM_BLUE_WAVELENGTH;
	}

	public static double getMinimumRedDetectorWavelength() {
		return MINIMUM_RED_WAVELENGTH;
	}

	public static double getMaximumRedDetectorWavelength() {
		return MAXIMUM_RED_WAVELENGTH;
	}

	/**
	 * Low and medium resolution share the wider fibre, and high resolution and high stability
	 * share the narrower one; a null mode fails in the switch with a NullPointerException.
	 */
	public static double getFibreRadius(Mode exposureMode) {
		switch (exposureMode) {
		case LOW_RESOLUTION:
		case MEDIUM_RESOLUTION:
			return FIBRE_RADIUS_LOW_MEDIUM_RES;
		case HIGH_RESOLUTION:
		case HIGH_STABILITY:
			return FIBRE_RADIUS_HIGH_RES;
		default:
			throw new IllegalArgumentException("Unsupported exposure mode: " + exposureMode);
		}
	}

	public static double getFibreLength() {
		return FIBRE_LENGTH;
	}

	/**
	 * The wavelength only selects a detector; each branch returns one fixed product every time.
	 */
	public static double getDarkCurrent(double lambda) {

		if (lambda <= getMaximumBlueDetectorWavelength()) { // blue detector
			return 4.076280454735665E12 * Math.exp(-41.830065359477125);

		} else { // red detector
			return 6.716456300133495E12 * Math.exp(-41.830065359477125);
		}
	}

	public static double getReadoutNoise(double lambda) {

		if (lambda <= getMaximumBlueDetectorWavelength()) { // blue detector
			return HrsProperties.BLUE_READOUT_NOISE;

		} else { // red detector
			return HrsProperties.RED_READOUT_NOISE;
		}
	}


}
