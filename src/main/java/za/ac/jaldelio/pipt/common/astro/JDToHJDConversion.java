package za.ac.jaldelio.pipt.common.astro;

/**
 * Utility methods to convert a Julian Day to a Heliocentric Julian Day and vice versa
 *
 */
public class JDToHJDConversion {

    public static HeliocentricJulianDay jdToHJD(JulianDay jd) {
        return null;
    }

    public static JulianDay hjdToJD(HeliocentricJulianDay hjd) {
        return null;
    }

}
