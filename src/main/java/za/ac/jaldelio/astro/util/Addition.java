package za.ac.jaldelio.astro.util;

/**
 * A two-dimensional addition function X + Y
 */
public class Addition
implements        Function2D {
    /**
     * Unbounded in both arguments, so the domain getters ignore the other argument and merging
     * with this function never narrows a domain.
     */
    public double value(double xArgument,
                        double yArgument) {
        return xArgument + yArgument;
    }
    
    public double getMinimumXArgument(double yArgument) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so the
        // reported minimum is the negated Double.MAX_VALUE.
        return -Double.MAX_VALUE;
    }
    
    public double getMinimumYArgument(double xArgument) {
        return -Double.MAX_VALUE;
    }
    
    public double getMaximumXArgument(double yArgument) {
        return Double.MAX_VALUE;
    }
    
    public double getMaximumYArgument(double xArgument) {
        return Double.MAX_VALUE;
    }
}
