package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * An RSS grating at a grating angle: its efficiency as a function of wavelength (a first order
 * blaze function peaking at the Littrow wavelength), and the resolution it gives.
 */
public class Grating implements Spectrum {

	/** Focal length of the RSS collimator, in mm. */
	public static final double COLLIMATOR_FOCAL_LENGTH = 630.0;

	/** Size of one arcsecond in the telescope focal plane, in mm. */
	public static final double FOCAL_PLANE_SCALE = 0.2242;

	/** Peak efficiency of a grating. */
	private static final double PEAK_EFFICIENCY = 0.8;

	private final double blazeWavelength;

	public Grating(za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating grating, double gratingAngle) {
		double frequency = Gratings.getFrequency(grating);
		// Littrow wavelength, converted from mm to Angstrom
		blazeWavelength = 2 * Math.sin(Math.toRadians(gratingAngle)) / frequency * 1e7;
	}

	public double valueAt(double wavelength) {
		// u is zero at the blaze wavelength, so the efficiency peaks there, and it falls to zero
		// where u is a nonzero multiple of pi.
		double u = Math.PI * (1 - blazeWavelength / wavelength);
		// Avoids 0/0 at the blaze wavelength, where sin(u)/u tends to 1.
		double sinc = Math.abs(u) < 1e-12 ? 1 : Math.sin(u) / u;
		return PEAK_EFFICIENCY * sinc * sinc;
	}

	/**
	 * Returns the width (in Angstrom) of a resolution element, i.e. the wavelength range covered by
	 * the image of the slit.
	 *
	 * @param gratingFrequency the grating frequency, in lines per mm
	 * @param gratingAngle the grating angle, in degrees
	 * @param slitWidth the slit width, in arcseconds
	 */
	public static double getResolutionElement(double gratingFrequency, double gratingAngle, double slitWidth) {
		// Slit width converted to an angle in radians: 1 arcsecond gives 0.2242 / 630 = 3.559e-4.
		double slitAngle = slitWidth * FOCAL_PLANE_SCALE / COLLIMATOR_FOCAL_LENGTH;
		// For 900 lines per mm, a 0 degree grating angle and a 1 arcsecond slit: 3.559e-4 / 900 mm
		// * 1e7 = 3.95 Angstrom.
		return slitAngle * Math.cos(Math.toRadians(gratingAngle)) / gratingFrequency * 1e7;
	}

	/**
	 * Returns the resolving power (wavelength divided by the width of a resolution element) at the
	 * wavelength on the optical axis of the camera.
	 *
	 * @param gratingFrequency the grating frequency, in lines per mm
	 * @param cameraAngle the camera (articulation) angle, in degrees
	 * @param gratingAngle the grating angle, in degrees
	 * @param slitWidth the slit width, in arcseconds
	 */
	public static double getResolvingPower(double gratingFrequency, double cameraAngle, double gratingAngle, double slitWidth) {
		double alpha = Math.toRadians(gratingAngle);
		// The diffraction angle is the camera angle minus the grating angle.
		double beta = Math.toRadians(cameraAngle - gratingAngle);
		// Grating equation for the first order, converted from mm to Angstrom.
		double wavelength = (Math.sin(alpha) + Math.sin(beta)) / gratingFrequency * 1e7;
		return wavelength / getResolutionElement(gratingFrequency, gratingAngle, slitWidth);
	}

	public String name() {
		return "grating";
	}

	public String information() {
		return "first order blaze function of the grating";
	}

	public boolean isGridBased() {
		return false;
	}

	/**
	 * There is nothing to free, as no grid is held.
	 */
	public void free() {
	}
}
