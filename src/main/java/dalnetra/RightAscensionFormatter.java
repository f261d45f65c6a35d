package dalnetra;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Formatter for right ascension values, in either decimal degrees or hours:minutes:seconds
 */
public class RightAscensionFormatter extends DefaultFormatter {

    /**
     * Hours need no leading zero, so 6 h formats as "6" while minutes always take two digits
     * ("05").
     */
    private static final DecimalFormat HOURS_FORMAT = new DecimalFormat("#0"); // 0, 6
    private static final DecimalFormat MINUTES_FORMAT = new DecimalFormat("00"); // 00, 50
    private static final NumberFormat SECONDS_FORMAT = NumberFormat.getInstance(Locale.US); // XX up to XX.XXX
    /**
     * The unescaped '.' matches any character, so a string like "12x5" passes here and is rejected
     * only when parsing the double.
     */
    private static final java.util.regex.Pattern FLOAT_PATTERN = java.util.regex.Pattern.compile("[+-]?\\d+(?:.\\d*)?");

    private static final double DEGREES_PER_HOUR = 15.;
    private static final Double DEGREES_PER_MINUTE;
    private static final Double DEGREES_PER_SECOND;

    static {
        // Later calls win: maximum fraction digits ends at 3, so seconds print as "07" up to
        // "07.125", never more.
        SECONDS_FORMAT.setMinimumIntegerDigits(2);
        SECONDS_FORMAT.setMaximumFractionDigits(2);
        SECONDS_FORMAT.setMinimumFractionDigits(0);
        SECONDS_FORMAT.setMaximumFractionDigits(3);

        // 15 degrees per hour gives 0.25 degrees per minute and 1/240 degree per second.
        DEGREES_PER_MINUTE = DEGREES_PER_HOUR / 60.;
        DEGREES_PER_SECOND = DEGREES_PER_MINUTE / 60.;
    }

    public RightAscensionFormatter() {
        setOverwriteMode(false);
    }

    /**
     * Converts the string text into a Double in degrees, if it consists only of a floating point number,
     * or otherwise by reading it as an hour:minute:second string (0 <= x < 24).
     */
    @Override
    public Object stringToValue(String string) throws ParseException {
        Matcher matcher = FLOAT_PATTERN.matcher(string);
        if (matcher.matches())
            return floatStringToValue(string);
        else
            return hmsStringToValue(string);
    }

    /**
     * Converts the string text into a Double, which may be between 0 (inclusive) and 360 (exclusive).
     * A value of 360 is mapped to 0.
     */
    private Object floatStringToValue(String string) throws ParseException {
        double ra;
        try {
            ra = Double.parseDouble(string);
        } catch (NumberFormatException nfe) {
            throw new ParseException("Illegal format", 0);
        }
        // 360 is the same direction as 0, so it is accepted and folded to 0 before the range
        // check.
        if (ra == 360) ra = 0;
        if (ra < 0. || ra >= 360.)
            throw new ParseException("Illegal right ascension value", 0);
        return ra;
    }

    /**
     * Converts a string in the form of hour:minute:second (0 <= x < 24) into a Double in degrees.
     */
    private Object hmsStringToValue(String string) throws ParseException {
        String[] parts = string.split(":");
        if (parts.length != 3)
            throw new ParseException("Illegal format", 0);
        // Each part is parsed from its start, so trailing characters in a part are ignored rather
        // than rejected.
        int hours = HOURS_FORMAT.parse(parts[0]).intValue();
        int minutes = MINUTES_FORMAT.parse(parts[1]).intValue();
        double seconds = SECONDS_FORMAT.parse(parts[2]).doubleValue();

        // Only an exact 24:00:00 wraps to 0; 24:00:01 still fails the hour check below.
        if (hours == 24 && minutes == 0 && seconds == 0) hours = 0;
        boolean validRA = true;
        if (hours < 0 || hours >= 24) validRA = false;
        if (minutes < 0 || minutes > 59) validRA = false;
        if (seconds < 0 || seconds >= 60) validRA = false;
        if (!validRA)
            throw new ParseException("Invalid right ascension", 0);

        // For example, 6:30:00 gives 6*15 + 30*0.25 = 97.5 degrees.
        return hours * DEGREES_PER_HOUR + minutes * DEGREES_PER_MINUTE + seconds * DEGREES_PER_SECOND;
    }

    /**
     * Converts the primitive value into a string in the form of hour:minute:second (0 <= x < 24).
     */
    @Override
    public String valueToString(Object value) throws ParseException {
        if (!(value instanceof Number)) throw new ParseException("Value is no Number", 0);
        double sep = ((Number) value).doubleValue();
        // Flooring keeps each field non-negative for values in [0, 360); 97.5 degrees gives 6 h,
        // 7.5 left, then 30 min, 0 left, so 0 s.
        int hours = (int) Math.floor(sep / DEGREES_PER_HOUR);
        sep -= hours * DEGREES_PER_HOUR;
        int minutes = (int) Math.floor(sep / DEGREES_PER_MINUTE);
        sep -= minutes * DEGREES_PER_MINUTE;
        // Floating-point remainders can make seconds round up to "60" on output.
        double seconds = sep / DEGREES_PER_SECOND;
        return HOURS_FORMAT.format(hours) + ':' + MINUTES_FORMAT.format(minutes) + ':' + SECONDS_FORMAT.format(seconds);
    }
}
