package za.ac.jaldelio.pipt.common;

/**
 * Every kind of change except NONE comes as a COMPLETE and INCOMPLETE pair, so code switching on
 * this enum must handle both values of each pair.
 */
public enum SchemaNodeChangeType {
	/**
	 * Update changes when the schema node is already setup correctly (values
	 * changed by the user)
	 */
	RENDERED_COMPLETE, RENDERED_INCOMPLETE, 
	/**
	 * ADDED changes show the size of the list to be below the minimum so that
	 * additional rows should be added to this group -- need to specify the
	 * lower bounds count as well as the nodes to add to try and represent
	 */
	ADDED_COMPLETE, ADDED_INCOMPLETE, 
	/**
	 * REMOVED changes show the size of the list to be above the maximum so that
	 * rows should be removed from this group -- need to specify what is the
	 * current node list (can remove from the end)
	 */
	REMOVED_COMPLETE, REMOVED_INCOMPLETE, 
	/**
	 * NONE signifies that the current list of groups is okay -- keep it
	 * unchanged
	 */
	NONE
}
