/*
 * Splits a decimal degree value into a sign plus whole degrees, whole arcminutes and fractional
 * arcseconds of its absolute value.
 */
package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

public class DecimalDegreesToDegreesMinSec {

	private Sign sign;
	private int degrees;
	private int arcminutes;
	private double arcseconds;

	public DecimalDegreesToDegreesMinSec(double decimalValue) {
		sign = decimalValue < 0 ? Sign.MINUS : Sign.PLUS;
		decimalValue = Math.abs(decimalValue);

		degrees = (int) Math.floor(decimalValue);
		arcminutes = (int) Math.floor(60 * (decimalValue - degrees));
		// Example: -12.51 gives MINUS, 12 degrees, 30 arcminutes and about 36.0 arcseconds.
		arcseconds = 3600 * (decimalValue - degrees - arcminutes / 60.0);
	}

	public Sign getSign() {
		return sign;
	}

	public int getDegrees() {
		return degrees;
	}

	public int getArcminutes() {
		return arcminutes;
	}

	public double getArcseconds() {
		return arcseconds;
	}

}
