package za.ac.jaldelio.astro;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a right ascension in hours, minutes and seconds.
 * <p>
 * The right ascension is stored in the internal form of hours, minutes and seconds
 * as integer and floating-point values that can be queried individually.
 * 
 * 
 */
public class RightAscension {

	/**
	 * These formatters are static and shared, and NumberFormat is not thread-safe.
	 */
	private static NumberFormat MINUTES_FORMAT = NumberFormat.getInstance(Locale.US);   // "5m" vs. "05m"
	private static NumberFormat SECONDS_FORMAT = NumberFormat.getInstance(Locale.US);   // "5s" vs. "5.00s" vs. "05.00"
	
	// Use zero-padded formats for minutes and seconds
	static {
		if (MINUTES_FORMAT instanceof DecimalFormat) {
			((DecimalFormat)MINUTES_FORMAT).applyPattern("00");
		}
		if (SECONDS_FORMAT instanceof DecimalFormat) {
			((DecimalFormat)SECONDS_FORMAT).applyPattern("00.##");
		}
	}

	/**
	 * One or two digits for hours and minutes, and seconds with an optional fraction, separated by
	 * any run of non-digits. Signs are not accepted, and matches() requires the whole string to
	 * match.
	 */
	private static final Pattern RA_HMS_PATTERN =
		Pattern.compile("(\\d{1,2})[^\\d]+(\\d{1,2})[^\\d]+(\\d{1,2}(?:\\.\\d*)?)");

	private int hours;
	private int minutes;
	private double seconds;
	
	private static final double DEGREES_PER_HOUR = 15;
	private static final double DEGREES_PER_MINUTE = 0.25;
	private static final double DEGREES_PER_SECOND = 1.0 / 240;
	
	public RightAscension(int hours, int minutes, double seconds) throws IllegalArgumentException {
		setHours(hours);
		setMinutes(minutes);
		setSeconds(seconds);
	}
	
	/**
	 * Creates a right ascension that corresponds to the given angle (in degrees).
	 *  
	 * @param angle the right ascension in degrees.
	 * @throws IllegalArgumentException if the angle is not between 0 and 360 degrees.
	 */
	public RightAscension(double angle) {
		if (angle < 0 || angle >= 360) {
			throw new IllegalArgumentException("Angle not in [0, 360[: " + angle);
		}
		// The angle is split greedily, e.g. 100.5° gives 6h (90°), then 42m (10.5°), then 0s.
		int hours = (int)(angle / DEGREES_PER_HOUR);
		angle -= DEGREES_PER_HOUR * hours;
		int minutes = (int)(angle / DEGREES_PER_MINUTE);
		angle -= DEGREES_PER_MINUTE * minutes;
		// Floating-point remainders can push the seconds to about 59.999..., which is still
		// accepted because only the integer part is checked.
		double seconds = (angle / DEGREES_PER_SECOND);
		setHours(hours);
		setMinutes(minutes);
		setSeconds(seconds);
	}
		
	/**
	 * Creates a right ascension based on the given string that contains an expression in the form of
	 * <code>[hours] h [min] m [sec] s</code>. The characters "h", "m", and "s" as well whitespace or
	 * other non-digit characters can be used as separators. 
	 * 
	 * @param hms a right ascension expression in hours, minutes and seconds.
	 * @throws NullPointerException if the given right ascension expression is null.
	 * @throws IllegalArgumentException If the right ascension expression doesn't consist of exactly three
	 *  sequences of digits (possibly with fractional part for the seconds) separated by non-digit characters.
	 */ 
	public RightAscension(String hms) {
		Matcher matcher = RA_HMS_PATTERN.matcher(hms);
		if (matcher.matches()) {
			setHours(Integer.parseInt(matcher.group(1)));
			setMinutes(Integer.parseInt(matcher.group(2)));
			setSeconds(Double.parseDouble(matcher.group(3)));
		} else {
			throw new IllegalArgumentException("Invalid right ascension: " + hms);
		}
	}
	
	public String toString() {
		final Long hours = (long)getHours();
		final Long minutes = (long)getMinutes();
		final Double seconds = getSeconds();
		return toHourMinSecString(hours, minutes, seconds);
	}
	
	/**
	 * Returns a string representation of the right ascension represented by the given hour-minute-seconds values, where
	 * each of the three values can be null. 
	 * 
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * @return
	 */
	public static String toHourMinSecString(Long hours, Long minutes, Double seconds) {
		if (hours == null && minutes == null && seconds == null) {
			return "";
		}
		return (hours != null ? hours.toString() : "?") + "h " +
				(minutes != null ? MINUTES_FORMAT.format(minutes) : "?") + "m " +
				(seconds != null ? SECONDS_FORMAT.format(seconds) : "?") + "s";
	}
	
	public int getHours() {
		return hours;
	}
	
	private void setHours(int hours) throws IllegalArgumentException {
		if (hours < 0 || hours > 23) {
			throw new IllegalArgumentException("Illegal hours value: " + hours);
		}
		this.hours = hours;
	}
	
	public int getMinutes() {
		return minutes;
	}
	
	public double getAngle() {
		return DEGREES_PER_HOUR * hours + DEGREES_PER_MINUTE * minutes + DEGREES_PER_SECOND * seconds; 
	}
	
	private void setMinutes(int minutes) throws IllegalArgumentException {
		if (minutes < 0 || minutes > 59) {
			throw new IllegalArgumentException("Illegal minutes value: " + minutes);
		}
		this.minutes = minutes;
	}
	
	public double getSeconds() {
		return seconds;
	}
	
	private void setSeconds(double seconds) throws IllegalArgumentException {
		// Only the integer part is limited, so any value below 60 is accepted, e.g. 59.99.
		if (seconds < 0 || (int)seconds >= 60) {
			throw new IllegalArgumentException("Illegal seconds value: " + seconds);
		}
		this.seconds = seconds;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof RightAscension)) {
			return false;
		}
		RightAscension r = (RightAscension)o;
		// Exact double comparison: RAs built from an angle and from a string may differ.
		return r.hours == hours && r.minutes == minutes && r.seconds == seconds;
	}
	
	public int hashCode() {
		return hours + minutes + ((Double)seconds).hashCode();
	}
	
	
}
