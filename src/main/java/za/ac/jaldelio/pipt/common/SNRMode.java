package za.ac.jaldelio.pipt.common;

/**
 * The ways of counting signal and noise for a signal-to-noise ratio: per bin, per resolution
 * element or over all bins.
 */
public enum SNRMode {
	PER_BIN("per bin"),
	PER_RESOLUTION_ELEMENT("per resolution element"),
	ALL_BINS("all bins");

	private final String value;

	SNRMode(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	public String toString() {
		return value;
	}

	/**
	 * Returns the mode with the given value (as returned by toString).
	 *
	 * @throws IllegalArgumentException if there is no mode with this value
	 */
	public static SNRMode fromValue(String value) {
		for (SNRMode mode : values()) {
			// Only the given value is trimmed, and matching is case-sensitive. A null value throws
			// NullPointerException.
			if (mode.value.equals(value.trim())) {
				return mode;
			}
		}
		throw new IllegalArgumentException("Unknown SNR mode: " + value);
	}
}
