package za.ac.jaldelio.pipt.common;

/**
 * This class allows to check whether PIPT is started in debug mode.
 *
 */
public class DebugMode {

	/**
	 * Process-wide flag, false until setDebugMode is called.
	 */
	private static boolean debugMode = false;

	public static void setDebugMode(boolean debugMode) {
		DebugMode.debugMode = debugMode;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

}
