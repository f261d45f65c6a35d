package za.ac.jaldelio.pipt.common;

import java.io.InputStream;
import java.net.URL;

/**
 * A data file of grid values (lines of wavelength and value), looked up on the class path relative
 * to the base location of the spectral data files.
 */
public class GridResource {

	/** The class path folder relative to which grid resources are given. */
	public static final String BASE_LOCATION = "/za/ac/jaldelio/pipt/common/spectrum/data/";

	private String path;

	public GridResource(String path) {
		// Paths with a leading slash are taken as absolute on the class path. Any other path is
		// taken relative to BASE_LOCATION, so "a.txt" becomes BASE_LOCATION + "a.txt".
		this.path = path.startsWith("/") ? path : BASE_LOCATION + path;
	}

	/**
	 * Returns the URL of the resource, or null if there is no such resource.
	 */
	public URL getURL() {
		return GridResource.class.getResource(path);
	}

	/**
	 * Returns a stream of the resource's content.
	 *
	 * @throws IllegalArgumentException if there is no such resource
	 */
	public InputStream getInputStream() {
		// getResourceAsStream returns null, rather than throwing, for a missing resource.
		InputStream in = GridResource.class.getResourceAsStream(path);
		if (in == null) {
			throw new IllegalArgumentException("No such grid resource: " + path);
		}
		return in;
	}
}
