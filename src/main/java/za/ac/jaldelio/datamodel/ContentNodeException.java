/*
 * Unchecked exception for content node failures, carrying a message, a cause, or both.
 */
package za.ac.jaldelio.datamodel;

public class ContentNodeException extends RuntimeException {

	public ContentNodeException(String message) {
		super(message);
	}

	public ContentNodeException(Throwable cause) {
		super(cause);
	}
	
	public ContentNodeException(String message, Throwable cause) {
		super(message, cause);
	}
}
