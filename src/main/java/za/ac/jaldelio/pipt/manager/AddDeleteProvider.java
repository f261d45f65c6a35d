/*
 * Lets a component choose the index for a new XML element, given append/add flags and the element
 * class, and say whether it allows deletion.
 */
package za.ac.jaldelio.pipt.manager;

import za.ac.jaldelio.datamodel.XmlElement;

public interface AddDeleteProvider {
	
	int addIndex(boolean append, boolean add, Class<? extends XmlElement> classObject, XmlElement element);
	
	boolean isDeletionAllowed();
}
