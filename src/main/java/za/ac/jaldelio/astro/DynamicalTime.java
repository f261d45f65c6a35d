package za.ac.jaldelio.astro;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.util.ThreePointInterpolation;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.ColumnDataReader;

/**
 * DynamicalTime (former Terrestrial Dynamical Time) is the independant time variable of the Solar
 * System. UT (Universal Time) is a variable with leap seconds which is related to the rotation of
 * the Earth. DynamicalTime is related to UT by the definition
 *
 * TD = UT + DeltaT
 *
 * where DeltaT is a number of seconds (usually). For dates before 1998 the values of DeltaT are
 * found in a text file in the model directory, and a three point interpolation is used. For dates
 * between 1998 and 2012, DeltaT is interpolated between the tabulated leap second values. For
 * later dates DeltaT is extrapolated.
 *
 */
public class DynamicalTime {
    /** Use UTC calendar */
    private static final Calendar calendar = Calendar.getInstance(AstronomicalData.UT);

    /** Tabulated years of the DeltaT model */
    private static double[] years;

    /** Tabulated values of DeltaT in seconds */
    private static double[] dtValues;

    /**
     * The number of leap seconds for dates after 1998. The format is {milliseconds since
     * 1970-01-01 UT, cumulative leap seconds}.
     */
    private static double[][] leapSeconds = { { 8.836128e11, 31.0 }, { 9.151488e11, 32.0 },
        { 1.136073600e12, 33.0 },
        { 1.23076800e12, 34.0 },
        { 1.3410936e12, 35.0 },
        { 1.435701600e12, 36.0 } };

    /**
     * TDT is Terrestrial Dynamical Time and is a uniform time variable for the solar system.
     * DeltaT is the difference between dynamical time and UT.
     *
     * This method returns the difference between TDT and UT (in seconds) for the date provided.
     * For dates between 1620 and 1998, a three point interpolation is performed on a table of
     * values. Between 1998 and 2012 the leap seconds are used, and for 2012 and beyond a simple
     * approximation is made.
     *
     * If a date is prior to 1620, an IllegalArgumentException is thrown.
     *
     * @param t a date after 1620
     * @return DeltaT at the given date
     * @throws IllegalArgumentException if the date is before 1620
     */
    public static double DeltaT(Date t) {
        // The calendar uses UT, so year and day of year are taken in UT.
        calendar.setTime(t);

        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Decimal year, always divided by 365. Day 61 of 2000 gives 2000 + 60/365 ≈ 2000.164.
        double T = year + (dayOfYear - 1) / 365.;

        if (T < 1620) {
            throw new IllegalArgumentException("Year before 1620: " + t);
        }

        if (T < 1998) {
            // The table is read on the first date before 1998 and kept afterwards.
            if (years == null) {
                readInModel();
            }

            /*
             * For dates between 1620 and 1998. The interpolation is based on decimal years, so
             * DeltaT varies within the year.
             */

            int nyi = (int) Math.round((T - 1620) / 2);

            // nyi = round((T - 1620) / 2) assumes the rows are two years apart. It is then clamped
            // to [1, length - 2] so that nyi - 1 and nyi + 1 stay inside the arrays.
            if (nyi == 0) { // value at year 1620 is at array index 1
                nyi++;
            }

            if (nyi == years.length - 1) { // last point is at index length - 1
                nyi--;
            }

            // The interpolation is centred on years[nyi] with a step of 2, which matches the
            // spacing assumed by the index formula.
            ThreePointInterpolation interpolation = new ThreePointInterpolation(years[nyi], 2,
                new double[] { dtValues[nyi - 1], dtValues[nyi], dtValues[nyi + 1] });

            return interpolation.y(T);
        } else if (T < 2012) {
            // For dates between 1998 and 2012 we are dealing with leap seconds rather than
            // a continuous function, so we look for the last leap second we have
            // interpolated for and return the value based on how much time since has passed
            // towards the next leap second.

            double cumulativeLeapSeconds1998 = 31;
            // Starts from the first row's cumulative count. Each leap already passed adds its full
            // step. The next one adds the fraction of its interval that has elapsed.
            double cumulativeLeapSeconds = 31;

            for (int i = 1; i < leapSeconds.length; i++) {
                // Compares milliseconds since the epoch, the same unit as column 0 of leapSeconds.
                if (leapSeconds[i][0] > t.getTime()) {
                    // Halfway between rows of 31 and 32 adds 0.5, giving 31.5.
                    cumulativeLeapSeconds += (t.getTime() - leapSeconds[i - 1][0])
                        / (leapSeconds[i][0] - leapSeconds[i - 1][0])
                        * (leapSeconds[i][1] - leapSeconds[i - 1][1]);
                    break;
                } else {
                    cumulativeLeapSeconds += leapSeconds[i][1] - leapSeconds[i - 1][1];
                }
            }

            double DeltaT1998 = 63;

            // DeltaT is 63 s plus the leaps since the first row. A count of 33 gives 65.
            return DeltaT1998 + (cumulativeLeapSeconds - cumulativeLeapSeconds1998);
        } else {
            // For dates after 2012, we just extrapolate linearly by two thirds of a second per
            // year from the 2009 value.

            double DeltaT2009 = 66;

            // T = 2015 gives 66 + 6 × 2/3 = 70 s.
            return DeltaT2009 + (T - 2009) * (2. / 3);
        }
    }

    /**
     * Given a date in dynamical time, return the date in UT.
     *
     * @param td the date in dynamical time
     * @return the equivalent date in UT
     */
    public static Date convertToUT(Date td) {
        long t = td.getTime();
        // DeltaT is evaluated at the TD date itself. Seconds are scaled to milliseconds and
        // rounded to the nearest millisecond.
        long ut = Math.round(t - 1e3 * DeltaT(td));

        return new Date(ut);
    }

    /**
     * Given a date in UT, return the date in dynamical time.
     *
     * @param ut the date in UT
     * @return the equivalent date in dynamical time
     */
    public static Date convertToTD(Date ut) {
        long t = ut.getTime();
        // Adding DeltaT here is the inverse of the subtraction in convertToUT.
        long td = Math.round(t + 1e3 * DeltaT(ut));

        return new Date(td);
    }

    private static void readInModel() {
        String path = "/za/ac/jaldelio/astro/model/DynamicalTime.txt";
        InputStream input = DynamicalTime.class.getResourceAsStream(path);

        List<double[]> columnValues;

        try {
            // Column 0 is the decimal year and column 1 is DeltaT in seconds.
            columnValues = ColumnDataReader.readDoubleData(input, 2);
        } catch (IOException ioe) {
            // The IOException is rethrown unchecked, so DeltaT callers need no throws clause.
            throw new RuntimeException("Couldn't find model data: " + path);
        }

        years = columnValues.get(0);
        dtValues = columnValues.get(1);
    }
}
