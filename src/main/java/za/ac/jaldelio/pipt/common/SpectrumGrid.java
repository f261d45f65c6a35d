package za.ac.jaldelio.pipt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * A regular wavelength grid (in Angstrom) with values. Grids built with the same parameters share
 * their points, so that their values can be combined index by index. The default grid starts at
 * 2^11 = 2048 Angstrom, has a step of 2^-4 Angstrom and spans 2^13 Angstrom, i.e. ends at 10240
 * Angstrom. Outside the grid the values are zero.
 */
public class SpectrumGrid implements Grid {

	/** Binary logarithm of the default first wavelength. */
	public static final int DEFAULT_LB_MINIMUM_GRID_VALUE = 11;

	/** Binary logarithm of the default step. */
	public static final int DEFAULT_LB_RESOLUTION = -4;

	/** Binary logarithm of the default range. */
	public static final int DEFAULT_LB_GRID_RANGE = 13;

	/**
	 * Grid point i lies at x0 + i * dx.
	 */
	private double x0;

	private double dx;

	private double range;

	/** The grid values, one for each grid point. */
	public double[] y;

	/**
	 * Creates the default grid with all values zero.
	 */
	public SpectrumGrid() {
		this(0.0);
	}

	/**
	 * Creates the default grid with all values equal to the given value.
	 */
	public SpectrumGrid(double value) {
		this(DEFAULT_LB_MINIMUM_GRID_VALUE, DEFAULT_LB_RESOLUTION, DEFAULT_LB_GRID_RANGE, value);
	}

	/**
	 * Creates the grid from 2^lbMinimumGridValue with step 2^lbResolution over a range of
	 * 2^lbGridRange, with all values equal to the given value.
	 */
	public SpectrumGrid(int lbMinimumGridValue, int lbResolution, int lbGridRange, double value) {
		// Powers of two are exact in double, so grids built from the same exponents have identical
		// points.
		init(Math.pow(2, lbMinimumGridValue), Math.pow(2, lbResolution), Math.pow(2, lbGridRange));
		java.util.Arrays.fill(y, value);
	}

	/**
	 * Creates the grid from xmin with step dx over the given range, with all values zero.
	 */
	public SpectrumGrid(double xmin, double dx, double range) {
		init(xmin, dx, range);
	}

	/**
	 * Creates the default grid with the values of the given spectrum.
	 */
	public SpectrumGrid(Spectrum spectrum) {
		this(0.0);
		for (int i = 0; i < y.length; i++) {
			y[i] = spectrum.valueAt(x(i));
		}
	}

	/**
	 * Creates the default grid from the first n of the given data points, which must be in
	 * ascending order of wavelength. Grid points between data points get linearly interpolated
	 * values, grid points outside the data range get zero.
	 *
	 * @param binAveraged whether a grid point within whose bin data points lie gets their mean
	 *                    rather than the interpolated value (for finely sampled spectra, so that
	 *                    narrow features keep their flux)
	 */
	public SpectrumGrid(double[] xdata, double[] ydata, int n, boolean binAveraged) {
		this(0.0);
		fill(xdata, ydata, n, binAveraged);
	}

	/**
	 * As {@link #SpectrumGrid(double[], double[], int, boolean)}, but grid points outside the data
	 * range get the given value instead of zero.
	 */
	public SpectrumGrid(double[] xdata, double[] ydata, int n, boolean binAveraged, double outsideValue) {
		this(xdata, ydata, n, binAveraged);
		// The n > 0 guard keeps xdata[0] from being read when there is no data.
		for (int i = 0; n > 0 && i < y.length; i++) {
			if (x(i) < xdata[0] || x(i) > xdata[n - 1]) {
				y[i] = outsideValue;
			}
		}
	}

