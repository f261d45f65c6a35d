package za.ac.jaldelio.pipt.common;

/**
 * Holds the Java specification version of the running JVM.
 */
public class JavaVersion {
	public static final double JAVA_VERSION = getVersion ();

	private static double getVersion () {
		 // Parsed as a double: "1.8" gives 1.8 and "11" gives 11.0. A non-numeric value fails
		 // class initialisation.
		 return Double.parseDouble (System.getProperty ("java.specification.version"));
	}

}
