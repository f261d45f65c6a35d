/*
 * Routes the target-of-opportunity fields held by TargetOfOpportunityAux through assignValue in
 * the same way as the proposal class. Getters return the superclass values, the setter and
 * NoValidation setter differ only in the flag they pass, and the _set methods write straight into
 * the superclass. getInstruments(true) creates a missing instruments container, and the nested
 * InstrumentsImpl exposes the instrument entries as a list of strings.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.TargetOfOpportunityAux;

@XmlType(name = "TargetOfOpportunityImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
public class TargetOfOpportunityImpl
	extends TargetOfOpportunityAux
{

	public TargetOfOpportunity.Instruments getInstruments()
	{
		return super.getInstruments();
	}

	/**
	 * Synchronized on this target of opportunity; when asked to ensure existence it creates the
	 * container through XmlElement.newInstance, stores it through the flag-true setter and
	 * re-reads the field.
	 */
	public synchronized TargetOfOpportunity.Instruments getInstruments(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getInstruments()== null)) {
			setInstruments(XmlElement.newInstance(TargetOfOpportunity.Instruments.class));
		}
		return getInstruments();
	}

	public void setInstruments(TargetOfOpportunity.Instruments value)
		throws IllegalArgumentException
	{
		assignValue("_setInstruments", TargetOfOpportunity.Instruments.class, getInstruments(), value, true);
	}

	public void setInstrumentsNoValidation(TargetOfOpportunity.Instruments value)
	{
		assignValue("_setInstruments", TargetOfOpportunity.Instruments.class, getInstruments(), value, false);
	}

	public void _setInstruments(TargetOfOpportunity.Instruments value)
	{
		super.setInstruments(value);
	}

	public String getReason()
	{
		return super.getReason();
	}

	public void setReason(String value)
		throws IllegalArgumentException
	{
		assignValue("_setReason", String.class, getReason(), value, true);
	}

	public void setReasonNoValidation(String value)
	{
		assignValue("_setReason", String.class, getReason(), value, false);
	}

	public void _setReason(String value)
	{
		super.setReason(value);
	}

	@XmlType(name = "FakeType-11", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
	public static class InstrumentsImpl
		extends TargetOfOpportunityAux.InstrumentsAux
	{


		/**
		 * Only maxOccurs is recorded, so at least one instrument is expected; entries are plain
		 * strings rather than child elements, and the unchecked cast checks only the list type.
		 */
		@Constraints({
			@Constraint(name = "maxOccurs", value = "unbounded"),
		})
		public XmlElementList<String> getInstrument()
		{
			return (XmlElementList<String> ) super.getInstrument();
		}

	}

}
