/*
 * Converts one element's Date value to UTC text of the form yyyy-MM-dd HH:mm:ss for display and
 * parses such text back, with blank text meaning null.
 */
package za.ac.jaldelio.pipt.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.TypeConverter;

/**
 * Transforms a single element of type {@link Date} to formatted string and vice
 * versa.
 * 
 */
public class DateTimeTransformer extends SingleElementTransformer {

	private static SimpleDateFormat dateFormat;

	static {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
		// the next year.
		dateFormat.setLenient(false);
	}

	public DateTimeTransformer(ElementDescription element) {
		super(element);
	}

	@Override
	protected Object transformToElementValue(Object componentValue) {
		try {
			return (componentValue != null && !componentValue.toString().trim().equals("") ? dateFormat
					.parse(componentValue.toString())
					: null);
		} catch (ParseException exception) {
			// Parse failures become an IllegalArgumentException whose message contains an HTML
			// line break, so it suits display in an HTML-capable label.
			throw new IllegalArgumentException(
					"Invalid date or invalid date format.<br>The correct format is yyyy-mm-dd hh:mm:ss.");
		}
	}

	@Override
	protected Object transformFromElementValue(Object elementValue) {
		// A null element value displays as an empty string, matching the blank-means-null rule
		// when parsing.
		return (elementValue != null ? dateFormat.format(TypeConverter.convert(elementValue,
				Date.class)) : "");
	}

	public static SimpleDateFormat getDateFormat() {
		return dateFormat;
	}
}
