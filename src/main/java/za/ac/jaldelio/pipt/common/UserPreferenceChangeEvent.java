package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

/**
 * Reports the change of a user preference.
 */
public class UserPreferenceChangeEvent extends EventObject {

	/**
	 * All three values are fixed at construction, so every listener sees the same change.
	 */
	private final String key;

	private final String oldValue;

	private final String newValue;

	/**
	 * Nulls are stored as given and not rejected.
	 */
	public UserPreferenceChangeEvent(Object source, String key, String oldValue, String newValue) {
		super(source);
		this.key = key;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/** Returns the name of the changed preference. */
	public String getKey() {
		return key;
	}

	public String getOldValue() {
		return oldValue;
	}

	public String getNewValue() {
		return newValue;
	}
}
