/*
 * Extends the generated NirAux base for the NIR phase-2 element and sends every property write
 * through the inherited assignValue call instead of writing the field directly. Each setter passes
 * assignValue the name of a matching underscore method, the property type, the current value read
 * through the getter, and the new value. The underscore method then stores the value through the
 * base class setter. The plain setters pass true as the last flag and the NoValidation variants
 * pass false.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibration;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirConfig;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirProcedure;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirImpl")
public class NirImpl extends NirAux implements Referenceable {
	
	/**
	 * The constraint annotations record that zero or more calibrations are allowed, so an empty
	 * list is valid. The return narrows the base type's list to the XmlElementList view.
	 */
	@Override
	@Constraints({ @Constraint(name = "minOccurs", value = "0"),
			@Constraint(name = "maxOccurs", value = "unbounded") })
	public XmlElementList<NirCalibration> getNirCalibration() {
		return (XmlElementList<NirCalibration>) super.getNirCalibration();
	}

	@Override
	public NirConfig getNirConfig() {
		return super.getNirConfig();
	}

	/**
	 * Synchronized so that two threads calling this method on the same object cannot both see null
	 * and both create a config. With false it acts like the plain getter and can return null.
	 */
	public synchronized NirConfig getNirConfig(boolean ensureExistence) {
		if (ensureExistence) {
			if (this.getNirConfig() == null) {
				// The new element goes through setNirConfig, so it takes the same assignValue
				// path, with the flag true, as any caller's write.
				this.setNirConfig(XmlElement.newInstance(NirConfig.class));
			}
		}
		return this.getNirConfig();
	}
	@Override
	public void setNirConfig(NirConfig value) throws IllegalArgumentException {
		// The string must match the underscore method's name exactly, so renaming one without the
		// other only fails at run time, not at compile time.
		assignValue("_setNirConfig", NirConfig.class, this.getNirConfig(), value, true);	
	}
	public void setNirConfigNoValidation(NirConfig value) {
		assignValue("_setNirConfig", NirConfig.class, this.getNirConfig(), value, false);	
	}

	// invoked by name via assignValue
	public void _setNirConfig(NirConfig value) {
		super.setNirConfig(value);
	}	

	@Override
	public NirProcedure getNirProcedure() {
		return super.getNirProcedure();
	}

	public synchronized NirProcedure getNirProcedure(boolean ensureExistence) {
		if (ensureExistence) {
			if (this.getNirProcedure() == null) {
				this.setNirProcedure(XmlElement.newInstance(NirProcedure.class));
			}
		}
		return this.getNirProcedure();
	}
	@Override
	public void setNirProcedure(NirProcedure value) throws IllegalArgumentException {
		assignValue("_setNirProcedure", NirProcedure.class, this.getNirProcedure(), value, true);	
	}
	public void setNirProcedureNoValidation(NirProcedure value) {
		assignValue("_setNirProcedure", NirProcedure.class, this.getNirProcedure(), value, false);	
	}

	// invoked by name via assignValue
	public void _setNirProcedure(NirProcedure value) {
		super.setNirProcedure(value);
	}	

	@Override
	public Long getCycles() {
		return super.getCycles();
	}

	@Override
	public void setCycles(Long value) throws IllegalArgumentException {
		assignValue("_setCycles", Long.class, this.getCycles(), value, true);	
	}
	public void setCyclesNoValidation(Long value) {
		assignValue("_setCycles", Long.class, this.getCycles(), value, false);	
	}

	// invoked by name via assignValue
	public void _setCycles(Long value) {
		super.setCycles(value);
	}	

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public void setName(String value) throws IllegalArgumentException {
		assignValue("_setName", String.class, this.getName(), value, true);	
	}
	public void setNameNoValidation(String value) {
		assignValue("_setName", String.class, this.getName(), value, false);	
	}

	// invoked by name via assignValue
	public void _setName(String value) {
		super.setName(value);
	}	

	@Override
	public String getId() {
		return super.getId();
	}

	@Override
	public void setId(String value) throws IllegalArgumentException {
		assignValue("_setId", String.class, this.getId(), value, true);	
	}
	public void setIdNoValidation(String value) {
		assignValue("_setId", String.class, this.getId(), value, false);	
	}

	// invoked by name via assignValue
	@Override
	public void _setId(String value) {
		// The @Override above shows that a supertype also declares _setId. Unlike the other
		// underscore setters, this one can therefore be reached through that type as well.
		super.setId(value);
	}	

}
