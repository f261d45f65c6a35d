/*
 * Keeps the three configuration type names in a fixed list so callers can map between a name and
 * its position, e.g. index 1 is Spectroscopy.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported configuration types.
 *
 */
public class ConfigurationTypes {

	public static final String IMAGING = "Imaging";

	public static final String SPECTROSCOPY = "Spectroscopy";

	public static final String FABRY_PEROT = "Fabry-Perot";

	private static List configurationTypesList = new ArrayList(3);

	static {
		configurationTypesList.add(IMAGING);
		configurationTypesList.add(SPECTROSCOPY);
		configurationTypesList.add(FABRY_PEROT);
	}

	public static String get(int index) {
		return (String) configurationTypesList.get(index);
	}

	/**
	 * Matching uses equals, and a name not in the list gives -1.
	 */
	public static int indexOf(String configurationType) {
		return configurationTypesList.indexOf(configurationType);
	}

	public static String[] configurationTypes() {
		return (String[]) configurationTypesList.toArray(new String[] {});
	}

}
