package za.ac.jaldelio.astro.util;

/**
 * An interface for objects that map numbers to numbers.
 */
public interface Function {
    
    /**
     * Maps the double argument to a double value.
     */
    double value(double argument);
    
    /**
     * The minimum argument for which this double function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMinimumArgument();
    
    /**
     * The maximum argument for which this double function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMaximumArgument();
}
