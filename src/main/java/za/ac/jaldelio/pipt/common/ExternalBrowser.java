package za.ac.jaldelio.pipt.common;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens files and URLs in the system's browser (or the application registered for the file).
 */
public class ExternalBrowser {

	/**
	 * Opens the given URL in the system's browser.
	 *
	 * @throws UncheckedIOException if the browser can't be launched (callers such as the link
	 *         labels handle only a malformed URL)
	 */
	public static void launch(URL url) {
		// Desktop.getDesktop throws an UnsupportedOperationException on platforms without desktop
		// support, so support is checked first.
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			throw new UncheckedIOException(new IOException("No browser available for opening " + url));
		}
		try {
			// toURI fails for URLs that aren't valid URIs, such as ones with unescaped spaces.
			Desktop.getDesktop().browse(url.toURI());
		} catch (URISyntaxException e) {
			throw new UncheckedIOException(new IOException("Illegal URL: " + url, e));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Opens the given file with the application the system registers for it.
	 *
	 * @throws UncheckedIOException if no application can be launched (the PDF viewer doesn't
	 *         declare an IOException)
	 */
	public static void launch(File file) {
		// Checked first, as Desktop.getDesktop throws on unsupported platforms.
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			throw new UncheckedIOException(new IOException("No application available for opening " + file));
		}
		try {
			Desktop.getDesktop().open(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
