/*
 * Turns a Moon brightness category into an illuminated-fraction value and hands every constraint
 * evaluation to a MoonIlluminatedFractionTimeIntervalConstraint built from it, sampled at a
 * 600-second resolution.
 */
package za.ac.jaldelio.pipt.manager.visibility;

import java.util.Date;

import za.ac.jaldelio.pipt.common.visibility.MoonIlluminatedFractionTimeIntervalConstraint;
import za.ac.jaldelio.pipt.common.visibility.TimeIntervalConstraint;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class MoonBrightnessTimeIntervalConstraint extends TimeIntervalConstraint {

	private MoonIlluminatedFractionTimeIntervalConstraint moonConstraint;

	/**
	 * DARK, GRAY and BRIGHT map to 0.15, 0.85 and 1.0; any other value, such as ANY, throws
	 * UnsupportedOperationException before the delegate is created.
	 */
	public MoonBrightnessTimeIntervalConstraint(Moon moon) {
		double illuminatedFraction;
		switch (moon) {
		case DARK:
			illuminatedFraction = 0.15;
			break;
		case GRAY:
			illuminatedFraction = 0.85;
			break;
		case BRIGHT:
			illuminatedFraction = 1.0;
			break;
		default:
			throw new UnsupportedOperationException("The Moon value " + moon + " is unsupported");
		}

		moonConstraint = new MoonIlluminatedFractionTimeIntervalConstraint(illuminatedFraction);
	}

	@Override
	public double constraint(Date t) {
		return moonConstraint.constraint(t);
	}

	@Override
	public double resolution() {
		// one time every 10 minutes
		return 600;
	}

}
