package za.ac.jaldelio.astro.util;

/**
 * The grid for a function. This grid contains arguments and values for a function.
 * <p>
 * To plot a function, you need a grid of points. This class encapsulates a (sampled, or discrete)
 * grid of points for such a function. It is not within the scope of this grid to have any notion
 * of whether this grid is a good approximation of the actual function.</p>
 */
public class FunctionGrid {
    
    /**
     * The arguments (domain, x) for a function: sampled values on the argument axis. This range might be
     * a subrange of the function's domain.
     */
    private double[] arguments;
    
    /**
     * The values (range, y) for a function: sampled values on the vertical (dependent) axis.
     */
    private double[] values;

    /**
     * Creates a grid for a function, consisting of a series of arguments and corresponding values.
     * Both arrays must have the same index range (typically from 0 to length - 1).
     * @param arguments Sampled values on the argument axis.
     * @param values Sampled values on the dependent axis.
     */
    public FunctionGrid(double[] arguments,
                        double[] values) {
        // The arrays are stored by reference, not copied, so later changes to them by the caller,
        // or by FunctionGridHandler, show in this grid.
        this.arguments = arguments;
        this.values = values;
    }
    
    /**
     * Returns the arguments of this grid: sampled values on the argument axis.
     * @return Sampled values on the argument (x) axis.
     */
    public double[] getArguments() {
        // Returns the stored array itself; modifying it modifies this grid.
        return arguments;
    }
    
    /**
     * Returns the values of this grid: sampled values on the range (y) axis.
     * @return Sampled values on the dependent (y) axis.
     */
    public double[] getValues() {
        return values;
    }
}
