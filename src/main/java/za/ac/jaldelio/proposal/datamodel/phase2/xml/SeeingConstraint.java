/*
 * Checks a Phase 2 seeing constraint, which has a minimum and a maximum seeing, for rules the XML
 * schema cannot express: the range must not be reversed, and the maximum must not be too small by
 * SeeingValue's test.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.SeeingConstraintImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SeeingConstraint")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SeeingConstraint")
public class SeeingConstraint extends SeeingConstraintImpl {

	public SeeingConstraint() {
		init();
	}

	@Override
	protected void customInit() {

	}

	@Override
	public void performNonSchemaChecking() throws NonSchemaValidationException {
		// Passing true to the getters is what lets getValue() be called here without a null check
		// on the returned object.
		Double minimumSeeingValue = getMinimum(true).getValue();
		Double maximumSeeingValue = getMaximum(true).getValue();
		// A missing bound skips the range check. Example: a minimum of 2.0 with a maximum of 1.8
		// fails, while equal values pass.
		if (minimumSeeingValue != null && maximumSeeingValue != null && maximumSeeingValue < minimumSeeingValue) {
			String message = "The maximum seeing must not be less than the minimum seeing.";
			throw new NonSchemaValidationException("The maximum seeing must not be less than the minimum seeing.", false);
		}
		// The range check runs first, so a reversed range is reported before a maximum that is too
		// small.
		if (SeeingValue.isSeeingTooSmall(getMaximum())) {
			throw new NonSchemaValidationException("The seeing must be at least 1.5 arcseconds.", true);
		}
	}
}
