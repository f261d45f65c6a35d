package za.ac.jaldelio.pipt.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates as UT date and time strings, such as "2011-03-01 18:37 UT".
 */
public class UTDateFormatter {

	/**
	 * The time of day that a date entered without a time gets.
	 */
	public enum DefaultTime {
		START_OF_DAY,
		END_OF_DAY
	}

	/**
	 * The pattern has no time zone letter, so " UT" is appended by hand after formatting in UT.
	 */
	private static final String PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * Returns the given date as a UT date and time string, or an empty string if the date is null.
	 */
	public static String format(Date date) {
		if (date == null) {
			return "";
		}
		// A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.US keeps
		// the output independent of the default locale.
		SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
		format.setTimeZone(AstronomicalData.UT);
		return format.format(date) + " UT";
	}
}
