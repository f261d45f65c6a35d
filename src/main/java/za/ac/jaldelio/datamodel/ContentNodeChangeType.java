package za.ac.jaldelio.datamodel;

/**
 * The types of changes that may happen to a content node of the proposal: The content node may be added,
 * its XmlElement may be replaced and the node may be removed.
 *
 */
public enum ContentNodeChangeType {
	/**
	 * Kind of change to a proposal content node.
	 */
	ADD, REPLACE, REMOVE;
}
