package test.za.ac.salt.astro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Parsers for the text formats used in tests. Each one returns null for null input and throws
 * IllegalArgumentException for any other string that does not match.
 */
public class ValueParser {

    /**
     * The calendar is shared by every call, so parseDate is not safe to call from several threads
     * at once.
     */
    private static final Calendar calendar = Calendar.getInstance(AstronomicalData.UT);

    /**
     * Date and time are separated by "T" or a space. The hour may have one digit, and seconds are
     * optional and may be fractional. No time zone suffix is accepted, so the text is always read
     * as UT.
     */
    private static final Pattern DATETIME_PATTERN = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})(?:T| )(\\d{1,2}):(\\d{2})(?::(\\d{2}(?:\\.\\d*)?))?$");
    /**
     * Unlike the date pattern there is no trailing anchor, but matches() still requires the whole
     * string to fit, so "12h30m15.5s" and "12 30 15.5" both parse.
     */
    private static final Pattern RIGHT_ASCENSION_PATTERN = Pattern.compile("^(\\d{1,2})(?:h| ) *(\\d{1,2})(?:m| )\\s*(\\d{1,2}(?:\\.\\d*)?)s?");
    /**
     * The degrees group keeps its sign; "-00 30 00" must be matched here so that the sign survives
     * a zero degree value.
     */
    private static final Pattern DECLINATION_PATTERN = Pattern.compile("^([+-]?\\d{1,2})(?:°| ) *(\\d{1,2})(?:′| )\\s*(\\d{1,2}(?:\\.\\d*)?)″?");

    /**
     * Parse an ISO 8601 date and time string in UT, and convert it to a Date
     * object representing that same UT date and time.
     * The time part can be with or without seconds and seconds can be fractional.
     */
    public static Date parseDate(String date) {
        // Null is returned before the shared calendar is touched.
        if (date == null) {
            return null;
        }

        // A null input yields null rather than an exception; any other non-matching string,
        // including an empty one, throws.
        Matcher matcher = DATETIME_PATTERN.matcher(date);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal datetime format: " + date);
        }

        int year = Integer.parseInt(matcher.group(1));                          // Year
        int month = Integer.parseInt(matcher.group(2)) - 1;                     // Month as from 0 (January) to 11 (December)
        int day = Integer.parseInt(matcher.group(3));                           // Day of the month (1 - 31)
        int hour = Integer.parseInt(matcher.group(4));                          // Hour (0 - 23)
        int minute = Integer.parseInt(matcher.group(5));                        // Minute (0 - 59)
        double secondAndMillisecond = matcher.group(6) != null
                ? Double.parseDouble(matcher.group(6))
                : 0;                                                            // Second and fraction of a second
        // The cast truncates, which equals the floor here because the seconds group carries no
        // sign.
        int second = (int) secondAndMillisecond;                                //   Second
        // Seconds given as "59.9996" round to 1000 ms; that case is handled below by carrying into
        // the next second.
        int millisecond = (int) Math.round(1000 * (secondAndMillisecond - second));
                                                                                //   Fraction of a second

        calendar.setLenient(false);                                             // No lenience for unknown dates
        // The earlier milliseconds are overwritten below, so a value left over from a previous
        // call cannot leak in.
        calendar.set(year, month, day, hour, minute, second);                   // Date
        // For example "12:00:05.25" gives second 5 and millisecond 250.
        if (millisecond < 1000) {                                               // Fraction of a second
            calendar.set(Calendar.MILLISECOND, millisecond);
        } else {
            calendar.set(Calendar.MILLISECOND, 0);
            // Adding a second lets the calendar roll over minute, hour and day, so "23:59:59.9999"
            // becomes midnight of the next day.
            calendar.add(Calendar.SECOND, 1);                                   // Add one second if fraction of a second rounds up to 1000 ms
        }

        // With lenience off, an impossible field such as February 30 or hour 25 makes getTime
        // throw IllegalArgumentException.
        return calendar.getTime();
    }

    /**
     * Parse a right ascension string in the format hh h mm m ss.ssss s or hh mm ss.ssss
     * and return right ascension as a double in degrees.
     */
    public static Double parseRightAscension(String ra) {
        if (ra == null) {
            return null;
        }

        Matcher matcher = RIGHT_ASCENSION_PATTERN.matcher(ra);
        // Hours, minutes and seconds are not range checked, so values such as 25h or 75m are
        // accepted and simply added.
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal right ascension format: " + ra);
        }

        // The pattern has no sign group, so a right ascension is never negative.
        int hour = Integer.parseInt(matcher.group(1));
        int minute = Integer.parseInt(matcher.group(2));
        double second = Double.parseDouble(matcher.group(3));
        // One hour of right ascension is 15 degrees; for example 6h 30m 0s gives 6.5 * 15 = 97.5.
        return (hour + (minute/60.0) + (second/3600.0)) * 360.0 / 24.0;         // In degrees
    }

    /**
     * Parse a declination string in the format (+|-)dd° mm′ ss.sss″ or (+|-)dd mm ss.sss
     * and return declination as a double in degrees.
     */
    public static Double parseDeclination(String dec) {
        if (dec == null) {
            return null;
        }

        // The separators must be the degree, prime and double prime characters or spaces; ASCII
        // quote marks do not match.
        Matcher matcher = DECLINATION_PATTERN.matcher(dec);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal declination format: " + dec);
        }

        String degreesString = matcher.group(1);                                // (+|-)dd signed degrees
        // The sign is taken from the text, not from the parsed number, because "-0" parses to 0
        // and would lose it.
        int sign = degreesString.startsWith("-") ? -1 : 1;
        if (degreesString.startsWith("+")) {
            degreesString = degreesString.substring(1);
        }
        // Math.abs keeps the magnitude positive, since the sign is already held in sign.
        int degrees = Math.abs(Integer.parseInt(degreesString));
        // Arcminutes and arcseconds are unsigned, and only the degrees text carries the sign.
        int arcminutes = Integer.parseInt(matcher.group(2));                    // Arcminutes
        double arcseconds = Double.parseDouble(matcher.group(3));               // Arcseconds, possibly with fractional part
        // For example "-12 30 36" gives -(12 + 0.5 + 0.01) = -12.51.
        return sign * (degrees + (arcminutes/60.0) + (arcseconds/3600.0));      // In degrees

    }
}
