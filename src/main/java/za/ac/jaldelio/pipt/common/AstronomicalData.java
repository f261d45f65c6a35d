/*
 * Supplies fixed astronomical and time constants and small date helpers that work in UT or in a
 * zone the caller picks. The orbital values sit in private constants and can be read only through
 * static getters, while the time constants are public. Each date helper builds its own Calendar,
 * so the helpers share no mutable state. UT is one shared zone instance whose display name is
 * always "UT".
 */
package za.ac.jaldelio.pipt.common;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class AstronomicalData {

    /**
     * Private, so these values can be read only through the matching getters below; nothing in
     * this class writes them.
     */
    private static final double sunL0 = 279.4032897949219;

    private static final double sunP0 = 282.768422;

    private static final double sunE = 0.016713;

    private static final double moonL0 = 318.351648;

    private static final double moonP0 = 36.34041;

    private static final double moonN0 = 318.510107;

    private static final double moonI = 5.145396;

    private static final double moonE = 0.054900;

    private static final double moonTheta = 0.5181;

    private static final double moonPi = 0.95070;

    public static final double SPEED_OF_LIGHT = 299792458.0;

    public static double getSunL0() {
        return sunL0;
    }

    public static double getSunP0() {
        return sunP0;
    }

    public static double getSunE() {
        return sunE;
    }

    public static double getMoonL0() {
        return moonL0;
    }

    public static double getMoonP0() {
        return moonP0;
    }

    public static double getMoonN0() {
        return moonN0;
    }

    public static double getMoonI() {
        return moonI;
    }

    public static double getMoonE() {
        return moonE;
    }

    public static double getMoonTheta() {
        return moonTheta;
    }

    public static double getMoonPi() {
        return moonPi;
    }

    public static final TimeZone UT = UniversalTime.getInstance();

    /**
     * A fixed offset of 7,200,000 ms, two hours ahead of UT, with no daylight saving rules.
     */
    public static final TimeZone SAST = new SimpleTimeZone(7200000, "SAST");

    // astronomic constants

    public static final double ASTRONOMICAL_UNIT = 149597871464.0;

    public static final double R_EARTH = 6378136.6;

    public static final double UT_TO_SIDEREAL_TIME_FACTOR = 1.00273790935;

    /**
     * Computed in int arithmetic as 86,400,000, which fits in an int before it is widened to long.
     */
    public static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    public static final long SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Dividing the solar day by the sidereal factor gives about 86,164,090.5, which rounds to
     * 86,164,091.
     */
    public static final long MILLISECONDS_PER_SIDEREAL_DAY = Math.round(MILLISECONDS_PER_DAY / UT_TO_SIDEREAL_TIME_FACTOR);

    public static final long MILLISECONDS_PER_HOUR = 3600 * 1000;

    public static final long MILLISECONDS_PER_YEAR = Math.round(MILLISECONDS_PER_DAY * 365.26);

    /**
     * A fixed instant given as milliseconds since the Java epoch, so it does not depend on any
     * time zone.
     */
    public static final Date J2000 = new Date(946728000000L);

    /**
     * Julian days start at noon UT, so a time before 12:00 belongs to the day that began at noon
     * on the previous date. For example, 08:00 UT maps back to 12:00 the day before, and 15:00 UT
     * maps to 12:00 the same day.
     */
    public static Date beginningOfJulianDay(Date date) {
        Calendar calendar = new GregorianCalendar(new SimpleTimeZone(0, "UT"), Locale.US);
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            calendar.add(Calendar.DATE, -1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date beginningOfYear(int year, TimeZone timeZone) {
        Calendar calendar = GregorianCalendar.getInstance(timeZone);
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        // getInstance leaves the current milliseconds in the calendar, so they must be cleared to
        // get an exact midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static int year(Date timeInYear, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(timeInYear);
        return calendar.get(Calendar.YEAR);
    }

    public static Interval<Date> nextNDays(int nDays) {
        Date now = new Date();
        // The multiplication widens nDays to long, so large day counts do not overflow int.
        return new Interval<>(now, new Date(now.getTime() + nDays * MILLISECONDS_PER_DAY));
    }

    // singleton pattern
    private static class UniversalTime extends SimpleTimeZone {

        /**
         * Created eagerly when the class loads, so getInstance needs no locking.
         */
        private static UniversalTime ut = new UniversalTime();

        private UniversalTime() {
            super(0, "UT");
        }

        public static UniversalTime getInstance() {
            return ut;
        }

        // always display the name "UT"
        @Override
        public String getDisplayName(boolean daylight, int style, Locale locale) {
            return "UT";
        }

    }

}
