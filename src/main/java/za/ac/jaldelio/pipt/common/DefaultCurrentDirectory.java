package za.ac.jaldelio.pipt.common;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * The default current directory can be stored persistently such that even after
 * a restart of the application the stored current directory will be used. There
 * is one single virtual current directory for each application, which is
 * subdivided according to the kind of file. Distinguished kinds of files are
 * those that are opened or saved and those that are imported or exported.
 */
public class DefaultCurrentDirectory {

	public static final String OPEN_SAVE = "opensave";

	public static final String IMPORT_EXPORT = "importexport";

	private static final Preferences PREFERENCES_ROOT = Preferences.userRoot().node(
			"za/ac/jaldelio/pipt/common/DefaultCurrentDirectory");

	public static File getCurrentDirectory(Class<?> applicationClass, String mode)
			throws NullPointerException, IllegalArgumentException {
		// The key is the canonical class name, "_" and the mode. The home directory is the
		// default.
		String currentDirectoryPath = PREFERENCES_ROOT.get(preferencePath(applicationClass, mode),
				System.getProperty("user.home"));
		File currentDirectory = new File(currentDirectoryPath);
		// A stored path that is no longer a directory falls back to the home directory.
		return currentDirectory.isDirectory() ? currentDirectory : new File(System
				.getProperty("user.home"));
	}

	public static void setCurrentDirectory(Class<?> applicationClass, String mode,
			File currentDirectory) throws NullPointerException, IllegalArgumentException {
		// Null stores the home directory.
		if (currentDirectory == null) {
			currentDirectory = new File(System.getProperty("user.home"));
		}
		PREFERENCES_ROOT.put(preferencePath(applicationClass, mode),
				currentDirectory.getAbsolutePath());
	}

	private static String preferencePath(Class<?> applicationClass, String mode) {
		if (applicationClass == null || mode == null) {
			// getCanonicalName can itself be null for anonymous or local classes, giving the key
			// "null_<mode>".
			throw new NullPointerException();
		}
		// The mode must consist of ASCII letters only, like OPEN_SAVE and IMPORT_EXPORT.
		if (!mode.matches("^[A-Za-z]+$")) {
			throw new IllegalArgumentException("No character or character other than A-Z and a-z: "
					+ mode);
		}
		return applicationClass.getCanonicalName() + "_" + mode;
	}

}
