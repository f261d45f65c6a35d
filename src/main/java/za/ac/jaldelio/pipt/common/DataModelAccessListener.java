package za.ac.jaldelio.pipt.common;

/**
 * This interface is intended to be implemented by classes which are interested in
 * events fired by {@link DataModelAccess} instances.
 * 
 */
public interface DataModelAccessListener {

	/**
	 * The source of the event is the DataModelAccess that fired it.
	 */
	void dataModelAccessed(DataModelAccessEvent event);

}
