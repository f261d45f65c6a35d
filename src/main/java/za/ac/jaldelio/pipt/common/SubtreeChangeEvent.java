/*
 * Event object holding only its source, for SubtreeChangeListener callbacks.
 */
package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

public class SubtreeChangeEvent extends EventObject {
	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public SubtreeChangeEvent(Object source)
	{
		super(source);
	}
}
