package za.ac.jaldelio.pipt.common;

/**
 * An error which shouldn't occur, i.e. a bug in the program.
 */
public class InternalError extends RuntimeException {

	/**
	 * Within this package, this class shadows java.lang.InternalError wherever the simple name is
	 * used.
	 */
	public InternalError(String message) {
		super("Internal error: " + message);
	}

	/**
	 * Throws an internal error with the given message.
	 */
	public static void raiseInternalError(String message) {
		throw new InternalError(message);
	}
}
