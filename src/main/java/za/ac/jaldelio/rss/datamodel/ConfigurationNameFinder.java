/*
 * Reads and writes an instrument's configuration name, but only for Rss elements; any other
 * XmlElement, null included, fails the instanceof test and raises IllegalArgumentException.
 */
package za.ac.jaldelio.rss.datamodel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

public class ConfigurationNameFinder {
	public static String getConfigurationName(XmlElement instrument) {
		if(!(instrument instanceof Rss)) {
			throw new IllegalArgumentException("No instance of Rss: " + instrument);
		}
		return ((Rss)instrument).getName();
	}
	
	/**
	 * The name is set through Rss's no-validation setter, not its normal one.
	 */
	public static void setConfigurationName(XmlElement instrument, String name) {
		if(!(instrument instanceof Rss)) {
			throw new IllegalArgumentException("No instance of Rss: " + instrument);
		}
		((Rss)instrument).setNameNoValidation(name);
	}
}
