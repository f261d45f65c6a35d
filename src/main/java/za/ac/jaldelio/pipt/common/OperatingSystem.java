package za.ac.jaldelio.pipt.common;

import java.util.Locale;

/**
 * Information about the operating system the program runs on.
 */
public class OperatingSystem {

	/** Whether the operating system is Mac OS. */
	public static boolean isMacOS() {
		// Locale.US keeps the lowercasing independent of the default locale. A missing property
		// gives false.
		return System.getProperty("os.name", "").toLowerCase(Locale.US).startsWith("mac");
	}
}
