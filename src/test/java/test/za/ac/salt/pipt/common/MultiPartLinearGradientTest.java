/*
 * Checks MultiPartLinearGradient.valueAt against hand-worked values for three point sets: a flat
 * line, a sloped two-point line and a four-point piecewise line. Each case builds a fresh gradient
 * and compares within 1e-6, including points beyond both ends, where the expected values follow
 * the outermost segment extended.
 */
package test.za.ac.salt.pipt.common;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.MultiPartLinearGradient;

public class MultiPartLinearGradientTest {

    @Test
    public void testValueAt() throws Exception {
        double[] x1 = {0, 2.0};
        double[] y1 = {1.0, 1.0};
        testValueAt(x1, y1, 0.0, 1.0);
        testValueAt(x1, y1, 1.0, 1.0);
        testValueAt(x1, y1, -6.0, 1.0);
        testValueAt(x1, y1, 42.8, 1.0);

        double[] x2 = {-5.0, 5.0};
        double[] y2 = {2.5, -2.5};
        testValueAt(x2, y2, -5.0, 2.5);
        testValueAt(x2, y2, 5.0, -2.5);
        testValueAt(x2, y2, -7.5, 3.75);
        testValueAt(x2, y2, 10.0, -5.0);

        // The segments here have slopes 0.5, 0 and -4/3; for example at 7.5 the last segment gives
        // 2 - (4/3)(2.5) = -1.3333, and at -7 the first segment extended gives 1 + 0.5(-4) = -1.
        double[] x3 = {-3.0, -1.0, 5.0, 8.0};
        double[] y3 = {1.0, 2.0, 2.0, -2};
        testValueAt(x3, y3, -7.0, -1.0);
        testValueAt(x3, y3, -4.0, 0.5);
        testValueAt(x3, y3, -3.0, 1.0);
        testValueAt(x3, y3, -2.0, 1.5);
        testValueAt(x3, y3, -1.0, 2.0);
        testValueAt(x3, y3, 3.17, 2.0);
        testValueAt(x3, y3, 5.0, 2.0);
        testValueAt(x3, y3, 6.5, 0.0);
        testValueAt(x3, y3, 7.5, -1.3333333333333);
        testValueAt(x3, y3, 8.0, -2.0);
        testValueAt(x3, y3, 12.0, -7.3333333333333);
    }

    private void testValueAt(double[] x, double[] y, double wavelength, double expectedY) {
        MultiPartLinearGradient mplg = new MultiPartLinearGradient(x, y);
        Assert.assertEquals(expectedY, mplg.valueAt(wavelength), 1e-6);
    }
}
