/*
 * Checks phototube efficiency at twenty wavelengths from two sources,
 * PhototubeEfficiencyCalculation and PhototubeEfficiency. Both tables give the expected
 * efficiencies in percent, and the helpers divide them by 100 before comparing them with valueAt.
 * The two tables agree everywhere except at 4000. The second source is held to a tolerance ten
 * times looser.
 */
package test.za.ac.salt.pipt.bvit.setup;

import junit.framework.Assert;

import org.junit.Test;

import za.ac.jaldelio.pipt.bvit.setup.PhototubeEfficiency;
import za.ac.jaldelio.pipt.bvit.setup.PhototubeEfficiencyCalculation;

public class PhototubeEfficiencyTest {

    @Test
    public void testCalculatedValues() throws Exception {
        // Wavelengths up to 3500 and from 9100 upward must give zero, so the efficiency has to
        // drop to nothing on both sides of the sensitive band.
        testEfficiencyCalculation(2000.0, 0);
        testEfficiencyCalculation(3000.0, 0);
        testEfficiencyCalculation(3500.0, 0);
        testEfficiencyCalculation(4000.0, 4.23);
        testEfficiencyCalculation(4400.0, 8.60);
        testEfficiencyCalculation(4800.0, 11.68);
        testEfficiencyCalculation(5200.0, 12.98);
        testEfficiencyCalculation(5600.0, 12.81);
        testEfficiencyCalculation(6000.0, 11.87);
        testEfficiencyCalculation(6400.0, 10.81);
        testEfficiencyCalculation(7000.0, 9.75);
        testEfficiencyCalculation(7500.0, 9.13);
        testEfficiencyCalculation(8000.0, 7.80);
        testEfficiencyCalculation(8300.0, 6.23);
        testEfficiencyCalculation(8500.0, 4.81);
        testEfficiencyCalculation(8800.0, 2.21);
        testEfficiencyCalculation(9000.0, 0.39);
        testEfficiencyCalculation(9100.0, 0);
        testEfficiencyCalculation(9500.0, 0);
        testEfficiencyCalculation(11000.0, 0);
    }

    /**
     * Curved interpolation results don't correspond exactly to calculated values but are still quite accurate, so we allow for a bit of slack.
     */
    @Test
    public void testFileValues() throws Exception {
        testEfficiency(2000.0, 0);
        testEfficiency(3000.0, 0);
        testEfficiency(3500.0, 0);
        // This table expects 4.25, against 4.23 for the calculation. The gap of 0.02 percentage
        // points lies well inside this test's slack of 0.1.
        testEfficiency(4000.0, 4.25);
        testEfficiency(4400.0, 8.60);
        testEfficiency(4800.0, 11.68);
        testEfficiency(5200.0, 12.98);
        testEfficiency(5600.0, 12.81);
        testEfficiency(6000.0, 11.87);
        testEfficiency(6400.0, 10.81);
        testEfficiency(7000.0, 9.75);
        testEfficiency(7500.0, 9.13);
        testEfficiency(8000.0, 7.80);
        testEfficiency(8300.0, 6.23);
        testEfficiency(8500.0, 4.81);
        testEfficiency(8800.0, 2.21);
        testEfficiency(9000.0, 0.39);
        testEfficiency(9100.0, 0);
        testEfficiency(9500.0, 0);
        testEfficiency(11000.0, 0);
    }

    private void testEfficiencyCalculation(double wavelength, double expected) {
        PhototubeEfficiencyCalculation phototubeEfficiency = new PhototubeEfficiencyCalculation();
        // Dividing by 100 turns percent into a fraction. For example, 12.98 becomes 0.1298, which
        // must match within 0.0001, that is 0.01 percentage points.
        Assert.assertEquals(expected / 100, phototubeEfficiency.valueAt(wavelength), 0.0001);
    }

    private void testEfficiency(double wavelength, double expeted) {
        PhototubeEfficiency phototubeEfficiency = new PhototubeEfficiency();
        // The tolerance of 0.001 allows 0.1 percentage points, ten times the slack of the
        // calculation check.
        Assert.assertEquals(expeted / 100, phototubeEfficiency.valueAt(wavelength), 0.001);
    }

}
