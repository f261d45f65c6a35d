package za.ac.jaldelio.pipt.common;

/**
 * Provides the id under which form components register their element change listeners, so that
 * the listeners of all forms can be told apart from other listeners.
 */
public class FormListenerId {

	private static final String FORM_LISTENER_ID = "FormListener";

	/**
	 * All forms share this one id.
	 */
	public static String getFormListenerId() {
		return FORM_LISTENER_ID;
	}
}
