package za.ac.jaldelio.pipt.common.gui;

import java.awt.Cursor;

/**
 * Implemented by top-level application windows so that shared code can flush pending input and
 * switch the cursor.
 */
public interface ApplicationFrame{
	/**
	 * Ensure that any input field that is not currently committed is updated in the underlying
	 * data model.
	 */
	void ensureUpdatedValues();
	
	/**
	 * Sets the cursor according to the given argument
	 * @param cursor the new cursor
	 */
	void setCursor(Cursor cursor);
	
	/**
	 * return the current cursor
	 * @return the current cursor
	 */
	Cursor getCursor();
	
	
	/**
	 * Identifier under which form listeners for this frame are registered.
	 */
	String getFormListenerId();
}
