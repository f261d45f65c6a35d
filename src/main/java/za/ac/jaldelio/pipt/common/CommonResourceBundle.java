package za.ac.jaldelio.pipt.common;

import java.util.ResourceBundle;

/**
 * Provides access to properties defined for the common package.
 *
 */
public class CommonResourceBundle {

	/**
	 * Returns the requested property.
	 */
	public static String get(String key) {
		// The bundle is looked up on every call for the default locale. An unknown key throws
		// MissingResourceException.
		return ResourceBundle.getBundle("za/ac/jaldelio/pipt/common/common").getString(key);
	}

}
