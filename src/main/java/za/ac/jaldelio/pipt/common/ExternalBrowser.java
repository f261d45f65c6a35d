package za.ac.jaldelio.pipt.common;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens files and URLs in the system's browser (or the application registered for the file).
 */
public class ExternalBrowser {

	/**
	 * Opens the given URL in the system's browser.
	 *
	 * @throws IOException if the browser can't be launched
	 */
	public static void launch(URL url) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			throw new IOException("No browser available for opening " + url);
		}
		try {
			Desktop.getDesktop().browse(url.toURI());
		} catch (URISyntaxException e) {
			throw new IOException("Illegal URL: " + url, e);
		}
	}

	/**
	 * Opens the given file with the application the system registers for it.
	 *
	 * @throws IOException if no application can be launched
	 */
	public static void launch(File file) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			throw new IOException("No application available for opening " + file);
		}
		Desktop.getDesktop().open(file);
	}
}
