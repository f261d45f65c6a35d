package za.ac.jaldelio.astro;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * A class to hold the declination and convert to sexagesimal coordinates.
 *
 */
public class Declination {
    /**
     * Locale.US keeps the decimal separator a '.' whatever the default locale is.
     */
    private static NumberFormat ARCMINUTES_FORMAT = NumberFormat.getInstance(Locale.US);
    private static NumberFormat ARCSECONDS_FORMAT = NumberFormat.getInstance(Locale.US);

    static {
        // "00" pads to two digits (5 becomes "05"), and "00.##" keeps at most two decimals (7.126
        // becomes "07.13"). The patterns are applied only when the locale gives a DecimalFormat.
        if (ARCMINUTES_FORMAT instanceof DecimalFormat) {
            ((DecimalFormat)ARCMINUTES_FORMAT).applyPattern("00");
        }
        if (ARCSECONDS_FORMAT instanceof DecimalFormat) {
            ((DecimalFormat)ARCSECONDS_FORMAT).applyPattern("00.##");
        }
    }

    /**
     * The pattern has an optional sign, then 1-2 digit degrees, minutes and seconds, with optional
     * seconds decimals. Any run of non-digits separates the parts.
     */
    private static final Pattern DEC_DMS_PATTERN = Pattern.compile(
            "([+-]?)(\\d{1,2})[^\\d]+(\\d{1,2})[^\\d]+(\\d{1,2}(?:\\.\\d*)?)");

    /** Angle in degrees */
    private double declination;

    /** A degree corresponds to 60 arcminutes */
    private static final double DEGREES_PER_ARCMIN = 1. / 60;

    /** A degree corresponds to 3600 arcseconds */
    private static final double DEGREES_PER_ARCSEC = 1. / 3600;

    /**
     * Create a new declination.
     *
     * If the sign character is neither '+' nor '-', or if any of the parameters does not denote a
     * valid declination (e.g. more than 90 degrees, or more than 59 arcmins), an exception is
     * thrown.
     *
     * @param sign '+' for positive, '-' for negative declination
     * @param degrees non-negative integer indicating degrees (0 - 90)
     * @param arcminutes non-negative integer indicating arcminutes (0 - 59)
     * @param arcseconds double indicating arcseconds (0 - 60)
     * @throws IllegalArgumentException if the parameters do not describe a valid declination
     */
    public Declination(char sign, int degrees, int arcminutes, double arcseconds) {
        // All range and sign checks are done by convertToAngle.
        this.declination = convertToAngle(sign, degrees, arcminutes, arcseconds);
    }

    /**
     * Create a new declination from a angle in degrees.
     *
     * @param angle angle in degrees in the range -90 - 90
     */
    public Declination(double angle) {
        // The bounds are inclusive, so -90 and 90 are accepted.
        if (angle < -90. || angle > 90.) {
            throw new IllegalArgumentException("Angle not in [-90, 90]: " + angle);
        }
        this.declination = angle;
    }

    /**
     * Create a Declination from a declination angle expressed in arc using a format like
     * [+-]45°56'12.3", where any non-digit characters may separate the parts. If the String can
     * not be parsed, an IllegalArgumentException is thrown.
     *
     * @param dms declination expressed as +DD.MM.SS.X, -DD.MM.SS.X or DD.MM.SS.X (+ implicit)
     * @throws IllegalArgumentException if the dms string can not be parsed.
     *
     */
    public Declination(String dms) {
        // matches() needs the whole string to fit the pattern. For example "-45:56:12.3" gives
        // sign '-', 45, 56 and 12.3.
        Matcher matcher = DEC_DMS_PATTERN.matcher(dms);
        if (matcher.matches()) {
            // DEC_DMS_PATTERN has four capturing groups (the seconds decimals group is
            // non-capturing). So offset is 1 and group 1 holds the sign.
            int offset = matcher.groupCount() == 4 ? 1 : 0;
            // An empty sign group, meaning no sign was given, is read as '+'.
            char sign = (offset > 0) && matcher.group(1).equals("-") ? '-' : '+';
            int degrees = Integer.parseInt(matcher.group(1 + offset));
            int arcminutes = Integer.parseInt(matcher.group(2 + offset));
            double arcseconds = Double.parseDouble(matcher.group(3 + offset));
            this.declination = convertToAngle(sign, degrees, arcminutes, arcseconds);
        } else {
            throw new IllegalArgumentException("No valid declination: " + dms);
        }
    }

    /**
     * Get a sexagesimal representation of the declination.
     *
     * @see #toDegArcminArcsecString(Sign, Long, Long, Double)
     */
    @Override
    public String toString() {
        Sign sign = Sign.fromValue(String.valueOf(getSign()));
        // The parts come from the stored angle, so -0.5 gives sign '-', 0 degrees and 30
        // arcminutes.
        Long degrees = (long) getDegrees();
        Long arcminutes = (long) getArcminutes();
        Double arcseconds = getArcseconds();
        return toDegArcminArcsecString(sign, degrees, arcminutes, arcseconds);
    }

