/*
 * Routes the inherited semester, units and exposure-time setters through assignValue, passing the
 * name of a matching underscore setter, the value's class, the current value and the new one. The
 * plain setters pass true as the last argument and the NoValidation variants pass false. The
 * underscore setters write straight to the superclass.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.SemesterExposureTimeAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "SemesterExposureTimeImpl")
public class SemesterExposureTimeImpl extends SemesterExposureTimeAux {
	
	@Override
	public Long getSemester() {
		return super.getSemester();
	}
	@Override
	public void setSemester(Long value) throws IllegalArgumentException {
		// the setter is looked up by name and called by assignValue
		assignValue("_setSemester", Long.class, getSemester(), value, true);
	}
	public void setSemesterNoValidation(Long value) {
		assignValue("_setSemester", Long.class, getSemester(), value, false);
	}
	/**
	 * Keep this exact name, since both semester setters pass it to assignValue as the string
	 * "_setSemester"; renaming it breaks them.
	 */
	public void _setSemester(Long value) {
		super.setSemester(value);
	}
	

	@Override
	@Constraints(@Constraint(value="seconds", name="fixed"))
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

	/**
	 * exposure time for the semester
	 */
	@Override
	public Double getValue() {
		return super.getValue();
	}
	@Override
	public void setValue(Double value) throws IllegalArgumentException {
		// getValue() is read before the write, so assignValue receives both the old and the new
		// exposure time.
		assignValue("_setValue", Double.class, getValue(), value, true);
	}
	public void setValueNoValidation(Double value) {
		assignValue("_setValue", Double.class, getValue(), value, false);
	}
	public void _setValue(Double value) {
		super.setValue(value);
	}
}
