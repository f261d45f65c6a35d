package za.ac.jaldelio.astro.util;

/**
 * Angular calculations.
 */
public class AngleHelper {
    
    /**
     * The number of seconds per degree (240).
     */
    public static final long SECONDS_PER_DEGREE = 240;
    
    /**
     * The number of degrees per second (0.004166666666666667).
     */
    public static final double DEGREES_PER_SECOND = 1.0 / (double) SECONDS_PER_DEGREE;
    
    /**
     * The number of arcseconds per degree (3600).
     */
    public static final long ARCSECONDS_PER_DEGREE = 3600;
    
    /**
     * Stays a double because 1/3600 has no exact integer form; it multiplies arcseconds into
     * degrees.
     */
    public static final double DEGREES_PER_ARCSECOND = 1.0 / (double) ARCSECONDS_PER_DEGREE;
    
    /**
     * Returns the reduced (between 0 and 360 degrees) angle (in degrees).
     * @param phi the angle (in degrees)
     * @return a corresponding angle between 0 (incl.) and 360 (excl.) degrees
     */
    public static double reducedAngle(double phi) {
        // Subtracting whole turns via floor keeps the result in [0, 360) for negative input too:
        // -30 gives -30 - 360 * (-1) = 330, while 720 gives 0.
        phi -= 360.0 * Math.floor(phi / 360.0);
        return phi;
    }
    
    /**
     * Converts an angle in degrees to a corresponding angle in radians.
     */
    public static double deg2rad(double x) {
        return x * Math.PI / 180.0;
    }
    
    /**
     * Converts an angle in radians to a corresponding angle in degrees.
     */
    public static double rad2deg(double r) {
        return r * 180.0 / Math.PI;
    }
    
    /**
     * Returns modified values such that successive values differ by no more than the given maximum difference.
     * <p>
     * If required, the values may exceed 360 degrees or become negative, as multiples of 360 degrees
     * are added to or subtracted from the angles.</p>
     * @param rawAngles the raw angles in degrees
     * @param maximumDifference the maximum difference in degrees between angles. If less than 180 degrees, it doesn't make much sense.
     * @return angles that are interpolation values for interpolating among the given angles, such that the calculated
     * interpolation doesn't cause a wrap-around.
     * @throws IllegalArgumentException if <ul>
     *     <li>the difference is non-positive (zero or negative); this is to avoid infinite loops</li>
     * </ul>
     */
    public static double[] interpolationValues(double[] rawAngles,
                                               double maximumDifference)
    throws IllegalArgumentException {
        // Zero would loop forever on any two angles that differ at all, and a negative value makes
        // both while conditions hold at once.
        if (maximumDifference <= 0.0) {
            /*
             * Cannot handle non-positive differences: they would cause infinite loops
             */
            throw new IllegalArgumentException("Non-positive maximum difference: " + maximumDifference);
        }
        
        double[] angles = new double[rawAngles.length];
        // Works on a copy so the caller's array is never modified.
        System.arraycopy(rawAngles, 0, angles, 0, rawAngles.length);
        
        /*
         * Compare each angle to its successor. In case the difference exceeds the maximum difference,
         * shift the successor and all following angles by 360 degrees.
         */
        for (int i = 0; i < angles.length - 1; i++) {
            // Shifting every later angle together keeps their mutual differences, so angles
            // already checked stay in order. Example: 359, 0, 1 with maximum 5 has -359 < -5, so 0
            // and 1 become 360 and 361.
            while (angles[i + 1] - angles[i] > maximumDifference) { // go down once more
                for (int j = i + 1; j < angles.length; j++) {
                    angles[j] -= 360.0;
                }
            }
            while (angles[i + 1] - angles[i] < -maximumDifference) { // go up once more
                for (int j = i + 1; j < angles.length; j++) {
                    angles[j] += 360.0;
                }
            }
        }
        
        // An empty or one-element array comes back unchanged as a copy.
        return angles;
    }
}
