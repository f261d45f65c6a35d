package za.ac.jaldelio.astro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a grid for a GridBasedFunction object in a manner suitable for displaying the grid evaluation results in a
 * plot. Starting from the minimum argument, the grid advances in steps of the given
 * resolution. If grid elements of the function lie within a step, the one with the largest value is taken;
 * otherwise the value is linearly interpolated. The minimum and maximum arguments are always part of the grid.
 */
class IntervalMaximumModeFunctionGridCreator extends FunctionGridCreator {
    private double[] arguments;
    private double[] values;




    protected IntervalMaximumModeFunctionGridCreator(Function function) {
        super(function);
        GridBasedFunction gridBasedFunction = (GridBasedFunction) function;
        arguments = gridBasedFunction.getArguments();
        values = gridBasedFunction.getValues();
    }


    @Override
    protected FunctionGrid createGrid(double minimumArgument, double maximumArgument, double resolution) {
        List<Double> gridArguments = new ArrayList<Double>();
        List<Double> gridValues = new ArrayList<Double>();

        Interpolation interpolation = new LinearInterpolation();
        // Starts from the interval holding the minimum argument; if the minimum lies below the
        // first grid element, this returns null and the indexing fails.
        int currentArgumentIndex = nextArgumentIndices(0, minimumArgument)[0];
        gridArguments.add(minimumArgument);
        // Only the surrounding interval is passed, so the interpolation search works on two
        // elements.
        gridValues.add(interpolation.interpolate(minimumArgument, new double[] {arguments[currentArgumentIndex], arguments[currentArgumentIndex + 1]}, new double[] {values[currentArgumentIndex], values[currentArgumentIndex + 1]}));
        // The loop stops a hundred-thousandth of the range short of the maximum, so no point lands
        // almost on top of the maximum appended afterwards.
        double upperCutoff = maximumArgument - 1E-5 * (maximumArgument - minimumArgument);
        // Stepping begins at the minimum, so no point lies below the requested range.
        for (double plotArgument = minimumArgument; plotArgument + resolution < upperCutoff; ) {
            double plotValue;
            int[] nextIndices = nextArgumentIndices(currentArgumentIndex + 1, plotArgument + resolution);
            // When grid elements lie within the step, the loop jumps to the one with the largest
            // value, keeping narrow peaks visible in a plot.
            if (nextIndices != null) {
                currentArgumentIndex = nextIndices[0];
                plotArgument = arguments[nextIndices[1]];
                plotValue = values[nextIndices[1]];
            } else {
                // Without grid elements in the step, the point advances by exactly one resolution
                // and is interpolated in the current interval.
                plotArgument += resolution;
                plotValue = interpolation.interpolate(plotArgument, new double[] {arguments[currentArgumentIndex], arguments[currentArgumentIndex + 1]}, new double[] {values[currentArgumentIndex], values[currentArgumentIndex + 1]});
            }
            gridArguments.add(plotArgument);
            gridValues.add(plotValue);
        }

        gridArguments.add(maximumArgument);
        // The maximum is interpolated over the whole array, and beyond the last element this
        // extrapolates from the last interval.
        gridValues.add(interpolation.interpolate(maximumArgument, arguments, values));


        double[] gridArgumentsArray = new double[gridArguments.size()];
        double[] gridValuesArray = new double[gridValues.size()];

        for (int i = 0; i < gridArguments.size(); i++) {
            gridArgumentsArray[i] = gridArguments.get(i);
            gridValuesArray[i] = gridValues.get(i);
        }

        //create grid
        return new FunctionGrid(gridArgumentsArray, gridValuesArray);
    }


    /**
     * Searches the grid elements from the given offset onwards for the interval containing the given argument value.
     * The first returned index is the lower end of that interval, the second one is the index of the element with the
     * largest value between the offset and the first returned index (inclusive), so the second index is <= the first.
     * @param offset the offset in the argument array at which the search begins
     * @param argumentValue the argument whose interval is searched
     * @return the interval index and the index of the maximum value, or null if the argument at the offset is
     *         larger than the argument value or no interval contains the argument value
     */
    private int[] nextArgumentIndices(int offset, double argumentValue) {
        if (arguments[offset] > argumentValue) {
            return null;
        }

        // Starting from the most negative double means the first value always becomes the maximum;
        // ties go to the later element because of the greater-or-equal test.
        double maximumValue = -Double.MAX_VALUE;
        int j = -1;
        for (int i = offset; i < arguments.length - 1; i++) {
            if (values[i] >= maximumValue) {
                j = i;
                maximumValue = values[i];
            }

            // The interval found is the first one whose upper end exceeds the argument, matching
            // the half-open rule of searchLocation.
            if (arguments[i + 1] > argumentValue) {
                return new int[] {i, j};
            }
        }
        return null;
    }
}
