/*
 * Unchecked conversion failure whose message is always the same request to update the software,
 * whatever cause it wraps. The wrapped cause remains available for diagnosis.
 */
package za.ac.jaldelio.pipt.common.convert;

public class ConversionException extends RuntimeException {

	public ConversionException() {
		super();
	}

	public ConversionException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "The PIPT cannot handle the version of your proposal. You'll have to update the PIPT. Please go to http://astronomers.jaldelio.ac.za/software/ to download the latest version.";
	}
}
