/*
 * Converts between text and Double for Swing formatted fields using a locale's number format, set
 * by default to exactly three decimals with no grouping. Parsing requires the whole string to form
 * one number and reports failures as ParseException. Formatting goes through the same
 * NumberFormat, and the public setters adjust that shared format after construction.
 */
package dalnetra;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.text.DefaultFormatter;

public class LocalisedDoubleFormatter extends DefaultFormatter {
	private final NumberFormat floatFormat;

	/**
	 * Constructor.
	 * @param locale
	 */
	public LocalisedDoubleFormatter(Locale locale) {
		floatFormat = NumberFormat.getInstance(locale);
		floatFormat.setMinimumIntegerDigits(1);
		// In an English locale, 2.5 shows as 2.500 and 1234.5678 as 1234.568; a German locale
		// shows 2,500.
		floatFormat.setMinimumFractionDigits(3);
		floatFormat.setMaximumFractionDigits(3);
		floatFormat.setGroupingUsed(false);
	}


	/* (non-Javadoc)
	 * @see javax.swing.text.DefaultFormatter#stringToValue(java.lang.String)
	 */
	@Override
	public Object stringToValue(String string) throws ParseException {
		try {
			// NumberFormat.parse reads a leading number; the whole string must be consumed, and
			// ParseException is thrown when no number starts it or trailing text remains.
			ParsePosition pos = new ParsePosition(0);
			// "1.5x" stops at index 3, short of length 4, so it is rejected. An empty string
			// yields null and is rejected as well.
			Number value = floatFormat.parse(string, pos);
			if (value == null || pos.getIndex() != string.length()) {
				throw new ParseException("Unparseable number: \"" + string + "\"",
						pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
			}

			// Integer text parses to a Long, which is widened here, so "2" returns 2.0.
			return value.doubleValue();
		} catch (NumberFormatException nfe) {
			throw new ParseException(nfe.getMessage(), 0);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.text.DefaultFormatter#valueToString(java.lang.Object)
	 */
	@Override
	public String valueToString(Object value) throws ParseException {
		try {
			// A null or non-number value makes format throw IllegalArgumentException, which is not
			// a NumberFormatException and so passes out unconverted.
			return floatFormat.format(value);
		} catch (NumberFormatException nfe) {
			throw new ParseException(nfe.getMessage(), 0);
		}
	}


	/**
	 * Each setter acts on the live format, so later display uses the new digit settings.
	 */
	public void setMinimumIntegerDigits(int minimumIntegerDigits) {
		floatFormat.setMinimumIntegerDigits(minimumIntegerDigits);
	}


	public void setMaximumIntegerDigits(int maximumIntegerDigits) {
		floatFormat.setMaximumIntegerDigits(maximumIntegerDigits);
	}


	public void setMinimumFractionDigits(int minimumFractionDigits) {
		floatFormat.setMinimumFractionDigits(minimumFractionDigits);
	}


	public void setMaximumFractionDigits(int maximumFractionDigits) {
		floatFormat.setMaximumFractionDigits(maximumFractionDigits);
	}


	public void setGroupingUsed(boolean groupingUsed) {
		floatFormat.setGroupingUsed(groupingUsed);
	}

}
