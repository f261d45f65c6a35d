package za.ac.jaldelio.pipt.rss.view;

import za.ac.jaldelio.pipt.common.gui.RequiredCheckedTextField;

/**
 * This class defines a text field for SNR values specifically for RSS - the value must be a positive
 * double.
 */
@SuppressWarnings("serial")
public class SNRTextField extends RequiredCheckedTextField {
	@Override
	protected void checkValue(String value) throws Exception {
		String error = null;
		try {
			double snr = Double.parseDouble(value);
			// Zero and negative values are rejected, so only values strictly above 0 pass the sign
			// check.
			if (snr <= 0) {
				error = "The signal-to-noise ratio must be a positive number.";
			}
		}
		catch (NumberFormatException exception) {
			// Unparseable text gets its own message quoting the input. Both kinds of error leave
			// checkValue as a plain Exception.
			error = "'" + value + "' is no valid value for a signal-to-noise ratio.";
		}
		if (error != null) {
			throw new Exception(error);
		}
	}
}