	/**
	 * Creates the default grid from a stream of lines with a wavelength and a value each (blank
	 * lines and lines starting with # are skipped), as for {@link #SpectrumGrid(double[], double[],
	 * int, boolean)}. The stream is closed.
	 */
	public SpectrumGrid(InputStream in, boolean binAveraged) {
		this(0.0);
		List<double[]> points = new ArrayList<double[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					// Columns are split on whitespace or commas. Only the first two are used, and
					// a line with a single column throws.
					String[] columns = line.split("[\\s,]+");
					points.add(new double[] { Double.parseDouble(columns[0]), Double.parseDouble(columns[1]) });
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A malformed number throws NumberFormatException, which isn't caught here.
			throw new IllegalArgumentException("The grid data couldn't be read", e);
		}
		double[] xdata = new double[points.size()];
		double[] ydata = new double[points.size()];
		for (int i = 0; i < points.size(); i++) {
			xdata[i] = points.get(i)[0];
			ydata[i] = points.get(i)[1];
		}
		fill(xdata, ydata, xdata.length, binAveraged);
	}

	private void init(double xmin, double dx, double range) {
		this.x0 = xmin;
		this.dx = dx;
		this.range = range;
		// Round(range / dx) + 1 points, so both ends are included. For the default grid that is
		// 8192 / 0.0625 + 1 = 131073 points, from 2048 to 10240 Angstrom. Rounding absorbs
		// floating-point error in the division.
		this.y = new double[(int) Math.round(range / dx) + 1];
	}

	private void fill(double[] xdata, double[] ydata, int n, boolean binAveraged) {
		// Without data, every value stays zero.
		if (n < 1) {
			return;
		}
		// k only moves forward, which relies on both the grid points and xdata ascending.
		int k = 0;
		for (int i = 0; i < y.length; i++) {
			double x = x(i);
			if (x < xdata[0] || x > xdata[n - 1]) {
				y[i] = 0;
				continue;
			}
			// k stops at n - 2, so k + 1 is always a valid index.
			while (k < n - 2 && xdata[k + 1] < x) {
				k++;
			}
			// With one data point, only a grid point exactly at it is in range, and that point
			// gets its value.
			if (n == 1) {
				y[i] = ydata[0];
			} else {
				double t = (x - xdata[k]) / (xdata[k + 1] - xdata[k]);
				y[i] = ydata[k] + t * (ydata[k + 1] - ydata[k]);
			}
		}
		if (binAveraged) {
			double[] sums = new double[y.length];
			int[] counts = new int[y.length];
			for (int l = 0; l < n; l++) {
				// Each data point goes to its nearest grid point, and points off the grid are
				// ignored. Grid points with no data in their bin keep the interpolated value.
				int i = (int) Math.round((xdata[l] - x0) / dx);
				if (i >= 0 && i < y.length) {
					sums[i] += ydata[l];
					counts[i]++;
				}
			}
			for (int i = 0; i < y.length; i++) {
				if (counts[i] > 0) {
					y[i] = sums[i] / counts[i];
				}
			}
		}
	}

	/**
	 * Resamples this grid to the step 2^lbResolution, keeping its start and range. The values are
	 * interpolated.
	 */
	public void resample(int lbResolution) {
		double[] oldY = y;
		double oldDx = dx;
		// Wraps the old values so interp can read them while y is replaced.
		SpectrumGrid old = new SpectrumGrid(x0, oldDx, range);
		old.y = oldY;
		// Keeps x0 and range. Going from step 2^-4 to 2^-2 on the default grid reduces 131073
		// points to 32769.
		init(x0, Math.pow(2, lbResolution), range);
		for (int i = 0; i < y.length; i++) {
			y[i] = old.interp(x(i));
		}
	}

	public int n() {
		return y.length;
	}

	public double x(int i) {
		return x0 + i * dx;
	}

	public double x0() {
		return x0;
	}

	public double dx() {
		return dx;
	}

	public double y(int i) {
		return y[i];
	}

	public double xmin() {
		return x0;
	}

	public double xmax() {
		// For the default grid this is 2048 + 131072 * 0.0625 = 10240.
		return x(n() - 1);
	}

