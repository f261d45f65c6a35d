/*
 * Converts between a declination in degrees, held as a Double, and text for the Swing fields and
 * cells that use it. Parsing accepts either a plain decimal number or three colon-separated
 * fields, and both forms must end inside -90 to 90. Formatting always writes a sign, two-digit
 * degrees and minutes, and seconds with up to two decimals. A carry is applied when the rounded
 * seconds would read 60.
 */
package dalnetra;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Formats a declination in degrees as sign, degrees, arcminutes and arcseconds ("-71:20:09.6")
 * and reads it back in that form or as decimal degrees.
 */
public class DeclinationFormatter extends DefaultFormatter {

    private static final DecimalFormat DEGREES_FORMAT = new DecimalFormat("00");
    private static final DecimalFormat MINUTES_FORMAT = new DecimalFormat("00");
    /**
     * The US locale gives a '.' separator, which Double.parseDouble reads back in stringToValue.
     */
    private static final NumberFormat SECONDS_FORMAT = NumberFormat.getInstance(Locale.US);
    /**
     * Matches forms such as "-12.5", "+7" and "3.", but not ".5" or exponent notation. Those fall
     * through to the colon form and fail there.
     */
    private static final Pattern FLOAT_PATTERN = Pattern.compile("[+-]?\\d+(?:\\.\\d*)?");

    static {
        SECONDS_FORMAT.setMinimumIntegerDigits(2);
        SECONDS_FORMAT.setMinimumFractionDigits(0);
        SECONDS_FORMAT.setMaximumFractionDigits(2);
        SECONDS_FORMAT.setGroupingUsed(false);
    }

    public DeclinationFormatter() {
        setOverwriteMode(false);
    }

    @Override
    public Object stringToValue(String string) throws ParseException {
        string = string.trim();
        double dec;
        if (FLOAT_PATTERN.matcher(string).matches()) {
            dec = Double.parseDouble(string);
        } else {
            String[] parts = string.split(":");
            if (parts.length != 3)
                throw new ParseException("Illegal format", 0);
            // The sign is taken from the text because "-00" parses as 0 and would lose it. For
            // example, "-00:30:00" gives -0.5.
            boolean negative = parts[0].trim().startsWith("-");
            try {
                int degrees = Math.abs(Integer.parseInt(parts[0].trim().replace("+", "")));
                int minutes = Integer.parseInt(parts[1].trim());
                double seconds = Double.parseDouble(parts[2].trim());
                // Degrees are not bounded here; the final range check covers them.
                if (minutes < 0 || minutes > 59 || seconds < 0 || seconds >= 60)
                    throw new ParseException("Invalid declination", 0);
                // For example, "-71:20:09.6" gives 71 + 20/60 + 9.6/3600 = 71.336, which the sign
                // then makes -71.336.
                dec = degrees + minutes / 60. + seconds / 3600.;
            } catch (NumberFormatException e) {
                throw new ParseException("Illegal format", 0);
            }
            if (negative)
                dec = -dec;
        }
        // This check applies to both the decimal and the colon forms, so "91" and "+91:00:00" are
        // both rejected.
        if (dec < -90 || dec > 90)
            throw new ParseException("Illegal declination value", 0);
        return dec;
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        if (!(value instanceof Number))
            throw new ParseException("Value is no Number", 0);
        double dec = ((Number) value).doubleValue();
        // Zero and positive values get "+".
        String sign = dec < 0 ? "-" : "+";
        double rest = Math.abs(dec);
        int degrees = (int) Math.floor(rest);
        rest = (rest - degrees) * 60;
        int minutes = (int) Math.floor(rest);
        double seconds = (rest - minutes) * 60;
        // avoid printing 60 seconds after rounding
        if (Double.parseDouble(SECONDS_FORMAT.format(seconds)) >= 60) {
            seconds = 0;
            minutes++;
            if (minutes == 60) {
                minutes = 0;
                degrees++;
            }
        }
        return sign + DEGREES_FORMAT.format(degrees) + ':' + MINUTES_FORMAT.format(minutes) + ':'
                + SECONDS_FORMAT.format(seconds);
    }
}
