package za.ac.jaldelio.astro.util;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Test case for the <code>AngleHelper</code> class, for its <code>interpolationValues</code> method.
 * @see #getTestParameters()
 */
@RunWith(Parameterized.class)
public class AngleHelperInterpolationValuesTest {
    
    /**
     * Returns test parameters for test cases: the raw angles, the maximum difference and the
     * expected interpolation values.
     */
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Each row is raw angles, maximum difference, expected result, passed to the constructor
        // in that order.
        return Arrays.asList(new Object[][] {
            //
            // wrap-around between Second and First Point
            { new double[] { 359.0,
                               0.0,
                               1.0 },
               5.0,
              new double[] { 359.0,
                             360.0,
                             361.0 } },
            { new double[] { 355.0,
                               0.0,
                               5.0 },
              359.0,
              new double[] { 355.0,
                               0.0,
                               5.0 } },
            { new double[] {   2.5,
                             358.7,
                             353.8 },
              30.0,
              new double[] {   2.5,
                              -1.3,
                              -6.2 } },
            //
            // wrap-around between Second and First Point; heavily distorted
            { new double[] { 359.0,
                               1.0,
                             359.0,
                               1.0,
                             359.0 },
               4.0,
              new double[] { 359.0,
                             361.0,
                             359.0,
                             361.0,
                             359.0 } } } );
    }
    
    /**
     * The raw angles in degrees.
     */
    private double[] rawAngles;
    
    /**
     * The maximum difference in degrees. If less than 180 degrees, it doesn't make much sense.
     */
    private double maximumDifference;
    
    /**
     * The expected interpolation values for interpolating among the given angles, such that the calculated
     * interpolation doesn't cause a wrap-around.
     */
    private double[] interpolationValues;
    
    /**
     * Creates the test case for testing the <code>interpolationValues</code> method of the <code>AngleHelper</code>.
     * @param rawAngles the raw angles in degrees
     * @param maximumDifference the maximum difference in degrees between angles. If less than 180 degrees, it doesn't make much sense.
     * @param interpolationValues the interpolation values for interpolating among the given angles, such that the calculated
     * interpolation doesn't cause a wrap-around.
     */
    public AngleHelperInterpolationValuesTest(double[] rawAngles,
                                              Double maximumDifference,
                                              double[] interpolationValues) {
        // The maximum difference arrives boxed as Double, because the parameters are supplied as
        // Object[].
        this.rawAngles = rawAngles;
        this.maximumDifference = maximumDifference;
        this.interpolationValues = interpolationValues;
    }
    
    /**
     * Tests the <code>AngleHelper.interpolationValues</code> method.
     * @see AngleHelper#interpolationValues(double[], double)
     */
    @Test
    public void testInterpolationValues() {
        
        // run the method
        double[] calculatedValues = AngleHelper.interpolationValues(rawAngles, maximumDifference);
        
        // compare the new values to the expected values
        for (int i = 0; i < calculatedValues.length; i++) {
            // Only elements up to the calculated length are compared, so a longer expected array
            // would not fail; the tolerance of 0.01 absorbs rounding from repeated 360 shifts, as
            // with 353.8 - 360 = -6.2.
            Assert.assertEquals(interpolationValues[i], calculatedValues[i], 0.01);
        }
    }
}