    /**
     * Construct a String containing a Sign, degrees, arcminutes, and arcseconds. If sign is
     * unspecified or '-' and all of degrees, arcminutes and arcseconds are unspecified, the result
     * is an empty string. Otherwise the sign is included if it is given; if it is not given but
     * the degrees are, the placeholder '?' is used in its place.
     *
     * The string contains the Unicode degree, arcminute and arcsecond symbols. In the case that
     * one of degrees, arcminutes or arcseconds is not specified, the placeholder '?' is inserted
     * into the string.
     *
     * @param sign The sign '-' or '+'
     * @param degrees allowed range: 0 to 90
     * @param arcminutes allowed range: 0 to 60
     * @param arcseconds allowed range: 0 to 60
     * @return the formatted declination, or an empty string
     */
    public static String toDegArcminArcsecString(Sign sign, Long degrees, Long arcminutes, Double arcseconds) {
        // Nothing to show and no '+' gives an empty string. A lone PLUS still gives "+?° ?′ ?″".
        if ((sign == null || sign == Sign.MINUS) && degrees == null && arcminutes == null && arcseconds == null) {
            return "";
        } else {
            // '?' is used for the sign only when degrees are given. Sign null with degrees 12
            // starts "?12°", but sign null with only arcminutes 5 gives "?° 05′ ?″".
            return (sign != null ? sign.toString() : degrees != null ? "?" : "")
                + (degrees != null ? degrees.toString() : "?") + "\u00B0"
                + " " + (arcminutes != null ? ARCMINUTES_FORMAT.format(arcminutes) : "?") + "\u2032"
                + " " + (arcseconds != null ? ARCSECONDS_FORMAT.format(arcseconds) : "?") + "\u2033";
        }
    }

    /**
     * Get the sign of the angle.
     *
     * @return '+' if angle is positive, '-' if it is negative
     */
    public char getSign() {
        // Zero counts as positive, and so does -0.0, since -0.0 >= 0 is true.
        return (declination >= 0) ? '+' : '-';
    }

    /**
     * Get the degrees part of the angle.
     *
     * @return degrees between 0 and 90
     */
    public int getDegrees() {
        // Truncates the magnitude, so -45.9 gives 45.
        return (int) Math.abs(declination);
    }

    /**
     * Get the arcminutes part of the angle.
     *
     * @return arcminutes between 0 and 59
     */
    public int getArcminutes() {
        // The fraction of a degree is truncated to whole minutes: 45.5 gives 30.
        int arcminutes = (int) ((Math.abs(declination) - getDegrees()) * 60);
        return arcminutes;
    }

    /**
     * Get the arcseconds part of the angle.
     *
     * @return arcseconds between 0 and 60
     */
    public double getArcseconds() {
        // What is left after degrees and whole minutes. 45.2575 gives 45°, 15′ and about 27″, up
        // to floating-point rounding.
        return 3600 * (Math.abs(declination) - getDegrees() - (getArcminutes() / 60.));
    }

    /**
     * Get the declination in decimal degrees (so has a range +-90 degrees)
     * @return the declination
     */
    public double getDeclination() {
        return declination;
    }

    /**
     * Get the declination angle in decimal degrees.
     * @return the declination
     */
    public double getAngle() {
        return getDeclination();
    }

    /**
     * Create a declination from parts given.
     *
     * Degrees, arcminutes and arcseconds expressed as the components of a sexagesimal declination
     * of the form +DD:MM:SS.SS. If any of the parameters is out of range, an exception is thrown.
     * Valid ranges for degrees are [0,90], for arcminutes [0,59] and arcseconds [0,60). If the
     * degrees are 90, non-zero arcminutes and arcseconds are prohibited.
     *
     * @param sign either a '+' or '-'
     * @param degrees a value between 0 and 90
     * @param arcminutes a value between 0 and 59
     * @param arcseconds a value between 0 (inclusive) and 60 (exclusive)
     * @return the angle in degrees
     * @throws IllegalArgumentException if the given paarameters do not specify a legal angle
     */
    public double convertToAngle(char sign, int degrees, int arcminutes, double arcseconds)
        throws IllegalArgumentException {
        if ((sign != '+') && (sign != '-')) {
            throw new IllegalArgumentException("Illegal sign: " + sign);
        }

        if ((degrees < 0) || (degrees > 90)) {
            throw new IllegalArgumentException("Illegal degrees value: " + degrees);
        }

        // This check runs before the arcminute range check, so 90° with 60′ reports the 90-degree
        // message.
        if (degrees == 90) {
            if (arcminutes != 0) {
                throw new IllegalArgumentException(degrees + " degrees not allowed for non-zero arcminutes");
            }

            if (arcseconds != 0.) {
                throw new IllegalArgumentException(degrees + " degrees not allowed for non-zero arcseconds");
            }
        }

        if ((arcminutes < 0) || (arcminutes > 59)) {
            throw new IllegalArgumentException("Illegal arcminutes value: " + arcminutes);
        }

        // Seconds are truncated before the check, so 59.999 passes and 60.0 fails.
        if ((arcseconds < 0) || ((int) arcseconds > 59)) {
            throw new IllegalArgumentException("Illegal arcseconds value: " + arcseconds);
        }

        // '+', 45, 30, 36 gives 45 + 0.5 + 0.01 = 45.51.
        double angle = (degrees + (arcminutes * DEGREES_PER_ARCMIN) + (arcseconds * DEGREES_PER_ARCSEC));

        // The parts are magnitudes and the sign is applied once at the end, so '-' 0 0 0 gives
        // -0.0.
        if (sign == '-') {
            angle *= -1;
        }

        return angle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Declination))
            return false;
        Declination d = (Declination) o;

        // Exact comparison of the angle in degrees, with no tolerance.
        return d.declination == this.declination;
    }

    @Override
    public int hashCode() {
        return new Double(declination).hashCode();
    }
}
