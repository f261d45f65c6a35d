package za.ac.jaldelio.pipt.common;

/**
 * The light collecting power of the telescope mirrors: the effective mirror area (in cm^2) times
 * the combined reflectivity of the primary mirror and the four mirrors of the spherical aberration
 * corrector (five aluminium reflections).
 */
public class Mirrors extends Filter {

	/**
	 * Must match REFLECTIVITIES entry by entry.
	 */
	private static final double[] WAVELENGTHS = { 3000, 4000, 5000, 6000, 7000, 8000, 8500, 9000, 10000 };

	/** Reflectivity of a single aluminium coated mirror. */
	private static final double[] REFLECTIVITIES = { 0.92, 0.92, 0.915, 0.91, 0.90, 0.87, 0.86, 0.88, 0.94 };

	private static final int NUMBER_OF_REFLECTIONS = 5;

	private final double effectiveArea;

	public Mirrors(double effectiveArea) {
		this.effectiveArea = effectiveArea;
	}

	@Override
	protected void allocateGrid() {
		double[] values = new double[REFLECTIVITIES.length];
		for (int i = 0; i < values.length; i++) {
			// At 5000 Angstrom, 0.915^5 is about 0.641, which is then multiplied by the effective
			// area.
			values[i] = effectiveArea * Math.pow(REFLECTIVITIES[i], NUMBER_OF_REFLECTIONS);
		}
		grid = new SpectrumGrid(WAVELENGTHS, values, WAVELENGTHS.length, false);
	}

	@Override
	public String name() {
		return "mirrors";
	}

	@Override
	public String information() {
		return "effective mirror area of " + effectiveArea + " cm^2 times the reflectivity of five aluminium coated mirrors";
	}
}