	public double ymin() {
		double ymin = Double.POSITIVE_INFINITY;
		for (double value : y) {
			ymin = Math.min(ymin, value);
		}
		return ymin;
	}

	public double ymax() {
		double ymax = Double.NEGATIVE_INFINITY;
		for (double value : y) {
			ymax = Math.max(ymax, value);
		}
		return ymax;
	}

	/** Binary logarithm of the first wavelength (rounded down). */
	public int j() {
		// The 1e-9 slack keeps an exact power of two from flooring one too low through rounding in
		// the logarithms, so 2048 gives 11.
		return (int) Math.floor(Math.log(x0) / Math.log(2) + 1e-9);
	}

	/** Binary logarithm of the step (rounded down). */
	public int k() {
		return (int) Math.floor(Math.log(dx) / Math.log(2) + 1e-9);
	}

	/** Binary logarithm of the range (rounded up). */
	public int m() {
		// Rounded up, so 8192 gives 13 but 8200 gives 14.
		return (int) Math.ceil(Math.log(range) / Math.log(2) - 1e-9);
	}

	/**
	 * Returns the linearly interpolated value at the given wavelength, zero outside the grid.
	 */
	public double interp(double x) {
		double position = (x - x0) / dx;
		// Zero beyond either end. Exactly at the last point, the value is returned by the check
		// below.
		if (position < 0 || position > y.length - 1) {
			return 0;
		}
		int i = (int) Math.floor(position);
		if (i >= y.length - 1) {
			return y[y.length - 1];
		}
		double t = position - i;
		return y[i] + t * (y[i + 1] - y[i]);
	}

	/** Adds the values of the given spectrum at the grid points. */
	public void add(Spectrum spectrum) {
		for (int i = 0; i < y.length; i++) {
			y[i] += spectrum.valueAt(x(i));
		}
	}

	/** Adds the values of the given grid at this grid's points. */
	public void add(SpectrumGrid grid) {
		for (int i = 0; i < y.length; i++) {
			// Grids with different points are interpolated, and points outside the other grid add
			// zero.
			y[i] += grid.interp(x(i));
		}
	}

	/** Multiplies the values with those of the given spectrum at the grid points. */
	public void scale(Spectrum spectrum) {
		for (int i = 0; i < y.length; i++) {
			y[i] *= spectrum.valueAt(x(i));
		}
	}

	/** Multiplies the values with those of the given grid at this grid's points. */
	public void scale(SpectrumGrid grid) {
		for (int i = 0; i < y.length; i++) {
			// Points outside the other grid are multiplied by zero.
			y[i] *= grid.interp(x(i));
		}
	}

	/** Multiplies all values by the given factor. */
	public void scale(double factor) {
		for (int i = 0; i < y.length; i++) {
			y[i] *= factor;
		}
	}

	/**
	 * Scales the values so that the value at the given wavelength becomes the given value.
	 */
	public void scale(double x, double value) {
		// If the value at x is zero, the factor, and so every value, becomes infinite or NaN.
		scale(value / interp(x));
	}
	/**
	 * Makes this the grid from xmin with step dx over the given range, with all values zero.
	 */
	public void reset(double xmin, double dx, double range) {
		// Discards all values. The public y array is replaced, so an array read from y earlier no
		// longer changes with this grid.
		init(xmin, dx, range);
	}

	/** Sets the value of grid point i. */
	public void setValue(int i, double value) {
		y[i] = value;
	}

	/** Raises all values to the given power. */
	public void power(double exponent) {
		for (int i = 0; i < y.length; i++) {
			// A negative value raised to a fractional exponent gives NaN.
			y[i] = Math.pow(y[i], exponent);
		}
	}

	/** Divides the values by those of the given grid at this grid's points. */
	public void div(SpectrumGrid grid) {
		for (int i = 0; i < y.length; i++) {
			// Where the other grid is zero, including outside it, the result is infinite or NaN.
			y[i] /= grid.interp(x(i));
		}
	}
}
