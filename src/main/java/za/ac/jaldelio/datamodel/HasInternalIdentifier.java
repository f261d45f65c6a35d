package za.ac.jaldelio.datamodel;

/**
 * <P>
 * Implemented by objects which have an internal ID which they can reveal on demand.
 * </P>
 */
public interface HasInternalIdentifier {
	/**
	 * The leading underscore marks the internal identifier; ElementDescription uses it for
	 * equality and hashing.
	 */
	String _id();
}
