package za.ac.jaldelio.astro.util;

/**
 * Class that encapsulates a number of arguments (independents) of a function, each with a
 * corresponding y (dependent) value.
 * <p>
 * The arguments are expected to be increasing and without duplicates.</p>
 */
public class FunctionGridHandler {
    
    /**
     * The arguments in integer form.
     */
    private long[] intArguments;
    
    /**
     * The arguments in double form (the integer arguments multiplied by the resolution).
     */
    private double[] arguments;
    
    /**
     * The y values corresponding to the arguments.
     */
    private double[] values;
    
    /**
     * The logarithmic resolution for the arguments (a value of -2 means rounding off to 0.01, a value of 1 means rounding off to 10).
     */
    private int logarithmicResolution;
    
    /**
     * The resolution for the arguments.
     */
    private double resolution;
    
    /**
     * The minimum ordinate value.
     */
    private double minimumValue;
    
    /**
     * The maximum ordinate value.
     */
    private double maximumValue;
    
    /**
     * The interpolation algorithm used to obtain y values at any arguments.
     */
    private Interpolation interpolation;
    
    /**
     * The linked grid of function values as an array of arguments and an array of corresponding values.
     */
    private FunctionGrid grid;
    
    /**
     * Creates a function argument list with arguments and values defined at specified arguments.
     * @param intArguments A number of specified arguments (in integer format) in increasing order,
     * with values at each of the arguments.
     * @param values The values corresponding to the arguments.
     * @param logarithmicResolution The resolution of the arguments, as a power of ten:
     * a value of -2 means a resolution of 0.01, a value of 1 means a resolution of 10.
     * @throws java.lang.IllegalArgumentException declared for consistency with the other constructor
     */
    public FunctionGridHandler(long[] intArguments,
                               double[] values,
                               int logarithmicResolution)
    throws IllegalArgumentException {
        
        // store arguments at the specified resolution, and values
        this.intArguments = intArguments;
        // The value array and, in this constructor, the integer argument array are kept by
        // reference, not copied.
        this.values = values;
        this.logarithmicResolution = logarithmicResolution;
        
        // populate the arguments in double form too
        arguments = new double[intArguments.length];
        // The grid shares the arguments array, so it sees the values filled in by the loop below.
        grid = new FunctionGrid(arguments, values);
        
        // obtain the arguments in double format (integer argument times resolution)
        resolution = Math.pow(10.0, logarithmicResolution);
        for (int i = 0; i < intArguments.length; i++) {
            // Example: integer argument 1234 at logarithmic resolution -2 gives 12.34.
            arguments[i] = (double) intArguments[i] * resolution;
        }
        
        // make linear interpolation the default
        interpolation = new LinearInterpolation();
        
        // obtain the ordinate value range
        obtainValueRange();
    }
    
    /**
     * Creates a function argument list with arguments and values defined at specified arguments.
     * The arguments are rounded off to the given resolution.
     * @param arguments Arbitrary arguments with corresponding
     * specified values, in increasing order.
     * @param values The corresponding function values.
     * @param logarithmicResolution The resolution with which to determine whether arguments fall
     * within the grid, as a power of ten: a value of -2 means rounding off to 0.01, a value of 1 means rounding off to 10.
     * Set this value low enough to avoid input arguments being rounded off too much (causing the same argument
     * to occur again with a different value).
     * @throws java.lang.IllegalArgumentException if vertices are included where the same argument occurs
     * twice, within the specified resolution of each other
     */
    public FunctionGridHandler(double[] arguments,
                               double[] values,
                               int logarithmicResolution)
    throws IllegalArgumentException {
        
        // round off to the given resolution, and verify that no duplicates are included
        this.arguments = arguments;
        // The caller's arguments array is rounded in place by the loop below, so the caller sees
        // the rounded values too.
        this.values = values;
        this.logarithmicResolution = logarithmicResolution;
        grid = new FunctionGrid(arguments, values);
        intArguments = new long[arguments.length];
        resolution = Math.pow(10.0, logarithmicResolution);
        // Starting at Long.MIN_VALUE means the first argument can never match the previous one.
        long previousIntArgument = Long.MIN_VALUE;
        for (int i = 0; i < arguments.length; i++) {
            
            // round off the argument, i.e. limit the number of decimal places
            intArguments[i] = Math.round(arguments[i] / resolution);
            this.arguments[i] = resolution * (double) intArguments[i];
            // Only neighbouring arguments are compared, so this catches duplicates only when the
            // input is in increasing order.
            if (previousIntArgument == intArguments[i]) {
                throw new IllegalArgumentException("Within the specified resolution, the same argument occurs " +
                        "more than once: " + arguments[i]);
            }
            previousIntArgument = intArguments[i];
        }
        
        // make linear interpolation the default
        interpolation = new LinearInterpolation();
        
        // obtain the ordinate value range
        obtainValueRange();
    }
    
