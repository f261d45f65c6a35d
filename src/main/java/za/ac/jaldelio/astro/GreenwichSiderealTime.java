package za.ac.jaldelio.astro;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;

/**
 * A class for calculating the sidereal time in Greenwich for a given date. Please refer to Meeus
 *
 */
public class GreenwichSiderealTime {
    /**
     * Calculates the mean sidereal time for a given date, which is cast to UT for the calculation.
     *
     * @param t the date for which to calculate the mean sidereal time, cast to UT
     * @return the mean sidereal time of the date parameter
     */
    public static double meanSiderealTime(Date t) {
        double jde = JulianDay.toJulianDay(t);
        // Julian centuries from JD 2451545.
        double T = (jde - 2451545) / 36525;

        // In degrees. The term in whole days adds 360.98564736629° per day, with small quadratic
        // and cubic corrections in T.
        double theta = 280.46061837 + 360.98564736629 * (jde - 2451545) + 0.000387933 * T * T - (T * T * T) / 38710000;

        return AngleHelper.reducedAngle(theta);
    }

    /**
     * Calculates the sidereal time for a given date, which is cast to UT for the calculation.
     *
     * @param t the date for which to calculate the sidereal time, cast to UT
     * @return the sidereal time of the date parameter
     */
    public static double siderealTime(Date t) {
        JulianDay.toJulianDay(t);
        EarthNutation nutation = EarthNutation.getInstance();
        double DeltaPsi = nutation.nutation(t).getDeltaPsi();
        double epsilon = nutation.obliquity(t);
        double meanSiderealTime = meanSiderealTime(t);
        // Nutation in longitude, in arcseconds, is scaled by cos(obliquity). A deltaPsi of -15″ at
        // 23.44° gives about -0.00382°.
        double siderealTime = meanSiderealTime + (DeltaPsi / 3600) * Math.cos(AngleHelper.deg2rad(epsilon));

        // The correction can push the value past 0 or 360, so it is reduced again.
        return AngleHelper.reducedAngle(siderealTime);
    }
}
