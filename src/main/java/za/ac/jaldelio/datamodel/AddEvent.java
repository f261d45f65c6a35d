/*
 * Event whose source is the object that was just added.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventObject;

public class AddEvent extends EventObject {
	public AddEvent(Object addedObject) {
		super(addedObject);
	}
}