    /**
     * Obtains the range of ordinate values.
     * This method should be called after the values are updated.
     */
    private void obtainValueRange() {
        
        // With no values the minimum stays at Double.MAX_VALUE and the maximum at
        // -Double.MAX_VALUE, that is, an inverted range.
        minimumValue = Double.MAX_VALUE;
        maximumValue = -Double.MAX_VALUE;
        for (double value : values) {
            if (value < minimumValue) {
                minimumValue = value;
            }
            if (value > maximumValue) {
                maximumValue = value;
            }
        }
    }
    
    /**
     * Returns the arguments for the function grid. These arguments bound the function's domain.
     * @return the arguments for the function grid
     */
    public double[] getArguments() {
        return arguments;
    }
    
    /**
     * Returns the values for the function grid.
     * @return The function values
     */
    public double[] getValues() {
        return values;
    }
    
    /**
     * Returns a grid of function values as an array of arguments and an array of corresponding values.
     * @return a grid of function values
     */
    public FunctionGrid getGrid() {
        return grid;
    }
    
    /**
     * Returns the minimum data-bounded argument, for this function.
     */
    public double getMinimumArgument() {
        // An empty grid throws ArrayIndexOutOfBoundsException here.
        return arguments[0];
    }
    
    /**
     * Returns the maximum data-bounded argument, for this function.
     */
    public double getMaximumArgument() {
        return arguments[arguments.length - 1];
    }
    
    /**
     * Returns the minimum ordinate value of this function (within grid resolution).
     */
    public double getMinimumValue() {
        return minimumValue;
    }
    
    /**
     * Returns the maximum ordinate value of this function (within grid resolution).
     */
    public double getMaximumValue() {
        return maximumValue;
    }
    
    /**
     * Returns the arguments in integer format (see {@linkplain #getArguments() } for arguments in double-precision
     * floating-point format).
     * @return the arguments as integers
     */
    public long[] getIntArguments() {
        return intArguments;
    }
    
    /**
     * Returns the logarithmic resolution for the arguments (a value of -2 means rounding off to 0.01, a value of 1 means rounding off to 10).
     * Use {@linkplain #getResolution() } for the actual resolution.
     */
    public int getLogarithmicResolution() {
        return logarithmicResolution;
    }
    
    /**
     * Returns the resolution for the arguments.
     * @return the (double-precision floating-point) resolution
     */
    public double getResolution() {
        return resolution;
    }
    
    /**
     * Returns the interpolation algorithm used to obtain y values at arguments not exactly on the grid.
     * @return the interpolation used for this function
     */
    public Interpolation getInterpolation() {
        return interpolation;
    }
    
