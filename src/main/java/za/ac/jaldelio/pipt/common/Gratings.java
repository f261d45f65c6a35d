package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Properties of the RSS gratings.
 */
public class Gratings {

	/**
	 * Returns the frequency (in lines per mm) of the given grating, such as 900 for pg0900.
	 *
	 * @throws IllegalArgumentException for the open (no) grating
	 */
	public static double getFrequency(Grating grating) {
		// The open grating would have no digits to parse, so it is rejected explicitly.
		if (grating == Grating.OPEN) {
			throw new IllegalArgumentException("The open grating has no frequency");
		}
		// Removes all non-digits, so "pg0900" becomes "0900", which parses as 900.
		return Double.parseDouble(grating.value().replaceAll("[^0-9]", ""));
	}
}
