package za.ac.jaldelio.astro.util;

/**
 * An interface for objects that perform operations, with two double arguments, to give one double result.
 */
public interface Function2D {
    
    /**
     * Obtains the result from the two double arguments.
     */
    double value(double xArgument,
                 double yArgument);
    
    /**
     * The minimum x-argument for which this two-dimensional function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMinimumXArgument(double yArgument);
    
    /**
     * The minimum y-argument for which this two-dimensional function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMinimumYArgument(double xArgument);
    
    /**
     * The maximum x-argument for which this two-dimensional function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMaximumXArgument(double yArgument);
    
    /**
     * The maximum y-argument for which this two-dimensional function should be able to work. Within the domain,
     * the function should also be continuous and differentiable.
     */
    double getMaximumYArgument(double xArgument);
}
