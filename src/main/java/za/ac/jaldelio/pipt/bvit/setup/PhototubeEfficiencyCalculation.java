/*
 * Computes the phototube quantum efficiency from a sixth-degree polynomial in wavelength rather
 * than from a tabulated grid.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class PhototubeEfficiencyCalculation implements Spectrum {

    // Coefficients of the polynomial (orders 0 to 6) giving the efficiency as a function of wavelength.
    private static final double[] EFFICIENCY_COEFFICIENTS =
            {22.3579814933562, //b0 (c0, y-intercept)
            -2.39315089253284E-02, //b1 (c1)
            1.02714324369401E-05, //b2 (c2)
            -2.26835747323929E-09, //b3 (c3)
            2.73361916095898E-13, //b4 (c4)
            -1.71130575964418E-17, //b5 (c5)
            4.35904334769497E-22}; //b6 (c6)

    public double valueAt(double wavelength) {
        // Wavelengths at or below 3500 and at or above 9100 give zero, so only the open interval
        // between them is evaluated.
        if (wavelength<=3500 || wavelength>=9100)
            return 0.0;
        double value = 0;
        // Sums each coefficient times wavelength raised to its index, for orders 0 through 6, so
        // the array must hold at least seven values.
        for (int order = 0; order<=6; order++)
            value = value + EFFICIENCY_COEFFICIENTS[order]*Math.pow(wavelength,order);
        // A negative polynomial value is clamped to zero.
        if (value>=0)
            return value;
        else
            return 0.0;
    }

    public String name() {
        return "BVIT phototube efficiency";
    }

    public String information() {
        return "quantum efficiency of the BVIT phototube";
    }

    public boolean isGridBased() {
        return false;
    }

    public void free() {
    }

    /**
     * Prints the efficiency at each integer wavelength from 3200 to 10000, including the zero
     * ranges at both ends.
     */
    public static void main(String[] argv) {
        PhototubeEfficiencyCalculation phototubeEfficiencyCalculation = new PhototubeEfficiencyCalculation();
        for (int wavelength = 3200; wavelength<=10000; wavelength++)
            System.out.println(wavelength + " " + phototubeEfficiencyCalculation.valueAt(wavelength));
    }
}
