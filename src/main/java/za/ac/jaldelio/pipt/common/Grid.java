package za.ac.jaldelio.pipt.common;

/**
 * A function given by its values on a set of grid points.
 */
public interface Grid {

	/** Returns the number of grid points. */
	int n();

	/** Returns the abscissa of grid point i. */
	double x(int i);

	/** Returns the first abscissa. */
	double x0();

	/** Returns the step between grid points. */
	double dx();

	/** Returns the ordinate of grid point i. */
	double y(int i);

	/**
	 * Smallest and largest abscissa and ordinate over all grid points.
	 */
	double xmin();

	double xmax();

	double ymin();

	double ymax();
}
