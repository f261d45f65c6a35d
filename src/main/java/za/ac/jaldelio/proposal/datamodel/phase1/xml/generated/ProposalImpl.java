/*
 * Routes every read and write of the phase 1 proposal fields held by ProposalAux through a fixed
 * pattern. Each property has a getter that returns the superclass value and a setter that hands
 * the current and new value to assignValue with the flag true. A NoValidation variant makes the
 * same call with false, and an underscore-prefixed _set method, named by string in those calls,
 * writes straight into the superclass. Child elements also get a synchronized getter that can
 * create a missing child, and repeating elements are exposed as XmlElementList casts of the
 * superclass lists. The two nested classes apply the same pattern to the observations and
 * instrument-configuration containers.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.ProposalAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

/**
 * Declared to JAXB under its own type name in the phase 1 namespace; this class adds no fields, so
 * all proposal state lives in ProposalAux and this class only decides which path each read and
 * write takes.
 */
@XmlType(name = "ProposalImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
public class ProposalImpl
	extends ProposalAux
{

	/**
	 * Plain pass-through to the superclass; the setters below read the current value through this
	 * same getter before calling assignValue, so overriding it would change the old value they
	 * report.
	 */
	public ProposalType getProposalType()
	{
		return super.getProposalType();
	}

	public void setProposalType(ProposalType value)
		throws IllegalArgumentException
	{
		// Arguments are the name of the matching _set method, the property class, the value read
		// just before the call, the new value and true; the string must keep matching the
		// _setProposalType method below, because nothing else in this class links the two.
		assignValue("_setProposalType", ProposalType.class, getProposalType(), value, true);
	}

	public void setProposalTypeNoValidation(ProposalType value)
	{
		// The only difference from setProposalType is the false flag, and this variant declares no
		// IllegalArgumentException.
		assignValue("_setProposalType", ProposalType.class, getProposalType(), value, false);
	}

	/**
	 * Bypasses assignValue entirely, so calling it directly skips whatever assignValue does with
	 * the old value, the new value and the flag.
	 */
	public void _setProposalType(ProposalType value)
	{
		super.setProposalType(value);
	}

	public Long getSemester()
	{
		return super.getSemester();
	}

	public void setSemester(Long value)
		throws IllegalArgumentException
	{
		// Semester is a boxed Long, so null is an acceptable argument and reaches assignValue
		// unchanged, and the current value passed alongside may itself be null.
		assignValue("_setSemester", Long.class, getSemester(), value, true);
	}

	public void setSemesterNoValidation(Long value)
	{
		assignValue("_setSemester", Long.class, getSemester(), value, false);
	}

	public void _setSemester(Long value)
	{
		super.setSemester(value);
	}

	/**
	 * minOccurs=0 records that the element may be absent from the document, so callers should
	 * expect an unset role.
	 */
	@Constraints({
		@Constraint(name = "minOccurs", value = "0"),
	})
	public String getSouthAfricanRole()
	{
		return super.getSouthAfricanRole();
	}

	public void setSouthAfricanRole(String value)
		throws IllegalArgumentException
	{
		assignValue("_setSouthAfricanRole", String.class, getSouthAfricanRole(), value, true);
	}

	public void setSouthAfricanRoleNoValidation(String value)
	{
		assignValue("_setSouthAfricanRole", String.class, getSouthAfricanRole(), value, false);
	}

	public void _setSouthAfricanRole(String value)
	{
		super.setSouthAfricanRole(value);
	}

	/**
	 * Only maxOccurs is recorded, so the XML Schema default minOccurs of one applies; there is no
	 * setter for this list, and callers add or remove time requests on the returned list itself.
	 */
	@Constraints({
		@Constraint(name = "maxOccurs", value = "unbounded"),
	})
	public XmlElementList<TimeRequest> getTimeRequest()
	{
		// The cast to XmlElementList is checked at run time only for the raw list type, so it
		// throws ClassCastException if the superclass holds some other List; the element type is
		// not checked.
		return (XmlElementList<TimeRequest> ) super.getTimeRequest();
	}

	@Constraints({
		@Constraint(name = "minOccurs", value = "0"),
	})
	public TargetOfOpportunity getTargetOfOpportunity()
	{
		return super.getTargetOfOpportunity();
	}

	/**
	 * Synchronized on this proposal so two callers passing true cannot both see null and each
	 * create a TargetOfOpportunity. With false it behaves like the plain getter and may return
	 * null.
	 */
	public synchronized TargetOfOpportunity getTargetOfOpportunity(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getTargetOfOpportunity()== null)) {
			// The new child is stored through the flag-true setter, and the field is re-read
			// afterwards, so the method returns whatever that setter actually stored, not
			// necessarily the instance created here.
			setTargetOfOpportunity(XmlElement.newInstance(TargetOfOpportunity.class));
		}
		return getTargetOfOpportunity();
	}

	public void setTargetOfOpportunity(TargetOfOpportunity value)
		throws IllegalArgumentException
	{
		assignValue("_setTargetOfOpportunity", TargetOfOpportunity.class, getTargetOfOpportunity(), value, true);
	}

	public void setTargetOfOpportunityNoValidation(TargetOfOpportunity value)
	{
		assignValue("_setTargetOfOpportunity", TargetOfOpportunity.class, getTargetOfOpportunity(), value, false);
	}

	public void _setTargetOfOpportunity(TargetOfOpportunity value)
	{
		super.setTargetOfOpportunity(value);
	}

	/**
	 * The default of false is only recorded here; this getter does not substitute it, so it
	 * returns exactly what the superclass holds.
	 */
	@Constraints({
		@Constraint(name = "default", value = "false"),
	})
	public Boolean isTimeCritical()
	{
		return super.isTimeCritical();
	}

	public void setTimeCritical(Boolean value)
		throws IllegalArgumentException
	{
		assignValue("_setTimeCritical", Boolean.class, isTimeCritical(), value, true);
	}

	public void setTimeCriticalNoValidation(Boolean value)
	{
		assignValue("_setTimeCritical", Boolean.class, isTimeCritical(), value, false);
	}

	public void _setTimeCritical(Boolean value)
	{
		super.setTimeCritical(value);
	}

	@Constraints({
		@Constraint(name = "default", value = "false"),
	})
	public Boolean isPriority4Proposal()
	{
		return super.isPriority4Proposal();
	}

	public void setPriority4Proposal(Boolean value)
		throws IllegalArgumentException
	{
		assignValue("_setPriority4Proposal", Boolean.class, isPriority4Proposal(), value, true);
	}

	public void setPriority4ProposalNoValidation(Boolean value)
	{
		assignValue("_setPriority4Proposal", Boolean.class, isPriority4Proposal(), value, false);
	}

	public void _setPriority4Proposal(Boolean value)
	{
		super.setPriority4Proposal(value);
	}

	/**
	 * Zero or more related theses are allowed, so an empty list is a valid state, unlike the time
	 * request list above.
	 */
	@Constraints({
		@Constraint(name = "minOccurs", value = "0"),
		@Constraint(name = "maxOccurs", value = "unbounded"),
	})
	public XmlElementList<RelatedThesis> getRelatedThesis()
	{
		return (XmlElementList<RelatedThesis> ) super.getRelatedThesis();
	}

	@Constraints({
		@Constraint(name = "minOccurs", value = "0"),
	})
	public ExternalFunding getExternalFunding()
	{
		return super.getExternalFunding();
	}

	/**
	 * Same create-on-demand pattern as getTargetOfOpportunity(boolean), here for the optional
	 * external funding child.
	 */
	public synchronized ExternalFunding getExternalFunding(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getExternalFunding()== null)) {
			setExternalFunding(XmlElement.newInstance(ExternalFunding.class));
		}
		return getExternalFunding();
	}

	public void setExternalFunding(ExternalFunding value)
		throws IllegalArgumentException
	{
		assignValue("_setExternalFunding", ExternalFunding.class, getExternalFunding(), value, true);
	}

	public void setExternalFundingNoValidation(ExternalFunding value)
	{
		assignValue("_setExternalFunding", ExternalFunding.class, getExternalFunding(), value, false);
	}

	public void _setExternalFunding(ExternalFunding value)
	{
		super.setExternalFunding(value);
	}

	@Constraints({
		@Constraint(name = "minOccurs", value = "0"),
		@Constraint(name = "maxOccurs", value = "unbounded"),
	})
	public XmlElementList<PreviousProposal> getPreviousProposal()
	{
		return (XmlElementList<PreviousProposal> ) super.getPreviousProposal();
	}

	/**
	 * Outreach carries no minOccurs annotation, so under the schema default it is a required
	 * child, even though the getter can still return null before one is set.
	 */
	public Outreach getOutreach()
	{
		return super.getOutreach();
	}

	/**
	 * Passing true is a way to obtain a writable outreach child without checking for null first;
	 * the lock is this proposal instance.
	 */
	public synchronized Outreach getOutreach(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getOutreach()== null)) {
			setOutreach(XmlElement.newInstance(Outreach.class));
		}
		return getOutreach();
	}

	public void setOutreach(Outreach value)
		throws IllegalArgumentException
	{
		assignValue("_setOutreach", Outreach.class, getOutreach(), value, true);
	}

	public void setOutreachNoValidation(Outreach value)
	{
		assignValue("_setOutreach", Outreach.class, getOutreach(), value, false);
	}

	public void _setOutreach(Outreach value)
	{
		super.setOutreach(value);
	}

	/**
	 * use=optional is the attribute form of optionality, where minOccurs is used for elements, so
	 * the principal investigator is an optional attribute of the proposal.
	 */
	@Constraints({
		@Constraint(name = "use", value = "optional"),
	})
	public String getPrincipalInvestigator()
	{
		return super.getPrincipalInvestigator();
	}

	public void setPrincipalInvestigator(String value)
		throws IllegalArgumentException
	{
		assignValue("_setPrincipalInvestigator", String.class, getPrincipalInvestigator(), value, true);
	}

	public void setPrincipalInvestigatorNoValidation(String value)
	{
		assignValue("_setPrincipalInvestigator", String.class, getPrincipalInvestigator(), value, false);
	}

	public void _setPrincipalInvestigator(String value)
	{
		super.setPrincipalInvestigator(value);
	}

	@Constraints({
		@Constraint(name = "use", value = "optional"),
	})
	public String getPrincipalContact()
	{
		return super.getPrincipalContact();
	}

	public void setPrincipalContact(String value)
		throws IllegalArgumentException
	{
		assignValue("_setPrincipalContact", String.class, getPrincipalContact(), value, true);
	}

	public void setPrincipalContactNoValidation(String value)
	{
		assignValue("_setPrincipalContact", String.class, getPrincipalContact(), value, false);
	}

	public void _setPrincipalContact(String value)
	{
		super.setPrincipalContact(value);
	}

	public String getAbstract()
	{
		return super.getAbstract();
	}

	public void setAbstract(String value)
		throws IllegalArgumentException
	{
		assignValue("_setAbstract", String.class, getAbstract(), value, true);
	}

	public void setAbstractNoValidation(String value)
	{
		assignValue("_setAbstract", String.class, getAbstract(), value, false);
	}

	public void _setAbstract(String value)
	{
		super.setAbstract(value);
	}

	public Proposal.Observations getObservations()
	{
		return super.getObservations();
	}

	/**
	 * Creates the observations container by asking XmlElement.newInstance for the nested
	 * Proposal.Observations type, not a concrete class.
	 */
	public synchronized Proposal.Observations getObservations(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getObservations()== null)) {
			setObservations(XmlElement.newInstance(Proposal.Observations.class));
		}
		return getObservations();
	}

	public void setObservations(Proposal.Observations value)
		throws IllegalArgumentException
	{
		assignValue("_setObservations", Proposal.Observations.class, getObservations(), value, true);
	}

	public void setObservationsNoValidation(Proposal.Observations value)
	{
		assignValue("_setObservations", Proposal.Observations.class, getObservations(), value, false);
	}

	public void _setObservations(Proposal.Observations value)
	{
		super.setObservations(value);
	}

	public Targets getTargets()
	{
		return super.getTargets();
	}

	public synchronized Targets getTargets(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getTargets()== null)) {
			setTargets(XmlElement.newInstance(Targets.class));
		}
		return getTargets();
	}

	public void setTargets(Targets value)
		throws IllegalArgumentException
	{
		assignValue("_setTargets", Targets.class, getTargets(), value, true);
	}

	public void setTargetsNoValidation(Targets value)
	{
		assignValue("_setTargets", Targets.class, getTargets(), value, false);
	}

	public void _setTargets(Targets value)
	{
		super.setTargets(value);
	}

	public Partners getPartners()
	{
		return super.getPartners();
	}

	public synchronized Partners getPartners(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getPartners()== null)) {
			setPartners(XmlElement.newInstance(Partners.class));
		}
		return getPartners();
	}

	public void setPartners(Partners value)
		throws IllegalArgumentException
	{
		assignValue("_setPartners", Partners.class, getPartners(), value, true);
	}

	public void setPartnersNoValidation(Partners value)
	{
		assignValue("_setPartners", Partners.class, getPartners(), value, false);
	}

	public void _setPartners(Partners value)
	{
		super.setPartners(value);
	}

	public Investigators getInvestigators()
	{
		return super.getInvestigators();
	}

	public synchronized Investigators getInvestigators(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getInvestigators()== null)) {
			setInvestigators(XmlElement.newInstance(Investigators.class));
		}
		return getInvestigators();
	}

	public void setInvestigators(Investigators value)
		throws IllegalArgumentException
	{
		assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, true);
	}

	public void setInvestigatorsNoValidation(Investigators value)
	{
		assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, false);
	}

	public void _setInvestigators(Investigators value)
	{
		super.setInvestigators(value);
	}

	public String getSchemaVersion()
	{
		return super.getSchemaVersion();
	}

	public void setSchemaVersion(String value)
		throws IllegalArgumentException
	{
		assignValue("_setSchemaVersion", String.class, getSchemaVersion(), value, true);
	}

	public void setSchemaVersionNoValidation(String value)
	{
		assignValue("_setSchemaVersion", String.class, getSchemaVersion(), value, false);
	}

	public void _setSchemaVersion(String value)
	{
		super.setSchemaVersion(value);
	}

	public String getCode()
	{
		return super.getCode();
	}

	public void setCode(String value)
		throws IllegalArgumentException
	{
		assignValue("_setCode", String.class, getCode(), value, true);
	}

	public void setCodeNoValidation(String value)
	{
		assignValue("_setCode", String.class, getCode(), value, false);
	}

	public void _setCode(String value)
	{
		super.setCode(value);
	}

	public String getTitle()
	{
		return super.getTitle();
	}

	public void setTitle(String value)
		throws IllegalArgumentException
	{
		assignValue("_setTitle", String.class, getTitle(), value, true);
	}

	public void setTitleNoValidation(String value)
	{
		assignValue("_setTitle", String.class, getTitle(), value, false);
	}

	public void _setTitle(String value)
	{
		super.setTitle(value);
	}

	/**
	 * fixed=1 records that the schema pins the phase to 1 for this phase 1 model; setPhase itself
	 * accepts any Long, so any rejection of another value would have to come from assignValue when
	 * the flag is true.
	 */
	@Constraints({
		@Constraint(name = "fixed", value = "1"),
	})
	public Long getPhase()
	{
		return super.getPhase();
	}

	public void setPhase(Long value)
		throws IllegalArgumentException
	{
		assignValue("_setPhase", Long.class, getPhase(), value, true);
	}

	public void setPhaseNoValidation(Long value)
	{
		assignValue("_setPhase", Long.class, getPhase(), value, false);
	}

	public void _setPhase(Long value)
	{
		super.setPhase(value);
	}

	public Proposal.InstrumentConfigurations getInstrumentConfigurations()
	{
		return super.getInstrumentConfigurations();
	}

	/**
	 * Same create-on-demand pattern for the instrument configurations container, which has no
	 * minOccurs annotation and so is required under the schema default.
	 */
	public synchronized Proposal.InstrumentConfigurations getInstrumentConfigurations(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getInstrumentConfigurations()== null)) {
			setInstrumentConfigurations(XmlElement.newInstance(Proposal.InstrumentConfigurations.class));
		}
		return getInstrumentConfigurations();
	}

	public void setInstrumentConfigurations(Proposal.InstrumentConfigurations value)
		throws IllegalArgumentException
	{
		assignValue("_setInstrumentConfigurations", Proposal.InstrumentConfigurations.class, getInstrumentConfigurations(), value, true);
	}

	public void setInstrumentConfigurationsNoValidation(Proposal.InstrumentConfigurations value)
	{
		assignValue("_setInstrumentConfigurations", Proposal.InstrumentConfigurations.class, getInstrumentConfigurations(), value, false);
	}

	public void _setInstrumentConfigurations(Proposal.InstrumentConfigurations value)
	{
		super.setInstrumentConfigurations(value);
	}

	public ScientificJustification getScientificJustification()
	{
		return super.getScientificJustification();
	}

	public synchronized ScientificJustification getScientificJustification(boolean ensureExistence)
	{
		if ((ensureExistence)&&(getScientificJustification()== null)) {
			setScientificJustification(XmlElement.newInstance(ScientificJustification.class));
		}
		return getScientificJustification();
	}

	public void setScientificJustification(ScientificJustification value)
		throws IllegalArgumentException
	{
		assignValue("_setScientificJustification", ScientificJustification.class, getScientificJustification(), value, true);
	}

	public void setScientificJustificationNoValidation(ScientificJustification value)
	{
		assignValue("_setScientificJustification", ScientificJustification.class, getScientificJustification(), value, false);
	}

	public void _setScientificJustification(ScientificJustification value)
	{
		super.setScientificJustification(value);
	}

	/**
	 * Unlike isTimeCritical and isPriority4Proposal, no default is recorded for this flag, so an
	 * unset value has no declared fallback.
	 */
	public Boolean isFinal()
	{
		return super.isFinal();
	}

	public void setFinal(Boolean value)
		throws IllegalArgumentException
	{
		assignValue("_setFinal", Boolean.class, isFinal(), value, true);
	}

	public void setFinalNoValidation(Boolean value)
	{
		assignValue("_setFinal", Boolean.class, isFinal(), value, false);
	}

	public void _setFinal(Boolean value)
	{
		super.setFinal(value);
	}

	public Long getYear()
	{
		return super.getYear();
	}

	public void setYear(Long value)
		throws IllegalArgumentException
	{
		assignValue("_setYear", Long.class, getYear(), value, true);
	}

	public void setYearNoValidation(Long value)
	{
		assignValue("_setYear", Long.class, getYear(), value, false);
	}

	public void _setYear(Long value)
	{
		super.setYear(value);
	}

	/**
	 * Static nested class, so it holds no reference to an enclosing proposal. It carries one
	 * observing-conditions child and a repeating list of observations, with the same getter,
	 * setter and _set routing as the outer class.
	 */
	@XmlType(name = "FakeType-13", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
	public static class ObservationsImpl
		extends ProposalAux.ObservationsAux
	{


		public ObservingConditions getObservingConditions()
		{
			return super.getObservingConditions();
		}

		/**
		 * Synchronized on this observations container rather than on the proposal that owns it, so
		 * it does not exclude a concurrent getObservations(true) on the proposal.
		 */
		public synchronized ObservingConditions getObservingConditions(boolean ensureExistence)
		{
			if ((ensureExistence)&&(getObservingConditions()== null)) {
				setObservingConditions(XmlElement.newInstance(ObservingConditions.class));
			}
			return getObservingConditions();
		}

		public void setObservingConditions(ObservingConditions value)
			throws IllegalArgumentException
		{
			assignValue("_setObservingConditions", ObservingConditions.class, getObservingConditions(), value, true);
		}

		public void setObservingConditionsNoValidation(ObservingConditions value)
		{
			assignValue("_setObservingConditions", ObservingConditions.class, getObservingConditions(), value, false);
		}

		public void _setObservingConditions(ObservingConditions value)
		{
			super.setObservingConditions(value);
		}

		/**
		 * minOccurs=0 means an observations container with an empty observation list is still
		 * valid.
		 */
		@Constraints({
			@Constraint(name = "minOccurs", value = "0"),
			@Constraint(name = "maxOccurs", value = "unbounded"),
		})
		public XmlElementList<Observation> getObservation()
		{
			return (XmlElementList<Observation> ) super.getObservation();
		}

	}

	@XmlType(name = "FakeType-14", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
	public static class InstrumentConfigurationsImpl
		extends ProposalAux.InstrumentConfigurationsAux
	{


		/**
		 * Only maxOccurs is recorded, so at least one instrument configuration is expected under
		 * the schema default; there is no setter, so the returned list is the only way to change
		 * the entries.
		 */
		@Constraints({
			@Constraint(name = "maxOccurs", value = "unbounded"),
		})
		public XmlElementList<InstrumentConfiguration> getInstrumentConfiguration()
		{
			return (XmlElementList<InstrumentConfiguration> ) super.getInstrumentConfiguration();
		}

	}

}
