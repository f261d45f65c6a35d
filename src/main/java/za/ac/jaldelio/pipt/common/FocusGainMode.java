package za.ac.jaldelio.pipt.common;

/**
 * Tells how a component gained the focus.
 */
public interface FocusGainMode {

	/** Whether the focus was gained by pressing the tab key. */
	boolean isFocusGainedByTabKey();
}
