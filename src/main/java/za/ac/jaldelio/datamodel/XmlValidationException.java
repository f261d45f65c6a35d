/*
 * Wraps an exception raised during XML validation, keeping its message and, for a
 * SAXParseException, its line and column. renderUserFriendly rewrites a list of these in place,
 * turning messages that start with "cvc-" into plainer English, using "<br>" line breaks for
 * lists; it relies on numberString to tidy numeric bounds and on formattedListString to lay out
 * allowed values.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXParseException;

public class XmlValidationException extends RuntimeException {
	
	/**
	 * Both position fields are -1 when the wrapped exception is not a SAXParseException.
	 */
	private int lineNumber;
	private int columnNumber;
	/**
	 * Kept in this class rather than passed to the superclass so that setMessage can replace it
	 * after construction.
	 */
	private String message;
	/**
	 * Overrides Throwable's cause, since no cause is handed to the superclass constructor.
	 */
	private Exception cause;

	/**
	 * The argument must not be null, as its getMessage is called unconditionally.
	 */
	public XmlValidationException(Exception exception) {
		if (exception instanceof SAXParseException) {
			lineNumber = ((SAXParseException) exception).getLineNumber();
			columnNumber = ((SAXParseException) exception).getColumnNumber();
		}
		else {
			lineNumber = -1;
			columnNumber = -1;
		}
		message = exception.getMessage();
		cause = exception;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * Called only from renderUserFriendly.
	 */
	private void setMessage(String message) {
		this.message = message;
	}

	public Exception getCause() {
		return cause;
	}
	
	public int getLineNumber() {
		return lineNumber;
	}
	
	public int getColumnNumber() {
		return columnNumber;
	}
	
	/**
	 * Simplifies JAXB/XSD validation exception messages which are usually
	 * very technical. Obviously the translation is incomplete.
	 * 
	 * @param exceptions List of XmlValidationExceptions from JAXB unmarshalling.
	 */
	public static void renderUserFriendly(List<XmlValidationException> exceptions) {
		// An index loop rather than an iterator, because removals below step i back.
		for (int i = 0; i < exceptions.size(); i++) {
			String message = exceptions.get(i).getMessage();
			
			// This returns from the whole method, so later exceptions in the list keep their raw
			// messages even if they start with "cvc-".
			if (message.startsWith("cvc-") == false) {
				return;		// can handle only 'cvc-...' messages
			}
			
			// Strips the error code and following whitespace, e.g. "cvc-minInclusive-valid: Value
			// ..." becomes "Value ...".
			message = message.replaceFirst("^cvc-[^\\s]+\\s*", "");
			
			// value is not facet valid
			Pattern facetValidPattern = Pattern.compile("Value '(.*)' is not facet-valid with respect to (\\w+) '(.*)'(?: for |\\. It must).*");
			Matcher facetValidMatcher = facetValidPattern.matcher(message);
			
			if (facetValidMatcher.matches()) {
				String value = facetValidMatcher.group(1);
				String restriction = facetValidMatcher.group(2);
				String restrictionValue = facetValidMatcher.group(3);
				
				String valueInvalid = "The value '" + value + "' is invalid. ";
				
				if (restriction.equals("minInclusive")) {
					// numberString gives a bound that is no number, such as a date, as it is.
					restrictionValue = numberString(restrictionValue);
					message = valueInvalid + "It must be at least " + restrictionValue + ".";
				}
				else if (restriction.equals("minExclusive")) {
					restrictionValue = numberString(restrictionValue);
					message = valueInvalid + "It must be greater than " + restrictionValue + ".";
				}
				else if (restriction.equals("maxInclusive")) {
					restrictionValue = numberString(restrictionValue);
					message = valueInvalid + "It may be at most " + restrictionValue + ".";
				}
				else if (restriction.equals("maxExclusive")) {
					restrictionValue = numberString(restrictionValue);
					message = valueInvalid + "It must be less than " + restrictionValue + ".";
				}
				else if (restriction.equals("enumeration")) {
					// The enumeration bound arrives as "[a, b, c]"; brackets are stripped and the
					// rest split on commas with surrounding spaces.
					restrictionValue = restrictionValue.replaceFirst("^\\[", "");
					restrictionValue = restrictionValue.replaceFirst("\\]$", "");
					StringBuilder messageBuffer = new StringBuilder("");
					messageBuffer
					   .append(valueInvalid)
					   .append("It must be any of the following:");
					String[] enumerationValues = restrictionValue.split("\\s*,\\s*");
					messageBuffer.append(formattedListString(enumerationValues));
					message = messageBuffer.toString();
				}
				else if (restriction.equals("pattern")) {
					message = valueInvalid + "It must match the regular expression '" + restrictionValue + "'.";
				}
			}
			
			// missing attribute
			Pattern missingAttributePattern = Pattern.compile("Attribute '(.*?)' must appear on element '(.*?)'.");
			Matcher missingAttributeMatcher = missingAttributePattern.matcher(message);
			if (missingAttributeMatcher.matches()) {
				message = "The '" + missingAttributeMatcher.group(1) + "' attribute is missing for a '" + missingAttributeMatcher.group(2) + "' element.";
			}

			// missing element
			Pattern missingElementPattern = Pattern.compile(".*One of '(.*)' is expected.");
			Matcher missingElementMatcher = missingElementPattern.matcher(message);
			if (missingElementMatcher.matches()) {
				StringBuilder messageBuilder = new StringBuilder();
				messageBuilder.append("At least one of the following elements is ill-positioned or is missing:");
				String elementsString = missingElementMatcher.group(1);
				elementsString = elementsString.replaceFirst("^\\{", "");
				elementsString = elementsString.replaceFirst("\\}$", "");
				List<String> elementList = new ArrayList<>();
				String[] elements = elementsString.split(", ");
				for (String element : elements) {
					Pattern namespaceAndElementPattern = Pattern.compile("(?:\"([^\"]*)\":)?(.*)");
					Matcher namespaceAndElementMatcher = namespaceAndElementPattern.matcher(element);
					String qualifiedName = "";
					if (namespaceAndElementMatcher.matches()) {
						if (namespaceAndElementMatcher.group(1) != null && namespaceAndElementMatcher.group(1).equals("") == false) {
							qualifiedName += namespaceAndElementMatcher.group(1) + ":";
						}
						qualifiedName += namespaceAndElementMatcher.group(2);
					}
					else {
						qualifiedName += "unknown element";
					}
					elementList.add(qualifiedName);
				}
				messageBuilder.append(formattedListString(elementList.toArray(new String[elementList.size()])));
				message = messageBuilder.toString();
			}
			
			// value is not valid
			if (message.startsWith("The value") && message.endsWith("is not valid.") && exceptions.size() > 1) {
				try {
					exceptions.remove(i);
					i--;
				}
				catch (UnsupportedOperationException exception) {
					// the list cannot be modified, so the exception is kept as it is
				}
			}
			else {
				exceptions.get(i).setMessage(message);
			}
		}
	}
	
	/**
	 * Parses the bound as a double and strips a trailing ".0…", so "1.0" becomes "1" and "2.50"
	 * becomes "2.5", while "1e10" stays "1.0E10".
	 */
	private static String numberString(String number) {
		String formattedNumber;
		try {
			formattedNumber = new Double(number).toString();
		}
		catch (NumberFormatException exception) {
			return number;
		}
		formattedNumber = formattedNumber.replaceFirst("\\.0*$", "");
		return formattedNumber;
	}
	
	/**
	 * Up to ten values each go on their own "<br>" line; with more, five per line,
	 * comma-separated, e.g. twelve values give lines "v0, v1, v2, v3, v4," and so on, with the
	 * last value followed by a single space.
	 */
	private static String formattedListString(String[] values) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (values.length <= 10) {
			for (String value : values) {
				stringBuilder.append("<br>").append(value);
			}
		}
		else {
			for (int k = 0; k < values.length; k++) {
				if (k % 5 == 0) {
					stringBuilder.append("<br>");
				}
				stringBuilder.append(values[k]);
				if (k < values.length - 1) {
					stringBuilder.append(",");
				}
				if (k % 5 != 4) {
					stringBuilder.append(" ");
				}
			}
		}
		return stringBuilder.toString();
	}
	
}
