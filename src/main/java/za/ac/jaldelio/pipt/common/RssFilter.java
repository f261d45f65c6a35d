package za.ac.jaldelio.pipt.common;

/**
 * The transmission of an RSS filter, given by its id: "pc00000" is the clear filter, "pcNNNNN" a
 * long-pass filter transmitting wavelengths above NNNNN Angstrom (such as pc03850 above 3850
 * Angstrom), and "piNNNNN" an interference filter centred on NNNNN Angstrom (such as pi05420 on
 * 5420 Angstrom) with a width of 1.5 per cent of its central wavelength. "EMPTY" means no filter.
 */
public class RssFilter extends Filter {

	/** Transmission of the filter glass. */
	private static final double PEAK_TRANSMISSION = 0.95;

	/** Width of the rising edge of a long-pass filter, in Angstrom. */
	private static final double EDGE_WIDTH = 100;

	/** Full width of an interference filter relative to its central wavelength. */
	private static final double RELATIVE_BANDWIDTH = 0.015;

	private final String name;

	private final char type;

	private final double wavelength;

	/**
	 * @throws IllegalArgumentException if the name isn't a filter id
	 */
	public RssFilter(String name) {
		this.name = name;
		if (name.equals("EMPTY")) {
			type = 'e';
			wavelength = 0;
		} else if (name.matches("p[ci]\\d{5}")) {
			type = name.charAt(1);
			wavelength = Double.parseDouble(name.substring(2));
		} else {
			throw new IllegalArgumentException("Unknown RSS filter: " + name);
		}
	}

	@Override
	protected void allocateGrid() {
		grid = new SpectrumGrid();
		for (int i = 0; i < grid.n(); i++) {
			// Uses the default grid, so the result lines up point by point with other default
			// grids.
			grid.y[i] = transmission(grid.x(i));
		}
	}

	private double transmission(double x) {
		switch (type) {
		case 'e':
			return 1.0;
		case 'c':
			// pc00000 is the clear filter: flat transmission with no edge.
			if (wavelength == 0) {
				return PEAK_TRANSMISSION;
			}
			// A linear ramp over EDGE_WIDTH, centred on the cutoff. For pc03850 it is 0 at 3800,
			// half the peak at 3850 and the full peak at 3900 Angstrom.
			double t = (x - wavelength) / EDGE_WIDTH + 0.5;
			return PEAK_TRANSMISSION * Math.max(0, Math.min(1, t));
		default:
			// For pi05420 the half width is 0.015 * 5420 / 2 = 40.65 Angstrom. At that distance d
			// = 1, so the transmission is half the peak.
			double halfWidth = RELATIVE_BANDWIDTH * wavelength / 2;
			double d = (x - wavelength) / halfWidth;
			// a flat-topped passband with steep wings
			return PEAK_TRANSMISSION / (1 + Math.pow(d, 8));
		}
	}

	@Override
	public String name() {
		return "RSS filter " + name;
	}
}
