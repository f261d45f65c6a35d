package za.ac.jaldelio.pipt.viscalc.view;

import za.ac.jaldelio.astro.JulianDay;

public class GSTtoUT {
    private double ut;

    /**
     * This code converts GST to UT.
     * year, month and date are the year, month and the date of observation.
     */
    public void UT(int theYear, int theMonth, double theDate) {
        // The integer part picks the calendar day for the Julian Day. The fractional part carries
        // the sidereal time as a fraction of a day, turned into hours below.
        double decimalDate = (int)theDate;
        double fractionDay = theDate - decimalDate;
        
        double jd = JulianDay.toJulianDay(theYear, theMonth, decimalDate);
        double intFract = fractionDay * 24;
        
        // Julian centuries since JD 2451545.0. For example, jd 2451545.0 gives 0, so only the
        // constant term remains.
        double julianC = (jd-2451545.0)/36525.;
        ut = intFract - (6.697374558) - (2400.051336 * julianC) - (0.000025862* Math.pow(julianC, 2.));
        // Java % keeps the sign of the dividend, so a negative remainder needs the +24 below to
        // land in [0, 24).
        ut = ut%24;
        if (ut < 0) {
            ut = ut+24.;
        }
           ut = ut*0.9972695663;
    }

    public double getUT() {
        return ut;
    }
}
