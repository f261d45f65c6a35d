package za.ac.jaldelio.astro.util;

/**
 * Creates a grid with arguments and values for a function.
 * @see #newInstance(Function, Mode)
 */
public abstract class FunctionGridCreator {
    
    /**
     * Returns an object for creating a function grid with the given grid creation algorithm.
     * @param function the function for which a grid is to be created
     * @param mode the mode in which the grid creator should work
     * @throws UnsupportedOperationException it (the operation) is not supported in the following situation:
     * <ul>
     *   <li>the mode {@linkplain Mode#INTERVAL_MAXIMUM} was specified, with a function other than a
     *       {@linkplain GridBasedFunction}</li>
     * </ul>
     */
    public static FunctionGridCreator newInstance(Function function,
                                                  Mode mode) {
        
        // the interval maximum mode requires a grid-based function
        if (mode == Mode.INTERVAL_MAXIMUM && !(function instanceof GridBasedFunction)) {
            // The mode check comes before the switch so a non-grid function is rejected with a
            // type-specific message.
            throw new UnsupportedOperationException("The mode " + mode + " isn't supported for a " +
                                                    "function of the type " + function.getClass().getSimpleName());
        }
        
        // create a corresponding grid creator
        FunctionGridCreator creator;
        switch (mode) {
            case INTERVAL_MAXIMUM:
                creator = new IntervalMaximumModeFunctionGridCreator(function);
                break;
            case FUNCTION_VALUE:
                creator = new FunctionValueModeFunctionGridCreator(function);
                break;
            default:
                // Reached only by a Mode constant added later without a matching creator.
                throw new UnsupportedOperationException("The mode " + mode + " isn't supported.");
        }
        
        return creator;
    }
    
    /**
     * The function for which a grid is to be created.
     */
    protected Function function;
    
    /**
     * The modes in which a grid creator can work.
     */
    public enum Mode {
    
        /**
         * Grid elements spell out the maximum value within an interval around the corresponding
         * argument.
         */
        INTERVAL_MAXIMUM,

        /**
         * The grid values are the function value at the location of the arguments.
         */
        FUNCTION_VALUE;
    }
    
    /**
     * Creates a grid creator with a function on which to base a grid.
     * @param function the function for which a grid is to be created
     */
    protected FunctionGridCreator(Function function) {
        this.function = function;
    }
    
    /**
     * <p>
     * Creates a function grid over a specified argument range and a
     * specified argument resolution.</p>
     * <p>
     * The maximum should be greater than the minimum argument, and the resolution should not exceed
     * the argument range determined by these extremes. Where the specified minimum and maximum arguments
     * don't lie within the function domain, the function's minimum and maximum argument, respectively, are used.</p>
     * @param minimumArgument the minimum argument of the range on which the function grid is based,
     * unless this argument is less than the function's minimum argument
     * @param maximumArgument the maximum argument of the range on which the function grid is based,
     * unless this argument exceeds the function's maximum argument
     * @param resolution the argument step in moving from one element to the next (next higher) one
     * @return a (discrete) function grid
     * @throws IllegalArgumentException if <ul>
     *     <li>the maximum isn't greater than the minimum argument</li>
     *     <li>the resolution exceeds the argument range determined by these extremes</li>
     *     <li>the resolution is zero (which would cause an infinite number of points)</li>
     *     <li>the resolution is negative</li>
     * </ul>
     */
    public FunctionGrid grid(double minimumArgument,
                             double maximumArgument,
                             double resolution) {
        
        // take care of the minimum and maximum function domain arguments
        if (minimumArgument < function.getMinimumArgument()) {
            // Bounds are clamped to the function domain before checking, so a request wider than
            // the domain is narrowed silently rather than rejected.
            minimumArgument = function.getMinimumArgument();
        }
        if (maximumArgument > function.getMaximumArgument()) {
            maximumArgument = function.getMaximumArgument();
        }
        
        // check the difference between the given bounds,
        // and verify that it exceeds the stepsize
        double range = maximumArgument - minimumArgument;
        // The range check sees the clamped bounds, so a request lying wholly outside the domain
        // fails here.
        if (range <= 0.0) {
            throw new IllegalArgumentException("The maximum isn't greater than the minimum argument");
        }
        else if (range < resolution) {
            throw new IllegalArgumentException("The resolution (" + resolution + ") exceeds the " +
                                               "argument range (" + range + ")");
        }
        
        // resolution = 0 would ensure an infinite number of points
        if (resolution <= 0.0) {
            throw new IllegalArgumentException("Non-positive resolution: " + resolution);
        }
        
        // get the grid creation method appropriate to the creator subclass
        return createGrid(minimumArgument, maximumArgument, resolution);
    }
    
    /**
     * Returns a grid for the function, for a given range of arguments with a given resolution.
     * This method is called by the {@linkplain #grid(double, double, double)} method with appropriately checked arguments.
     * @param minimumArgument the minimum argument of the range on which the function grid is based
     * @param maximumArgument the maximum argument of the range on which the function grid is based
     * @param resolution the argument step in moving from one element to the next (higher) one
     * @return a (discrete) function grid
     */
    protected abstract FunctionGrid createGrid(double minimumArgument,
                                               double maximumArgument,
                                               double resolution);
}
