/*
 * Builds the RSS namespace URI from the phase alone; version is ignored.
 */
package za.ac.jaldelio.rss.datamodel;

public class NamespaceFinder {
	public static String namespace(int phase, String version) {
		return "http://www.jaldelio.ac.za/RSS/Phase" + phase;
	}
}
