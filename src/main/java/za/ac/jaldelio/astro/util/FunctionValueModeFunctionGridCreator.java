package za.ac.jaldelio.astro.util;

/**
 * Creates a function grid by plotting the function in its whole range with a fixed grid resolution (although the last
 * interval may be smaller if the range is not a multiple of the resolution).
 */
class FunctionValueModeFunctionGridCreator extends FunctionGridCreator {
    protected FunctionValueModeFunctionGridCreator(Function function) {
        super(function);
    }

    @Override
    protected FunctionGrid createGrid(double minimumArgument, double maximumArgument, double resolution) {
        double range = maximumArgument - minimumArgument;

        // The count covers every full resolution step plus the final point; e.g. range 10,
        // resolution 3 gives 4 arguments (0, 3, 6, 9).
        int numberOfArguments = (int) (range / resolution) + 1;
        // A remainder larger than a thousandth of a step adds one shorter final interval, so 9 to
        // 10 becomes its own step; smaller remainders are absorbed.
        if (minimumArgument + (numberOfArguments - 1) * resolution < maximumArgument - 0.001 * resolution) {
            numberOfArguments++;
        }
        double[] gridArguments = new double[numberOfArguments];
        double[] gridValues = new double[gridArguments.length];

        for (int i = 0; i < numberOfArguments - 1; i++) {
            gridArguments[i] = minimumArgument + i * resolution;
            gridValues[i] = function.value(gridArguments[i]);
        }
        // The last argument is set to the maximum exactly, never to a multiple of the resolution.
        gridArguments[numberOfArguments - 1] = maximumArgument;
        gridValues[numberOfArguments - 1] = function.value(maximumArgument);

        return new FunctionGrid(gridArguments, gridValues);
    }
}
