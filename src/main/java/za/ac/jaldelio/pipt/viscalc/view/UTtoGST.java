package za.ac.jaldelio.pipt.viscalc.view;

import za.ac.jaldelio.astro.JulianDay;

/**
 * For a given day, determined by the year, month and (fractional) day, this class determines the
 * Greenwich sidereal time in hours.
 */
public class UTtoGST {

    public UTtoGST() {
    }

    /**
     * Takes the whole-day part for the Julian date at 0h and treats the fraction as elapsed UT.
     * The result is in hours, within [0, 24).
     */
    public double GST(int year, int month, double day) {
        int day2 = (int) day;
        double hours = day - day2;
        double JD = JulianDay.toJulianDay(year, month, day2);
        double GST;
        double T;
        // fraction of day converted to sidereal hours
        double UT = hours * 24.065709816;
        // T [centuries]
        T = (JD - 2451545) / 36525.0;
        // GST [h]
        GST = UT + 6.697374558 + (2400.051336 * T) + ((0.000025862) * Math.pow(T, 2));
        // Java's % keeps the sign of the dividend, so a negative value is shifted up by 24 into
        // the [0, 24) range.
        GST = GST % 24;
        if (GST < 0) {
            GST = GST + 24;
        }
        return GST;
    }

}
