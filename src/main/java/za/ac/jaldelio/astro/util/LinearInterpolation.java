package za.ac.jaldelio.astro.util;

/**
 * Linear interpolation of the value sequence.
 */
public class LinearInterpolation extends Interpolation {

    /**
     * Returns the linearly interpolated value at the given argument. The arguments array must be strictly
     * increasing. Outside the range covered by the grid the value is extrapolated from the first or last interval.
     * @param argument function argument
     * @param arguments array with grid element arguments
     * @param values array with the corresponding values
     * @return the interpolated function value
     */
    public double interpolate(double argument, double[] arguments, double[] values) {
        int argumentLocation = searchLocation(argument, arguments);

        int lowerIndex;
        // Locations below or above the grid are clamped to the first or last interval, so the
        // formula extrapolates linearly instead of reading past the array ends.
        if (argumentLocation >= 0) {
            if (argumentLocation < arguments.length - 1) {
                lowerIndex = argumentLocation;
            } else {
                lowerIndex = arguments.length - 2;
            }
        } else {
            lowerIndex = 0;
        }
        int upperIndex = lowerIndex + 1;


        //interpolate
        double x1 = arguments[lowerIndex];
        double x2 = arguments[upperIndex];
        double y1 = values[lowerIndex];
        double y2 = values[upperIndex];
        // Straight line through the two elements; e.g. (1, 2) and (3, 6) give 4 at argument 2.
        // Equal arguments would divide by zero.
        return y1 + (y2 - y1) / (x2 - x1) * (argument - x1);
    }
}
