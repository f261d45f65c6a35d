package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stores the bounds for the RA and the declination.
 *
 */
public class CoordinatesRange {

	private double minimumRA;
	private double maximumRA;
	private double minimumDec;
	private double maximumDec;

	/**
	 * Bounds are stored as given, without checking that minimum is at most maximum.
	 */
	public CoordinatesRange(double minimumRA, double maximumRA, double minimumDec,
			double maximumDec) {
		this.minimumRA = minimumRA;
		this.maximumRA = maximumRA;
		this.minimumDec = minimumDec;
		this.maximumDec = maximumDec;
	}

	/**
	 * Returns a coordinate range that is suitable to be plotted.
	 * 
	 * @param coordinatesList
	 *            the list of tuples with right ascension and declination in
	 *            decimal degrees in which the right ascension values range
	 *            between {@code 0.0} (inclusive) and {@code 360.0} (exclusive).
	 */
	public static CoordinatesRange coordinatesRangeFromCoordinates(List<Double[]> coordinatesList) {
		// First candidate: the plain range, which is narrowest when the points do not straddle RA
		// 0/360.
		CoordinatesRange coordinatesRangeNoMidnight = coordinatesRange(coordinatesList);

		// create a list in which the right ascension values range between
		// 180.0 (exclusive) and 540.0 (inclusive)
		List<Double[]> rightAscensionShiftedList = new ArrayList<Double[]>();
		for (Double[] coordinates : coordinatesList) {
			double rightAscension = coordinates[0];
			// Values up to 180 are moved up by 360, so points either side of 0 become contiguous.
			// For example, 350 and 10 become 350 and 370, a width of 20 instead of 340.
			if (rightAscension <= 180) {
				rightAscension += 360;
			}
			double declination = coordinates[1];
			rightAscensionShiftedList.add(new Double[] { rightAscension, declination });
		}
		CoordinatesRange coordinatesRangeNoNoon = coordinatesRange(rightAscensionShiftedList);

		// find the range with the lowest width for the right ascension
		double minimumRANoMidnight = coordinatesRangeNoMidnight.getMinimumRA();
		double maximumRANoMidnight = coordinatesRangeNoMidnight.getMaximumRA();
		double rightAscensionRangeNoMidnight = maximumRANoMidnight - minimumRANoMidnight;
		double minimumRANoNoon = coordinatesRangeNoNoon.getMinimumRA();
		double maximumRANoNoon = coordinatesRangeNoNoon.getMaximumRA();
		double rightAscensionRangeNoNoon = maximumRANoNoon - minimumRANoNoon;
		double minimumRA;
		double maximumRA;
		// The narrower range wins; on a tie the unshifted range is kept.
		if (rightAscensionRangeNoMidnight <= rightAscensionRangeNoNoon) {
			minimumRA = minimumRANoMidnight;
			maximumRA = maximumRANoMidnight;
		} else {
			// Shifted bounds are brought back below 360, except that a minimum of exactly 360 is
			// kept. The resulting minimum can exceed the maximum (e.g. 350 and 10), meaning the
			// range wraps through 0.
			minimumRA = (minimumRANoNoon <= 360.0) ? minimumRANoNoon : minimumRANoNoon - 360.0;
			maximumRA = (maximumRANoNoon < 360.0) ? maximumRANoNoon : maximumRANoNoon - 360.0;
		}

		// Declinations are never shifted, so the unshifted range supplies them.
		double minimumDec = coordinatesRangeNoMidnight.getMinimumDec();
		double maximumDec = coordinatesRangeNoMidnight.getMaximumDec();
		return new CoordinatesRange(minimumRA, maximumRA, minimumDec, maximumDec);
	}

	private static CoordinatesRange coordinatesRange(List<Double[]> coordinatesList) {
		// An empty list leaves the minimums at positive and the maximums at negative infinity.
		double minimumRA = Double.POSITIVE_INFINITY;
		double maximumRA = Double.NEGATIVE_INFINITY;
		double minimumDec = Double.POSITIVE_INFINITY;
		double maximumDec = Double.NEGATIVE_INFINITY;

		for (Double[] coordinates : coordinatesList) {
      double rightAscension = coordinates[0];
			if (rightAscension < minimumRA) {
				minimumRA = rightAscension;
			}
			if (rightAscension > maximumRA) {
				maximumRA = rightAscension;
			}
			double declination = coordinates[1];
			if (declination < minimumDec) {
				minimumDec = declination;
			}
			if (declination > maximumDec) {
				maximumDec = declination;
			}
		}

		return new CoordinatesRange(minimumRA, maximumRA, minimumDec, maximumDec);
	}

	public double getMinimumRA() {
		return minimumRA;
	}

	public double getMaximumRA() {
		return maximumRA;
	}

	public double getMinimumDec() {
		return minimumDec;
	}

	public double getMaximumDec() {
		return maximumDec;
	}

}
