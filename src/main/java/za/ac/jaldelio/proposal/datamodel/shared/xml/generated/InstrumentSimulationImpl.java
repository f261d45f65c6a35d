/*
 * Wraps the JAXB-bound InstrumentSimulation with its Comments, Name and Path strings. Each
 * property has a getter that returns the inherited value and a public setter and a NoValidation
 * setter. Both setters call assignValue with the old and new value and differ only in the final
 * flag. Each property also has a _setX method, which assignValue is told to use by name and which
 * calls the inherited setter directly.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.InstrumentSimulationAux;

/**
 * Class representing the 'InstrumentSimulation' element. It has the string sub-elements 'Name' and
 * 'Path' and an optional string sub-element 'Comments'.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="InstrumentSimulationImpl")
public class InstrumentSimulationImpl extends InstrumentSimulationAux {

	/**
	 * Only Comments carries the minOccurs 0 constraint, so it is the optional sub-element; Name
	 * and Path have none.
	 */
	@Override
	@Constraints(@Constraint(name="minOccurs", value="0"))
	public String getComments() {
		return super.getComments();
	}

	@Override
	public void setComments(String value) throws IllegalArgumentException {
		assignValue("_setComments", String.class, getComments(), value, true);
	}

	public void setCommentsNoValidation(String value) {
		assignValue("_setComments", String.class, getComments(), value, false);
	}
	
	public void _setComments(String value) {
		super.setComments(value);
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

	@Override
	public String getPath() {
		return super.getPath();
	}

	@Override
	public void setPath(String value) throws IllegalArgumentException {
		// The string "_setPath" must match the method below exactly, because the compiler does not
		// check it.
		assignValue("_setPath", String.class, getPath(), value, true);
	}

	public void setPathNoValidation(String value) {
		assignValue("_setPath", String.class, getPath(), value, false);
	}
	
	public void _setPath(String value) {
		super.setPath(value);
	}

}
