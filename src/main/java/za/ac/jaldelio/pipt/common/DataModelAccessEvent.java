package za.ac.jaldelio.pipt.common;

import java.util.EventObject;

/**
 * This class represents events fired by {@link DataModelAccess} instances.
 * 
 */
public class DataModelAccessEvent extends EventObject {

	public DataModelAccessEvent(DataModelAccess source) {
		// The firing DataModelAccess is available through getSource().
		super(source);
	}

}
