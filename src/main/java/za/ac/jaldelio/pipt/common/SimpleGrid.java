package za.ac.jaldelio.pipt.common;

/**
 * A grid defined by arrays of abscissa and ordinate values.
 */
public class SimpleGrid implements Grid {
	double x[]; // abscissas
	double y[]; // ordinates
	
	/**
	 * Constructor
	 * 
	 * @param abscissas the abscissa values for the grid
	 * @param ordinates the ordinate values for the grid
	 * @throws IllegalArgumentException if there are less than two grid points, or if
	 *                                  the length of the abscissas doesn't match the
	 *                                  length of the ordinates
	 */
	public SimpleGrid(double[] abscissas, double[]ordinates) throws IllegalArgumentException {
		super();
		
		// At least two points are required so that dx() can always read x[1].
		if (abscissas.length < 2) {
			throw new IllegalArgumentException("Less than two grid points: " + abscissas.length);
		}
		
		if (abscissas.length != ordinates.length) {
			String message = "The numbers of abscissa and ordinate points differ: " + abscissas.length + ", " + ordinates.length;
			throw new IllegalArgumentException(message);
		}
		
		// The arrays are kept, not copied, so later changes by the caller show through this grid.
		this.x = abscissas;
		this.y = ordinates;
	}
	
	/**
	 * Returns the total number of grid points.
	 * 
	 * @return the total number of points in this grid
	 */
	@Override
	public int n() {
		return x.length;
	}
	
	/**
	 * Returns the grid abscissa for the given grid index.
	 * 
	 * @param i the grid index, which must be between 0 and {@link #n()} - 1
	 * @return the abscissa value for grid point i
	 */
	@Override
	public double x(int i) {
		return x[i];
	}
	
	/**
	 * Returns the first abscissa in the grid.
	 * 
	 * @return the first abscissa in the grid
	 */
	@Override
	public double x0() {
		return x[0];
	}
	
	/**
	 * Returns the interval between the first two grid points.
	 * 
	 * @return the interval between the first two grid points
	 */
	@Override
	public double dx() {
		// Only the first two points are used; e.g. x = {1, 3, 7} gives 2, not the later spacing of
		// 4.
		return x[1] - x[0];
	}
	
	/**
	 * Returns the grid ordinate for the given grid index.
	 * 
	 * @param i the grid index, which must be between 0 and {@link #n()} - 1
	 * @return the ordinate value for grid point i
	 */
	@Override
	public double y(int i) {
		return y[i];
	}
	
	/**
	 * Returns the grid minimum.
	 * 
	 * @return the value of the first grid point
	 */
	@Override
	public double xmin() {
		// First and last abscissa are the extremes only if the abscissas are in ascending order.
		return x[0];
	}
	
	/**
	 * Returns the grid maximum.
	 * 
	 * @return the value of the last grid point
	 */
	@Override
	public double xmax() {
		return x[n() - 1];
	}
	
	/**
	 * Returns the smallest ordinate value in the grid.
	 * 
	 * @return the smallest ordinate value in the grid
	 */
	@Override
	public double ymin() {
		// Starting at positive infinity lets any finite ordinate replace it; NaN never compares
		// smaller and so is skipped.
		double ymin = Double.POSITIVE_INFINITY;
		
		// Go through all ordinates and find the smallest one.
		for (double yValue : y) {
			if (yValue < ymin) ymin = yValue;
		}
		
		return ymin;
	}
	
	/**
	 * Returns the largest ordinate value in the grid.
	 * 
	 * @return the largest ordinate value in the grid
	 */
	@Override
	public double ymax() {
		double ymax = Double.NEGATIVE_INFINITY;
		
		// Go through all ordinates and find the largest one.
		for (double yValue : y) {
			if (yValue > ymax) ymax = yValue;
		}
		
		return ymax;
	}

}