    /**
     * Sets the interpolation algorithm used to obtain y values at arguments not exactly on the grid.
     */
    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }
    
    /**
     * Merges this instance with another instance.
     * The merging function combines the functions represented by the two instances into a
     * resulting function, that is returned by the merge operation.
     * @param mergedHandler an instance with arguments and values to be merged into the current instance's arguments and values
     * @param merge a two-dimensional function that in fact forms the merging arithmetic operation on two numbers,
     * such as addition, subtraction, multiplication, division or another function over two dimensions.
     * @return a merged instance of this class, with a merged domain
     */
    public FunctionGridHandler merge(FunctionGridHandler mergedHandler,
                                Function2D merge)
    throws IllegalArgumentException {
        
        FunctionGridHandler argumentList1 = this;
        FunctionGridHandler argumentList2 = mergedHandler;
        int resolutionUpdateFactor1 = 1;
        int resolutionUpdateFactor2 = 1;
        
        // adjust the resolutions: the finer of the two resolutions will be used
        int resolutionDifference = argumentList2.getLogarithmicResolution() - argumentList1.getLogarithmicResolution();
        int mergedResolution = argumentList1.getLogarithmicResolution();
        if (resolutionDifference > 0) {
            resolutionUpdateFactor2 = resolutionUpdateFactor(resolutionDifference);
        }
        else if (resolutionDifference < 0) {
            resolutionUpdateFactor1 = resolutionUpdateFactor(-resolutionDifference);
            mergedResolution = argumentList2.getLogarithmicResolution();
        }
        
        // obtain the individual lengths of the argument lists
        int length1 = argumentList1.getArguments().length;
        int length2 = argumentList2.getArguments().length;
        
        // declare source arguments (with their associated values), as well as resulting arguments (with their values)
        long[] intArguments1 = argumentList1.getIntArguments();
        long[] intArguments2 = argumentList2.getIntArguments();
        double[] arguments1 = argumentList1.getArguments();
        double[] arguments2 = argumentList2.getArguments();
        double[] values1 = argumentList1.getValues();
        double[] values2 = argumentList2.getValues();
        // Both lengths together cover the case where no arguments coincide; the arrays are trimmed
        // at the end.
        long[] mergedIntArguments = new long[length1 + length2]; // at most as many as both lists together
        double[] mergedValues = new double[mergedIntArguments.length];
        
        // declare the pivot indices moving through both lists
        int counter1 = 0;
        int counter2 = 0;
        int counter = 0;
        
        // the interpolations of both functions
        Interpolation interpolation1 = argumentList1.getInterpolation();
        Interpolation interpolation2 = argumentList2.getInterpolation();
            
        // walk through both lists as long as neither has been exhausted
        // (nothing to do if one or both lists have no elements whatsoever)
        if (length1 > 0 && length2 > 0) {
            
            // the next arguments of both lists, at the merged resolution
            long next1 = intArguments1[0] * resolutionUpdateFactor1;
            long next2 = intArguments2[0] * resolutionUpdateFactor2;
            do {
                
                // declare the arguments and values for the actual merge operation
                long intArgument;
                double value1;
                double value2;
                
                // choose the lowest value when either is lower
                if (next1 < next2) {
                    
                    // into the merged result, store the argument of the first function
                    intArgument = next1;
                    
                    // store the value for the first function, as well as the interpolated value for the other function
                    value1 = values1[counter1];
                    // Interpolation is done on the double arguments, while the ordering uses the
                    // integer arguments at the common resolution.
                    value2 = interpolation2.interpolate(arguments1[counter1], arguments2, values2);
                    
                    // advance the pivot of the first list
                    counter1++;
                    counter++;
                    if (counter1 < length1) {
                        next1 = intArguments1[counter1] * resolutionUpdateFactor1;
                    }
                }
                else if (next2 < next1) {
                    
                    intArgument = next2;
                    
                    // store the interpolated value for the first function and the value for the second function
                    value1 = interpolation1.interpolate(arguments2[counter2], arguments1, values1);
                    value2 = values2[counter2];
                    
                    // advance the pivot of the second list
                    counter2++;
                    counter++;
                    if (counter2 < length2) {
                        next2 = intArguments2[counter2] * resolutionUpdateFactor2;
                    }
                }
                
                // the next arguments in each list are common
                else {
                    
                    // into the merged result, store the argument common to both functions
                    intArgument = next1;
                    
                    // store the value for each function, at the same point at which they are specified
                    value1 = interpolation1.interpolate(arguments1[counter1], arguments1, values1);
                    // On an exact shared node the interpolation should give the stored value; it
                    // goes through the interpolation anyway.
                    value2 = interpolation2.interpolate(arguments2[counter2], arguments2, values2);
                    
                    // advance both pivots
                    counter1++;
                    counter2++;
                    counter++;
                    // When either list ends here, next1 and next2 are left stale; the loop
                    // condition below stops the loop before they are read.
                    if (counter1 < length1 && counter2 < length2) {
                        next1 = intArguments1[counter1] * resolutionUpdateFactor1;
                        next2 = intArguments2[counter2] * resolutionUpdateFactor2;
                    }
                }
                
                // store the merged argument and value (counter has already been advanced)
                mergedIntArguments[counter - 1] = intArgument;
                // counter has already been advanced, hence the index counter - 1.
                mergedValues[counter - 1] = merge.value(value1, value2);
            }
            while (counter1 < length1 && counter2 < length2);
        }
        
        // append the remaining points of the first list
        for (; counter1 < length1; counter1++) {
            
            mergedIntArguments[counter] = intArguments1[counter1] * resolutionUpdateFactor1;
            mergedValues[counter] = merge.value(values1[counter1],
                                                interpolation2.interpolate(arguments1[counter1], arguments2, values2));
            counter++;
        }
        
        // append the remaining points of the second list
        for (; counter2 < length2; counter2++) {
            
            mergedIntArguments[counter] = intArguments2[counter2] * resolutionUpdateFactor2;
            mergedValues[counter] = merge.value(interpolation1.interpolate(arguments2[counter2], arguments1, values1),
                                                values2[counter2]);
            counter++;
        }
        
        // trim the arrays to the length eventually attained
        long[] resizedMergedIntArguments = new long[counter];
        double[] resizedMergedValues = new double[counter];
        System.arraycopy(mergedIntArguments, 0, resizedMergedIntArguments, 0, counter);
        System.arraycopy(mergedValues, 0, resizedMergedValues, 0, counter);
        
        // The merged handler again defaults to linear interpolation, whatever the interpolations
        // of the sources were.
        return new FunctionGridHandler(resizedMergedIntArguments, resizedMergedValues, mergedResolution);
    }
    
    /**
     * Returns the factor by which integer arguments must be multiplied to convert them to a finer resolution.
     * @param resolutionDifference The difference between the two logarithmic resolution indices.
     * Remember that a higher index corresponds to a coarser resolution.
     * @return the resolution update factor or multiplier, that is a one with as many zeros as there are resolution levels
     * difference between the two logarithmic resolution indices
     * @throws IllegalArgumentException if the difference is negative
     */
    private static int resolutionUpdateFactor(int resolutionDifference)
    throws IllegalArgumentException {
        
        if (resolutionDifference < 0) {
            throw new IllegalArgumentException("Negative resolution difference: " + resolutionDifference);
        }
        
        /*
         * Instead of the mathematical power calculation, simply multiply by ten the required number of times.
         * This avoids the conversion to and from double-precision floating-point values.
         */
        int updateFactor = 1;
        // Integer multiplication overflows for differences above 9, because 10^10 exceeds the int
        // range.
        for (int i = 0; i < resolutionDifference; i++) {
            updateFactor *= 10;
        }
        return updateFactor;
    }
}
