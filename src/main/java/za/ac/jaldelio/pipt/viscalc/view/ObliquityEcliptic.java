package za.ac.jaldelio.pipt.viscalc.view;

import za.ac.jaldelio.astro.JulianDay;

/*
 *  Calculate the obliquity of the ecliptic
 *
 */
public class ObliquityEcliptic
{
    public double obliquity(int year, int month, double day) {
        double epsilon = 23.439292; // degrees
        double julian = JulianDay.toJulianDay(year, month, day);
        // Days since J2000.0 (JD 2451545.0) are divided by 36525 to give Julian centuries.
        double t = julian - 2451545.0;
        t = t/36525; // Julian centuries since J2000.0
        // The correction is in arcseconds. For t = 1 it is 46.81661", about 0.0130 degrees, giving
        // an obliquity of about 23.42629 degrees.
        double deltaEpsilon = (46.815 * t) + (0.0006 * Math.pow(t, 2)) + (0.00181 * Math.pow(t, 3));
        deltaEpsilon = deltaEpsilon/3600.0; // change to degrees
        epsilon = epsilon - deltaEpsilon;
        return epsilon;
    }
}
