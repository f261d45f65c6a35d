/*
 * Wraps the JAXB-bound Institute, which has a required Name and an optional Department. Each
 * public setter and its NoValidation twin go through assignValue with the flag true or false,
 * while each _setX method calls the inherited setter directly.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.InstituteAux;

/**
 * Class representing the 'Institute' element. The 'Institute' element has a 'Name' element
 * and an optional 'Department' element.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="InstituteImpl")
public class InstituteImpl extends InstituteAux {

	/**
	 * minOccurs 0 is recorded as a Constraint annotation on this getter, so Department may be
	 * absent; Name carries no such constraint.
	 */
	@Override
	@Constraints(@Constraint(name="minOccurs", value="0"))
	public String getDepartment() {
		return super.getDepartment();
	}

	@Override
	public void setDepartment(String value) throws IllegalArgumentException {
		assignValue("_setDepartment", String.class, getDepartment(), value, true);
	}

	public void setDepartmentNoValidation(String value) {
		assignValue("_setDepartment", String.class, getDepartment(), value, false);
	}
	
	public void _setDepartment(String value) {
		super.setDepartment(value);
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public void setName(String value) throws IllegalArgumentException {
		assignValue("_setName", String.class, getName(), value, true);
	}

	public void setNameNoValidation(String value) {
		assignValue("_setName", String.class, getName(), value, false);
	}
	
	public void _setName(String value) {
		super.setName(value);
	}

}
