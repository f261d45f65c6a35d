package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * A Johnson photometric band (U, B, V, R or I): its transmission curve and its zero point, i.e.
 * the mean flux density (in erg s^-1 cm^-2 A^-1) of a source of magnitude 0.
 */
public class JohnsonFilter extends Filter {

	/**
	 * Transmissions are given at the listed wavelengths in Angstrom and are linearly interpolated
	 * between them. Every table starts and ends at zero, and the wavelengths must ascend.
	 */
	public static final JohnsonFilter U = new JohnsonFilter("U", 4.175e-9,
			new double[] { 3000, 3200, 3400, 3600, 3800, 4000, 4200 },
			new double[] { 0.00, 0.35, 0.75, 1.00, 0.80, 0.35, 0.00 });

	public static final JohnsonFilter B = new JohnsonFilter("B", 6.32e-9,
			new double[] { 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5000, 5200, 5600 },
			new double[] { 0.00, 0.30, 0.80, 1.00, 0.95, 0.80, 0.60, 0.35, 0.15, 0.00 });

	public static final JohnsonFilter V = new JohnsonFilter("V", 3.631e-9,
			new double[] { 4700, 5000, 5200, 5400, 5600, 5800, 6000, 6400, 7000 },
			new double[] { 0.00, 0.65, 0.98, 0.95, 0.70, 0.45, 0.25, 0.07, 0.00 });

	public static final JohnsonFilter R = new JohnsonFilter("R", 2.177e-9,
			new double[] { 5500, 5700, 6000, 6200, 6500, 7000, 7500, 8000, 9000 },
			new double[] { 0.00, 0.40, 0.95, 1.00, 0.85, 0.57, 0.32, 0.12, 0.00 });

	public static final JohnsonFilter I = new JohnsonFilter("I", 1.126e-9,
			new double[] { 7000, 7200, 7500, 8000, 8500, 9000, 9500, 10000, 11000 },
			new double[] { 0.00, 0.40, 0.95, 0.95, 0.77, 0.41, 0.13, 0.04, 0.00 });

	/** All the bands, in the order U, B, V, R, I. */
	public static final JohnsonFilter[] UBVRI = { U, B, V, R, I };

	/** Step (in Angstrom) of the integration over the band. */
	private static final double INTEGRATION_STEP = 1.0;

	private final String band;

	private final double zeroPoint;

	private final double[] wavelengths;

	private final double[] transmissions;

	private JohnsonFilter(String band, double zeroPoint, double[] wavelengths, double[] transmissions) {
		this.band = band;
		this.zeroPoint = zeroPoint;
		this.wavelengths = wavelengths;
		this.transmissions = transmissions;
	}

	/**
	 * Returns the filter for the given band name (U, B, V, R or I).
	 *
	 * @throws IllegalArgumentException if there is no such band
	 */
	public static JohnsonFilter filterForBand(String band) {
		for (JohnsonFilter filter : UBVRI) {
			if (filter.band.equals(band)) {
				return filter;
			}
		}
		throw new IllegalArgumentException("Unknown Johnson band: " + band);
	}

	public String getBand() {
		return band;
	}

	/**
	 * Returns the transmission at the given wavelength (zero outside the band).
	 */
	@Override
	public double valueAt(double wavelength) {
		// Both end points have zero transmission, so returning zero at and beyond them agrees with
		// the interpolation. It also guarantees that i + 1 stays inside the array in the loop
		// below.
		if (wavelength <= wavelengths[0] || wavelength >= wavelengths[wavelengths.length - 1]) {
			return 0;
		}
		int i = 0;
		// Stops at the segment with wavelengths[i] < wavelength <= wavelengths[i + 1].
		while (wavelengths[i + 1] < wavelength) {
			i++;
		}
		// For V at 5100 Angstrom: t = (5100 - 5000) / 200 = 0.5, giving 0.65 + 0.5 * 0.33 = 0.815.
		double t = (wavelength - wavelengths[i]) / (wavelengths[i + 1] - wavelengths[i]);
		return transmissions[i] + t * (transmissions[i + 1] - transmissions[i]);
	}

	@Override
	protected void allocateGrid() {
		grid = new SpectrumGrid(wavelengths, transmissions, wavelengths.length, false);
	}

	/**
	 * Returns the magnitude in this band of a flux (in erg s^-1 cm^-2 A^-1), i.e. -2.5 log of
	 * the transmission weighted mean flux density divided by the zero point.
	 */
	public double getMagnitude(Spectrum flux) {
		double weightedFlux = 0;
		double weights = 0;
		// Sums at 1 Angstrom steps across the whole band. The step cancels in the ratio below,
		// which leaves the transmission weighted mean flux density.
		for (double x = wavelengths[0]; x <= wavelengths[wavelengths.length - 1]; x += INTEGRATION_STEP) {
			double transmission = valueAt(x);
			weightedFlux += transmission * flux.valueAt(x);
			weights += transmission;
		}
		// A mean flux equal to the zero point gives magnitude 0, and ten times the zero point
		// gives -2.5.
		return -2.5 * Math.log10(weightedFlux / weights / zeroPoint);
	}

	@Override
	public String name() {
		return "Johnson " + band;
	}

	@Override
	public String information() {
		return "Johnson " + band + " band";
	}

	@Override
	public String toString() {
		return band;
	}
}
