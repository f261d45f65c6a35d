/*
 * Declares operations for reading named database entries as string maps, checking whether an entry
 * is in the database, deciding on updates and assigning an entry to an XML element.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ContentNodeException;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This interface defines methods being used to handle database entries.
 *
 */
public interface DatabaseEntryHandler {

	List<String> orderedEntryNames();

	Map<String, String> entry(String entryName);

	boolean doUpdate();

	boolean isUpdateRecommended();

  boolean isUpdateRequired();

	boolean isInDatabase(String entryName);

	void assignEntry(String entryName, XmlElement entryElement) throws ContentNodeException;

}
