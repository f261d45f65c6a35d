/*
 * Wraps the JAXB-bound MaximumLunarPhase, a Double value with a Units string. Each public setter
 * and its NoValidation twin go through assignValue with the flag true or false, while _setUnits
 * and _setValue call the inherited setters directly.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.MaximumLunarPhaseAux;

/**
 * Class representing the 'MaximumLunarPhase' element, which has a value and the fixed units '%'.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="MaximumLunarPhaseImpl")
public class MaximumLunarPhaseImpl extends MaximumLunarPhaseAux {

	/**
	 * The fixed "%" is recorded only as a Constraint annotation; setUnits below does not check the
	 * value itself but hands any string to assignValue.
	 */
	@Override
	@Constraints(@Constraint(name="fixed", value="%"))
	public String getUnits() {
		return super.getUnits();
	}

	@Override
	public void setUnits(String value) throws IllegalArgumentException {
		assignValue("_setUnits", String.class, getUnits(), value, true);
	}

	public void setUnitsNoValidation(String value) {
		assignValue("_setUnits", String.class, getUnits(), value, false);
	}
	
	public void _setUnits(String value) {
		super.setUnits(value);
	}

	@Override
	public Double getValue() {
		return super.getValue();
	}

	@Override
	public void setValue(Double value) throws IllegalArgumentException {
		assignValue("_setValue", Double.class, getValue(), value, true);
	}

	public void setValueNoValidation(Double value) {
		assignValue("_setValue", Double.class, getValue(), value, false);
	}
	
	public void _setValue(Double value) {
		super.setValue(value);
	}

}
