/*
 * Maps interference filters to wavelength ranges read from a bundled CSV resource, and uses them
 * to pick filters for wavelengths and etalon patterns. filterRange and requiredFilter both fill
 * the shared static filterRanges map on first use. requiredFilters sends each wavelength of a
 * pattern through requiredFilter, and filterRepresentation formats a filter with its range.
 * centralWavelength works apart from the map, parsing a wavelength from a barcode.
 */
package za.ac.jaldelio.rss.datamodel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.EtalonWavelengthImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class RssInterferenceFilter {

	/**
	 * Null until the first lookup reads the CSV, then shared by every later lookup.
	 */
	private static Map<RssFilterId, Interval<Double>> filterRanges = null;

	/**
	 * Column names passed to the CSV format as its header, so each record's fields can be fetched
	 * by name.
	 */
	private static enum FilterRangeHeaders {
		filter, w_min, w_max
	}

	public static double centralWavelength(String barcode) {
		final String message = "Invalid barcode for interference filter: " + barcode;
		barcode = barcode.toLowerCase();
		// Accepts "pi" plus five characters in any case; a null barcode throws
		// NullPointerException at toLowerCase.
		if (barcode.startsWith("pi") && barcode.length() == 7) {
			try {
				String wavelengthPart = barcode.substring(2);
				// For example, "PI06530" becomes "06530" and then 6530.0. "pi00000" strips down to
				// an empty string, which fails to parse and is rethrown as
				// IllegalArgumentException.
				while (wavelengthPart.startsWith("0")) {
					wavelengthPart = wavelengthPart.substring(1);
				}
				double wavelength = Double.parseDouble(wavelengthPart);
				return wavelength;
			} catch (Exception e) {
				throw new IllegalArgumentException(message);
			}
		} else {
			throw new IllegalArgumentException(message);
		}
	}

	private static Map<RssFilterId, Interval<Double>> readFilterRanges() throws IOException {
		Map<RssFilterId, Interval<Double>> ranges = new HashMap<>();
		InputStream in = RssInterferenceFilter.class
				.getResourceAsStream("/za/ac/jaldelio/rss/datamodel/data/RssFilterRanges.csv");
		Reader reader = new InputStreamReader(in);
		CSVParser parser = CSVFormat.RFC4180.withHeader(FilterRangeHeaders.class).parse(reader);
		List<CSVRecord> records = parser.getRecords();
		// ignore header
		for(int i = 1; i < records.size(); ++i) {
			CSVRecord record = records.get(i);
			RssFilterId filter = RssFilterId.fromValue(record.get("filter"));
			double minWavelength = Double.parseDouble(record.get("w_min"));
			double maxWavelength = Double.parseDouble(record.get("w_max"));
			ranges.put(filter, new Interval<Double>(minWavelength, maxWavelength));
		}
		return ranges;
	}

	public static Interval<Double> filterRange(RssFilterId filter) {
		String message = "Not an interference filter: " + filter;
		// The value must begin with "pi" in any case; a value shorter than two characters throws
		// StringIndexOutOfBoundsException instead.
		if (!filter.value().toLowerCase().substring(0, 2).equals("pi")) {
			throw new IllegalArgumentException(message);
		}
		if (filterRanges == null) {
			try {
				filterRanges = readFilterRanges();
			} catch (IOException ioe) {
				throw new RuntimeException("Filter ranges couldn't be read", ioe);
			}
		}
		// Null for a "pi" filter with no CSV row.
		return filterRanges.get(filter);
	}

	public static Optional<RssFilterId> requiredFilter(double wavelength) {
		if (filterRanges == null) {
			try {
				filterRanges = readFilterRanges();
			} catch (IOException ioe) {
				// Ignore
				return Optional.empty();
			}
		}
		for (RssFilterId filter : filterRanges.keySet()) {
			Interval<Double> range = filterRange(filter);
			// Ranges are half-open: for 4000 to 5000, 4000 matches but 5000 does not. The first
			// match in HashMap order wins.
			if (range.getFrom() <= wavelength && wavelength < range.getTo()) {
				return Optional.of(filter);
			}
		}
		return Optional.empty();
	}

	public static Set<RssFilterId> requiredFilters(EtalonPattern pattern) {
		// Null wavelengths and wavelengths in no range are dropped, and duplicate filters collapse
		// in the set.
		return pattern.getWavelength().stream().map(EtalonWavelengthImpl::getValue).filter(w -> w != null).map(w -> requiredFilter(w))
				.filter(f -> f.isPresent()).map(f -> f.get()).collect(Collectors.toSet());
	}

	public static String filterRepresentation(RssFilterId filter) {
		try {
			Interval<Double> range = filterRange(filter);
			return filter.value() + " (" + range.getFrom() + " A to " + range.getTo() + " A)";
		} catch (Exception e) {
			// in case something went wrong
			return filter.value();
		}
	}
}
