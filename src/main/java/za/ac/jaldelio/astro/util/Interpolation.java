package za.ac.jaldelio.astro.util;

/**
 * Interpolation between the value sequence of a FunctionGridHandler object. The arguments array has to be strictly
 * increasing in order to generate correct results.
 */
public abstract class Interpolation {
    /**
     * Shared state: the guess survives between calls, so an instance used from several threads or
     * for several grids can give stale guesses, which only cost speed.
     */
    protected int guessedArgumentIndex;


    /**
     * Returns the interpolated value for the given argument. The arguments array must be strictly increasing, and
     * its size has to be the same as that of the values array.
     * @param argument function argument
     * @param arguments array with grid element arguments
     * @param values array with the corresponding values
     * @return the interpolated function value
     */
    public abstract double interpolate(double argument, double[] arguments, double[] values);


    /**
     * Sets a guess where the  interpolate(...) argument lies. If the value is correct, the search for the
     * interval containing the argument is much faster. The argument index has to be between zero and
     * arguments.length - 2.
     * @param guessedArgumentIndex the guessed location of the interpolate(...) argument
     */
    public void setGuessedArgumentIndex(int guessedArgumentIndex) {
        this.guessedArgumentIndex = guessedArgumentIndex;
    }


    /**
     * <p>Performs a search for the interval location of the given argument using bisection. The search is efficient
     * for arbitrary number of arguments as long as the function arguments are sorted and the
     * guessed function argument index is correct or at least close.</p>
     * <p>This method has to be called by subclasses.</p>
     * @param argument function argument
     * @param arguments the array with the sorted arguments
     * @return the argument array index below the given function argument, i.e. arguments[result] <= argument <
     *         arguments[result + 1]; -1 means that argument < arguments[0], and arguments.length - 1 means that
     *         argument >= arguments[arguments.length - 1]
     * @throws IllegalArgumentException Search failed
     */
    public int searchLocation(double argument, double[] arguments) {
        // At least one interval is needed for any location to be meaningful.
        if (arguments.length < 2) {
            throw new IllegalArgumentException("Less than two arguments");
        }

        //Try the guessed index first
        if (guessedArgumentIndex >= 0 && guessedArgumentIndex < arguments.length - 1 &&
                arguments[guessedArgumentIndex] <= argument && argument < arguments[guessedArgumentIndex + 1]) {
            return guessedArgumentIndex;
        }

        // Arguments below the first or at or above the last element are answered before bisection,
        // so the loop only ever sees arguments strictly inside the grid.
        if (argument < arguments[0]) {
            return -1;
        } else if (argument >= arguments[arguments.length - 1]) {
            return arguments.length - 1;
        }

        int lowerIndex = 0;
        int upperIndex = arguments.length - 1;
        int counter = 0;
        // Each pass halves the bracket; the counter bounds the loop by the array length, so
        // unsorted input ends in an exception rather than looping forever.
        do {
            counter++;
            int index = lowerIndex + (upperIndex - lowerIndex) / 2;
            if (index == arguments.length - 1) {
                return arguments.length - 1;
            } else if (arguments[index] <= argument) {
                if (argument < arguments[index + 1]) {
                    return index;
                } else {
                    lowerIndex = index;
                }
            } else {
                upperIndex = index;
            }
        } while (counter < arguments.length);
        throw new IllegalArgumentException("Search failed (are the arguments unsorted?)");
    }
}
