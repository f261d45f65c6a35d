/*
 * Listener that receives an AddEvent carrying the added object as its source.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventListener;

public interface AddListener extends EventListener {
	
	public void added(AddEvent addEvent);

}
