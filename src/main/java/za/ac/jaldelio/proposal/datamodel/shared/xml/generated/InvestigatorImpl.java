/*
 * Holds an Investigator's Surname, Institute, Partner, Email, Phone, Name and Id. Each has a
 * getter over the inherited value, a public setter and a NoValidation setter that call assignValue
 * with the flags true and false, and a _setX method that calls the inherited setter directly.
 * Institute and Partner are child elements rather than strings, and their getX(boolean) overloads
 * can create an empty one on demand before returning it. The class also implements Referenceable.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Institute;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.InvestigatorAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Class representing the 'Investigator' element. The 'Investigator' element has an 'Id', 
 * an optional string sub-element 'Phone', a 'Partner' reference, the string sub-elements
 * 'Name', 'Surname' and 'Email', and an 'Institute' element.
 * <BR> {@link #getInstitute(boolean)} and {@link #getPartner(boolean)} create the respective
 * element if it doesn't exist and 'true' is passed as parameter.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="InvestigatorImpl")
public class InvestigatorImpl extends InvestigatorAux implements Referenceable {

	@Override
	public String getSurname() {
		return super.getSurname();
	}

	@Override
	public void setSurname(String value) throws IllegalArgumentException {
		assignValue("_setSurname", String.class, getSurname(), value, true);
	}

	public void setSurnameNoValidation(String value) {
		assignValue("_setSurname", String.class, getSurname(), value, false);
	}
	
	public void _setSurname(String value) {
		super.setSurname(value);
	}

	@Override
	public Institute getInstitute() {
		return super.getInstitute();
	}
	
	/**
	 * Synchronized on the investigator so that two concurrent callers of this method cannot both
	 * find Institute null and each create one. A new Institute from XmlElement.newInstance is
	 * stored through setInstitute, the flag-true path. The getter is then read again, so the
	 * caller gets whatever value that call left.
	 */
	public synchronized Institute getInstitute(boolean ensureExistence) {
		if (ensureExistence && getInstitute() == null) {
			setInstitute(XmlElement.newInstance(Institute.class));
		}
		// With ensureExistence false this simply returns the current Institute, which may be null.
		return getInstitute();
	}

	@Override
	public void setInstitute(Institute value) throws IllegalArgumentException {
		assignValue("_setInstitute", Institute.class, getInstitute(), value, true);
	}

	public void setInstituteNoValidation(Institute value) {
		assignValue("_setInstitute", Institute.class, getInstitute(), value, false);
	}
	
	public void _setInstitute(Institute value) {
		super.setInstitute(value);
	}

	@Override
	public ElementReference getPartner() {
		return super.getPartner();
	}

	/**
	 * Follows the same pattern as getInstitute(boolean): when Partner is missing and true is
	 * passed, it creates an empty ElementReference and stores it through setPartner.
	 */
	public synchronized ElementReference getPartner(boolean ensureExistence) {
		if (ensureExistence && getPartner() == null) {
			setPartner(XmlElement.newInstance(ElementReference.class));
		}
		return getPartner();
	}

	@Override
	public void setPartner(ElementReference value) throws IllegalArgumentException {
		assignValue("_setPartner", ElementReference.class, getPartner(), value, true);
	}

	public void setPartnerNoValidation(ElementReference value) {
		assignValue("_setPartner", ElementReference.class, getPartner(), value, false);
	}
	
	public void _setPartner(ElementReference value) {
		super.setPartner(value);
	}

	@Override
	public String getEmail() {
		return super.getEmail();
	}

	@Override
	public void setEmail(String value) throws IllegalArgumentException {
		assignValue("_setEmail", String.class, getEmail(), value, true);
	}

	public void setEmailNoValidation(String value) {
		assignValue("_setEmail", String.class, getEmail(), value, false);
	}
	
	public void _setEmail(String value) {
		super.setEmail(value);
	}

	/**
	 * Phone is the only sub-element marked optional here, by minOccurs 0.
	 */
	@Override
	@Constraints(@Constraint(name="minOccurs", value="0"))
	public String getPhone() {
		return super.getPhone();
	}

	@Override
	public void setPhone(String value) throws IllegalArgumentException {
		assignValue("_setPhone", String.class, getPhone(), value, true);
	}

	public void setPhoneNoValidation(String value) {
		assignValue("_setPhone", String.class, getPhone(), value, false);
	}
	
	public void _setPhone(String value) {
		super.setPhone(value);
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
	public String getId() {
		return super.getId();
	}

	@Override
	public void setId(String value) throws IllegalArgumentException {
		assignValue("_setId", String.class, getId(), value, true);
	}

	public void setIdNoValidation(String value) {
		assignValue("_setId", String.class, getId(), value, false);
	}

	@Override
	public void _setId(String value) {
		super.setId(value);
	}

}
