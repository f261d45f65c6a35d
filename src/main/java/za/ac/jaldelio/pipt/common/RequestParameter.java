package za.ac.jaldelio.pipt.common;

/**
 * A named parameter of a server request.
 */
public class RequestParameter {

	private final String name;

	private final String value;

	/**
	 * The name and value are stored as given and are neither checked nor encoded.
	 */
	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
