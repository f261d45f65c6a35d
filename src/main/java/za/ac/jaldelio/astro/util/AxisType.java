package za.ac.jaldelio.astro.util;

/**
 * An enumeration of axis types: the domain axis, the range axis, or both axes.
 */
public enum AxisType {
    
    /**
     * The domain axis.
     */
    DOMAIN,
    
    /**
     * The range axis.
     */
    RANGE,
    
    /**
     * Both axes.
     */
    BOTH;
}
