package za.ac.jaldelio.astro.util;

/**
 * <p>Represents a function over a finite interval by arguments and the corresponding function values at these
 * arguments. Evaluation across the interval is done by applying the given interpolation between successive grid
 * elements.</p>
 * 
 */
public class GridBasedFunction implements PlotFunction {
    private FunctionGridHandler gridHandler;
    private FunctionGridCreator functionGridCreator;
    private String name;


    /**
     * Creates the function.
     * @param arguments the arguments of successive grid elements; the sequence has to be strictly increasing,
     *                  and the size has to be the same as that of the value sequence
     * @param values the values of successive grid elements;
     *               the size has to be the same as that of the argument sequence
     * @param logarithmicResolution the grid resolution is calculated as 0.1^logarithmicResolution from
     *        the number of decades covered by the grid arguments (the minimum can be zero as the log
     *        of this is set to a minimum value)
     */
    public GridBasedFunction(double[] arguments, double[] values, int logarithmicResolution) {
        // Delegates to the handler constructor, which holds the arguments, values and resolution;
        // this class keeps no copy of its own.
        this(new FunctionGridHandler(arguments, values, logarithmicResolution));
    }


    /**
     * Creates the function.
     * @param gridHandler the grid handler on which the function is based
     */
    public GridBasedFunction(FunctionGridHandler gridHandler) {
        this.gridHandler = gridHandler;
        // The grid creator is given this object, so it reads the arguments and values from the
        // handler at construction time; the handler must already be set.
        functionGridCreator = FunctionGridCreator.newInstance(this, FunctionGridCreator.Mode.INTERVAL_MAXIMUM);
    }


    /**
     * Returns the function value corresponding to the argument.
     * @param argument function argument
     * @return the function value at the given argument
     */
    public double value(double argument) {
        // Evaluation delegates entirely to the handler's interpolation, so values outside the grid
        // follow whatever extrapolation that interpolation applies.
        return gridHandler.getInterpolation().interpolate(argument, gridHandler.getArguments(), gridHandler.getValues());
    }

    /**
     * Returns the grid arguments on which the function is defined. The sequence is strictly increasing,
     * and its size is the same as the value sequence size.
     * @return the grid element arguments
     */
    public double[] getArguments() {
        return gridHandler.getArguments();
    }

    /**
     * Returns the values of the grid elements. The size of the sequence is the same as the argument
     * sequence size.
     * @return the grid element values
     */
    public double[] getValues() {
        return gridHandler.getValues();
    }

    /**
     * Returns the first element of the argument sequence, which is the same as the minimum function argument
     * as well.
     * @return the first element of the argument sequence
     */
    public double getMinimumArgument() {
        return gridHandler.getMinimumArgument();
    }

    /**
     * Returns the last element of the argument sequence, which is the same as the maximum function argument.
     * @return the last element of the argument sequence
     */
    public double getMaximumArgument() {
        return gridHandler.getMaximumArgument();
    }

    /**
     * Returns the minimum value in the value sequence.
     * @return the minimum value
     */
    public double  getMinimumValue() {
        return gridHandler.getMinimumValue();
    }

    /**
     * Returns the maximum value in the value sequence.
     * @return the maximum value
     */
    public double getMaximumValue() {
        return gridHandler.getMaximumValue();
    }


    /**
     * Creates a grid on which the function is defined.
     * @param minimumGridArgument the first argument on which the function is defined
     * @param maximumGridArgument the last argument on which the function is defined
     * @param resolution the maximum distance between two successive arguments (the distance may be smaller if
     *                   necessary to represent the local function shape)
     * @return the function defined on a grid over the whole argument range
     */
    public FunctionGrid grid(double minimumGridArgument, double maximumGridArgument, double resolution) {
        // Grids for plotting come from the interval maximum mode, so peaks between resolution
        // steps are kept rather than smoothed out.
        return functionGridCreator.grid(minimumGridArgument, maximumGridArgument, resolution);
    }


    /**
     * The name is only stored for plots and may stay null if never set.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
