package za.ac.jaldelio.pipt.common.astro;

import java.util.GregorianCalendar;

/**
 * Utility methods to convert a Gregorian Date to a Julian Day and vice versa
 *
 */
public class GregorianDateToJDConversion {

    public static JulianDay gregorianDateToJD(GregorianCalendar gregorianDate) {
        return null;
    }

    public static JulianDay jdToGregorianDate(JulianDay jd) {
        return null;
    }

}
