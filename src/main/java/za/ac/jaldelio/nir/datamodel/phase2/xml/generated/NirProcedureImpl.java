/*
 * Extends the generated NirProcedureAux base for a NIR procedure and uses the same write path as
 * NirImpl. Each setter calls the inherited assignValue with the name of an underscore method that
 * stores into the base, the value type, the old value and the new value, plus a flag that is true
 * for the plain setter and false for the NoValidation one. The getter taking ensureExistence
 * creates a missing dither pattern on demand under the instance lock.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherPattern;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirProcedureAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedureImpl")
public class NirProcedureImpl extends NirProcedureAux {

	@Override
	public DitherPattern getDitherPattern() {
		return super.getDitherPattern();
	}

	public synchronized DitherPattern getDitherPattern(boolean ensureExistence) {
		if (ensureExistence) {
			if (this.getDitherPattern() == null) {
				this.setDitherPattern(XmlElement.newInstance(DitherPattern.class));
			}
		}
		return this.getDitherPattern();
	}
	@Override
	public void setDitherPattern(DitherPattern value) throws IllegalArgumentException {
		assignValue("_setDitherPattern", DitherPattern.class, this.getDitherPattern(), value, true);	
	}
	public void setDitherPatternNoValidation(DitherPattern value) {
		assignValue("_setDitherPattern", DitherPattern.class, this.getDitherPattern(), value, false);	
	}

	// invoked by name via assignValue
	public void _setDitherPattern(DitherPattern value) {
		super.setDitherPattern(value);
	}	

	/**
	 * The default constraint records Normal as the schema default. This getter adds no default of
	 * its own and returns whatever the base holds.
	 */
	@Override
	@Constraints({ @Constraint(name = "default", value = "Normal") })
	public NirProcedureType getProcedureType() {
		return super.getProcedureType();
	}

	@Override
	public void setProcedureType(NirProcedureType value) throws IllegalArgumentException {
		assignValue("_setProcedureType", NirProcedureType.class, this.getProcedureType(), value, true);	
	}
	public void setProcedureTypeNoValidation(NirProcedureType value) {
		assignValue("_setProcedureType", NirProcedureType.class, this.getProcedureType(), value, false);	
	}

	// invoked by name via assignValue
	public void _setProcedureType(NirProcedureType value) {
		super.setProcedureType(value);
	}	

}
