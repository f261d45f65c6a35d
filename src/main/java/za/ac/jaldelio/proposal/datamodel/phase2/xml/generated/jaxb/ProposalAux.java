package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockCode;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

/**
 * Field access means JAXB reads and writes the fields directly and never calls these getters or
 * setters, so the lazy list creation below does not run while unmarshalling. A list element that
 * is absent from the document leaves its field null until its getter is first called.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "proposalType",
        "proposalSemester", "scientificJustification", "year", "semester", "phase", "targetOfOpportunity",
        "relatedThesis", "externalFunding", "previousProposal", "proprietaryPeriod", "partners", "investigators",
        "targets", "instrumentConfigurations", "pools", "blocks", "subBlocks", "subSubBlocks", "calibrationBlocks", "pointings",
        "observations", "acquisitions", "telescopeConfigurations", "payloadConfigurations", "timeAllocations",
        "blockVisits", "blockCodes", "phase1Info", "detail" })
@XmlRootElement(name = "ProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class ProposalAux extends Phase2XmlElement {

	// XmlSchemaType string writes the enum as its text value rather than as a nested element.
	@XmlElement(name = "ProposalType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	@XmlSchemaType(name = "string")
	protected ProposalType proposalType;
	// This is a list, so the element may repeat. Each occurrence is unmarshalled into its own
	// entry, in document order.
	@XmlElement(name = "ProposalSemester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected List<ProposalSemester> proposalSemester;
	@XmlElement(name = "ScientificJustification", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected ScientificJustification scientificJustification;
	// The schema type unsignedInt covers 0 to 4294967295, which is more than int can hold, so the
	// field is a Long. A null Long means the element is absent. It does not mean zero.
	@XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	@XmlSchemaType(name = "unsignedInt")
	protected Long year;
	// Same unsignedInt mapping as year. Null means the element was not present.
	@XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	@XmlSchemaType(name = "unsignedInt")
	protected Long semester;
	// Same unsignedInt mapping as year. Null means the element was not present.
	@XmlElement(name = "Phase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	@XmlSchemaType(name = "unsignedInt")
	protected Long phase;
	@XmlElement(name = "TargetOfOpportunity", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected TargetOfOpportunity targetOfOpportunity;
	// A repeatable element held as a list. It is created lazily by its getter and is never
	// assigned directly.
	@XmlElement(name = "RelatedThesis", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected List<RelatedThesis> relatedThesis;
	@XmlElement(name = "ExternalFunding", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected ExternalFunding externalFunding;
	// A repeatable element held as a list. It is created lazily by its getter and is never
	// assigned directly.
	@XmlElement(name = "PreviousProposal", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected List<PreviousProposal> previousProposal;
	// The type is the nested class of Proposal, not ProprietaryPeriodAux below, so the element is
	// bound through that class.
	@XmlElement(name = "ProprietaryPeriod", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.ProprietaryPeriod proprietaryPeriod;
	@XmlElement(name = "Partners", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Partners partners;
	@XmlElement(name = "Investigators", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Investigators investigators;
	@XmlElement(name = "Targets", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Targets targets;
	// The wrapper types from here down to detail are the nested classes of Proposal. The Aux
	// classes in this file declare their own XML types and are not referenced by these fields.
	@XmlElement(name = "InstrumentConfigurations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.InstrumentConfigurations instrumentConfigurations;
	@XmlElement(name = "Pools", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Pools pools;
	@XmlElement(name = "Blocks", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Blocks blocks;
	@XmlElement(name = "SubBlocks", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.SubBlocks subBlocks;
	@XmlElement(name = "SubSubBlocks", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.SubSubBlocks subSubBlocks;
	@XmlElement(name = "CalibrationBlocks", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.CalibrationBlocks calibrationBlocks;
	@XmlElement(name = "Pointings", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Pointings pointings;
	@XmlElement(name = "Observations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Observations observations;
	@XmlElement(name = "Acquisitions", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Acquisitions acquisitions;
	@XmlElement(name = "TelescopeConfigurations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.TelescopeConfigurations telescopeConfigurations;
	@XmlElement(name = "PayloadConfigurations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.PayloadConfigurations payloadConfigurations;
	@XmlElement(name = "TimeAllocations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.TimeAllocations timeAllocations;
	@XmlElement(name = "BlockVisits", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.BlockVisits blockVisits;
	@XmlElement(name = "BlockCodes", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.BlockCodes blockCodes;
	@XmlElement(name = "Phase1Info", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Phase1Info phase1Info;
	@XmlElement(name = "Detail", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
	protected Proposal.Detail detail;
	// The attributes carry no namespace, so they are written unqualified on the root element.
	@XmlAttribute(name = "SchemaVersion")
	protected String schemaVersion;
	@XmlAttribute(name = "code")
	protected String code;
	// The leading underscore is needed because final is a Java keyword; the XML attribute name
	// stays "final". It is a Boolean so that null can stand for an absent attribute.
	@XmlAttribute(name = "final")
	protected Boolean _final;
	// This is a plain string attribute. Nothing here checks it against the investigators element.
	@XmlAttribute(name = "PrincipalInvestigator")
	protected String principalInvestigator;
	@XmlAttribute(name = "PrincipalContact")
	protected String principalContact;

	/**
	 * Gets the value of the proposalType property.
	 *
	 * @return possible object is {@link ProposalType }
	 *
	 */
	public ProposalType getProposalType() {
		// Returns null when the element was absent or was never set.
		return proposalType;
	}

	/**
	 * Sets the value of the proposalType property.
	 *
	 * @param value allowed object is {@link ProposalType }
	 *
	 */
	public void setProposalType(ProposalType value) {
		this.proposalType = value;
	}

	/**
	 * Gets the value of the proposalSemester property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the proposalSemester property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getProposalSemester().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ProposalSemester }
	 *
	 *
	 */
	public List<ProposalSemester> getProposalSemester() {
		// Lazy creation means callers always receive a non-null list, but even a read-only call
		// leaves an empty list in the field afterwards.
		if (proposalSemester == null) {
			// The list is given this element as owner and the element name, so later changes to it
			// are tied to this element and to "ProposalSemester".
			proposalSemester = new XmlElementList<>(this, "ProposalSemester");
		}
		// This returns the live list, so adding to or removing from it changes this element
		// directly.
		return this.proposalSemester;
	}

	/**
	 * Gets the value of the scientificJustification property.
	 *
	 * @return possible object is {@link ScientificJustification }
	 *
	 */
	public ScientificJustification getScientificJustification() {
		return scientificJustification;
	}

	/**
	 * Sets the value of the scientificJustification property.
	 *
	 * @param value allowed object is {@link ScientificJustification }
	 *
	 */
	public void setScientificJustification(ScientificJustification value) {
		this.scientificJustification = value;
	}

	/**
	 * Gets the value of the year property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getYear() {
		// Null if the element is absent. Unboxing it into a long without a check throws
		// NullPointerException.
		return year;
	}

	/**
	 * Sets the value of the year property.
	 *
	 * @param value allowed object is {@link Long }
	 *
	 */
	public void setYear(Long value) {
		this.year = value;
	}

	/**
	 * Gets the value of the semester property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getSemester() {
		return semester;
	}

	/**
	 * Sets the value of the semester property.
	 *
	 * @param value allowed object is {@link Long }
	 *
	 */
	public void setSemester(Long value) {
		this.semester = value;
	}

	/**
	 * Gets the value of the phase property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getPhase() {
		return phase;
	}

	/**
	 * Sets the value of the phase property.
	 *
	 * @param value allowed object is {@link Long }
	 *
	 */
	public void setPhase(Long value) {
		this.phase = value;
	}

	/**
	 * Gets the value of the targetOfOpportunity property.
	 *
	 * @return possible object is {@link TargetOfOpportunity }
	 *
	 */
	public TargetOfOpportunity getTargetOfOpportunity() {
		return targetOfOpportunity;
	}

	/**
	 * Sets the value of the targetOfOpportunity property.
	 *
	 * @param value allowed object is {@link TargetOfOpportunity }
	 *
	 */
	public void setTargetOfOpportunity(TargetOfOpportunity value) {
		this.targetOfOpportunity = value;
	}

	/**
	 * Gets the value of the relatedThesis property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the relatedThesis property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getRelatedThesis().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RelatedThesis
	 * }
	 *
	 *
	 */
	public List<RelatedThesis> getRelatedThesis() {
		// The lazy creation rule is the same as for getProposalSemester. A non-null list is always
		// returned.
		if (relatedThesis == null) {
			// The owner and element name given here must match the XmlElement name on the field.
			relatedThesis = new XmlElementList<>(this, "RelatedThesis");
		}
		return this.relatedThesis;
	}

	/**
	 * Gets the value of the externalFunding property.
	 *
	 * @return possible object is {@link ExternalFunding }
	 *
	 */
	public ExternalFunding getExternalFunding() {
		return externalFunding;
	}

	/**
	 * Sets the value of the externalFunding property.
	 *
	 * @param value allowed object is {@link ExternalFunding }
	 *
	 */
	public void setExternalFunding(ExternalFunding value) {
		this.externalFunding = value;
	}

	/**
	 * Gets the value of the previousProposal property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the previousProposal property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getPreviousProposal().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PreviousProposal }
	 *
	 *
	 */
	public List<PreviousProposal> getPreviousProposal() {
		// The lazy creation rule is the same as for getProposalSemester. A non-null list is always
		// returned.
		if (previousProposal == null) {
			// The owner and element name given here must match the XmlElement name on the field.
			previousProposal = new XmlElementList<>(this, "PreviousProposal");
		}
		return this.previousProposal;
	}

	/**
	 * Gets the value of the proprietaryPeriod property.
	 *
	 * @return possible object is {@link Proposal.ProprietaryPeriod }
	 *
	 */
	public Proposal.ProprietaryPeriod getProprietaryPeriod() {
		// Returns the Proposal nested type. Null means the element is absent.
		return proprietaryPeriod;
	}

	/**
	 * Sets the value of the proprietaryPeriod property.
	 *
	 * @param value allowed object is {@link Proposal.ProprietaryPeriod }
	 *
	 */
	public void setProprietaryPeriod(Proposal.ProprietaryPeriod value) {
		this.proprietaryPeriod = value;
	}

	/**
	 * Gets the value of the partners property.
	 *
	 * @return possible object is {@link Partners }
	 *
	 */
	public Partners getPartners() {
		return partners;
	}

	/**
	 * Sets the value of the partners property.
	 *
	 * @param value allowed object is {@link Partners }
	 *
	 */
	public void setPartners(Partners value) {
		this.partners = value;
	}

	/**
	 * Gets the value of the investigators property.
	 *
	 * @return possible object is {@link Investigators }
	 *
	 */
	public Investigators getInvestigators() {
		return investigators;
	}

	/**
	 * Sets the value of the investigators property.
	 *
	 * @param value allowed object is {@link Investigators }
	 *
	 */
	public void setInvestigators(Investigators value) {
		this.investigators = value;
	}

	/**
	 * Gets the value of the targets property.
	 *
	 * @return possible object is {@link Targets }
	 *
	 */
	public Targets getTargets() {
		return targets;
	}

	/**
	 * Sets the value of the targets property.
	 *
	 * @param value allowed object is {@link Targets }
	 *
	 */
	public void setTargets(Targets value) {
		this.targets = value;
	}

	/**
	 * Gets the value of the instrumentConfigurations property.
	 *
	 * @return possible object is {@link Proposal.InstrumentConfigurations }
	 *
	 */
	public Proposal.InstrumentConfigurations getInstrumentConfigurations() {
		// Null when there is no InstrumentConfigurations element.
		return instrumentConfigurations;
	}

	/**
	 * Sets the value of the instrumentConfigurations property.
	 *
	 * @param value allowed object is {@link Proposal.InstrumentConfigurations }
	 *
	 */
	public void setInstrumentConfigurations(Proposal.InstrumentConfigurations value) {
		this.instrumentConfigurations = value;
	}

	/**
	 * Gets the value of the pools property.
	 *
	 * @return possible object is {@link Proposal.Pools }
	 *
	 */
	public Proposal.Pools getPools() {
		return pools;
	}

	/**
	 * Sets the value of the pools property.
	 *
	 * @param value allowed object is {@link Proposal.Pools }
	 *
	 */
	public void setPools(Proposal.Pools value) {
		this.pools = value;
	}

	/**
	 * Gets the value of the blocks property.
	 *
	 * @return possible object is {@link Proposal.Blocks }
	 *
	 */
	public Proposal.Blocks getBlocks() {
		return blocks;
	}

	/**
	 * Sets the value of the blocks property.
	 *
	 * @param value allowed object is {@link Proposal.Blocks }
	 *
	 */
	public void setBlocks(Proposal.Blocks value) {
		this.blocks = value;
	}

	/**
	 * Gets the value of the subBlocks property.
	 *
	 * @return possible object is {@link Proposal.SubBlocks }
	 *
	 */
	public Proposal.SubBlocks getSubBlocks() {
		return subBlocks;
	}

	/**
	 * Sets the value of the subBlocks property.
	 *
	 * @param value allowed object is {@link Proposal.SubBlocks }
	 *
	 */
	public void setSubBlocks(Proposal.SubBlocks value) {
		this.subBlocks = value;
	}

	/**
	 * Gets the value of the subSubBlocks property.
	 *
	 * @return possible object is {@link Proposal.SubSubBlocks }
	 *
	 */
	public Proposal.SubSubBlocks getSubSubBlocks() {
		return subSubBlocks;
	}

	/**
	 * Sets the value of the subSubBlocks property.
	 *
	 * @param value allowed object is {@link Proposal.SubSubBlocks }
	 *
	 */
	public void setSubSubBlocks(Proposal.SubSubBlocks value) {
		this.subSubBlocks = value;
	}

	/**
	 * Gets the value of the calibrationBlocks property.
	 *
	 * @return possible object is {@link Proposal.CalibrationBlocks }
	 *
	 */
	public Proposal.CalibrationBlocks getCalibrationBlocks() {
		return calibrationBlocks;
	}

	/**
	 * Sets the value of the calibrationBlocks property.
	 *
	 * @param value allowed object is {@link Proposal.CalibrationBlocks }
	 *
	 */
	public void setCalibrationBlocks(Proposal.CalibrationBlocks value) {
		this.calibrationBlocks = value;
	}

	/**
	 * Gets the value of the pointings property.
	 *
	 * @return possible object is {@link Proposal.Pointings }
	 *
	 */
	public Proposal.Pointings getPointings() {
		return pointings;
	}

	/**
	 * Sets the value of the pointings property.
	 *
	 * @param value allowed object is {@link Proposal.Pointings }
	 *
	 */
	public void setPointings(Proposal.Pointings value) {
		this.pointings = value;
	}

	/**
	 * Gets the value of the observations property.
	 *
	 * @return possible object is {@link Proposal.Observations }
	 *
	 */
	public Proposal.Observations getObservations() {
		return observations;
	}

	/**
	 * Sets the value of the observations property.
	 *
	 * @param value allowed object is {@link Proposal.Observations }
	 *
	 */
	public void setObservations(Proposal.Observations value) {
		this.observations = value;
	}

	/**
	 * Gets the value of the acquisitions property.
	 *
	 * @return possible object is {@link Proposal.Acquisitions }
	 *
	 */
	public Proposal.Acquisitions getAcquisitions() {
		return acquisitions;
	}

	/**
	 * Sets the value of the acquisitions property.
	 *
	 * @param value allowed object is {@link Proposal.Acquisitions }
	 *
	 */
	public void setAcquisitions(Proposal.Acquisitions value) {
		this.acquisitions = value;
	}

	/**
	 * Gets the value of the telescopeConfigurations property.
	 *
	 * @return possible object is {@link Proposal.TelescopeConfigurations }
	 *
	 */
	public Proposal.TelescopeConfigurations getTelescopeConfigurations() {
		return telescopeConfigurations;
	}

	/**
	 * Sets the value of the telescopeConfigurations property.
	 *
	 * @param value allowed object is {@link Proposal.TelescopeConfigurations }
	 *
	 */
	public void setTelescopeConfigurations(Proposal.TelescopeConfigurations value) {
		this.telescopeConfigurations = value;
	}

	/**
	 * Gets the value of the payloadConfigurations property.
	 *
	 * @return possible object is {@link Proposal.PayloadConfigurations }
	 *
	 */
	public Proposal.PayloadConfigurations getPayloadConfigurations() {
		return payloadConfigurations;
	}

	/**
	 * Sets the value of the payloadConfigurations property.
	 *
	 * @param value allowed object is {@link Proposal.PayloadConfigurations }
	 *
	 */
	public void setPayloadConfigurations(Proposal.PayloadConfigurations value) {
		this.payloadConfigurations = value;
	}

	/**
	 * Gets the value of the timeAllocations property.
	 *
	 * @return possible object is {@link Proposal.TimeAllocations }
	 *
	 */
	public Proposal.TimeAllocations getTimeAllocations() {
		return timeAllocations;
	}

	/**
	 * Sets the value of the timeAllocations property.
	 *
	 * @param value allowed object is {@link Proposal.TimeAllocations }
	 *
	 */
	public void setTimeAllocations(Proposal.TimeAllocations value) {
		this.timeAllocations = value;
	}

	/**
	 * Gets the value of the blockVisits property.
	 *
	 * @return possible object is {@link Proposal.BlockVisits }
	 *
	 */
	public Proposal.BlockVisits getBlockVisits() {
		return blockVisits;
	}

	/**
	 * Sets the value of the blockVisits property.
	 *
	 * @param value allowed object is {@link Proposal.BlockVisits }
	 *
	 */
	public void setBlockVisits(Proposal.BlockVisits value) {
		this.blockVisits = value;
	}

	/**
	 * Gets the value of the blockCodes property.
	 *
	 * @return possible object is {@link Proposal.BlockCodes }
	 *
	 */
	public Proposal.BlockCodes getBlockCodes() {
		return blockCodes;
	}

	/**
	 * Sets the value of the blockCodes property.
	 *
	 * @param value allowed object is {@link Proposal.BlockCodes }
	 *
	 */
	public void setBlockCodes(Proposal.BlockCodes value) {
		this.blockCodes = value;
	}

	/**
	 * Gets the value of the phase1Info property.
	 *
	 * @return possible object is {@link Phase1Info }
	 *
	 */
	public Phase1Info getPhase1Info() {
		return phase1Info;
	}

	/**
	 * Sets the value of the phase1Info property.
	 *
	 * @param value allowed object is {@link Phase1Info }
	 *
	 */
	public void setPhase1Info(Phase1Info value) {
		this.phase1Info = value;
	}

	/**
	 * Gets the value of the detail property.
	 *
	 * @return possible object is {@link Proposal.Detail }
	 *
	 */
	public Proposal.Detail getDetail() {
		// Null when there is no Detail element.
		return detail;
	}

	/**
	 * Sets the value of the detail property.
	 *
	 * @param value allowed object is {@link Proposal.Detail }
	 *
	 */
	public void setDetail(Proposal.Detail value) {
		this.detail = value;
	}

	// This getter overrides a method declared in Phase2XmlElement, so its name and return type
	// must stay in step with that superclass.
	@Override
	/**
	 * Gets the value of the schemaVersion property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSchemaVersion() {
		// Null when the SchemaVersion attribute is absent.
		return schemaVersion;
	}

	/**
	 * Sets the value of the schemaVersion property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSchemaVersion(String value) {
		this.schemaVersion = value;
	}

	/**
	 * Gets the value of the code property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getCode() {
		// Null when the code attribute is absent.
		return code;
	}

	/**
	 * Sets the value of the code property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setCode(String value) {
		this.code = value;
	}

	/**
	 * Gets the value of the final property.
	 *
	 * @return possible object is {@link Boolean }
	 *
	 */
	public Boolean isFinal() {
		// Returns the wrapper, so null comes back when the attribute is absent. Writing if
		// (isFinal()) without a null check throws NullPointerException in that case.
		return _final;
	}

	/**
	 * Sets the value of the final property.
	 *
	 * @param value allowed object is {@link Boolean }
	 *
	 */
	public void setFinal(Boolean value) {
		// Passing null removes the attribute from the marshalled output.
		this._final = value;
	}

	/**
	 * Gets the value of the principalInvestigator property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPrincipalInvestigator() {
		return principalInvestigator;
	}

	/**
	 * Sets the value of the principalInvestigator property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPrincipalInvestigator(String value) {
		this.principalInvestigator = value;
	}

	/**
	 * Gets the value of the principalContact property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPrincipalContact() {
		return principalContact;
	}

	/**
	 * Sets the value of the principalContact property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPrincipalContact(String value) {
		this.principalContact = value;
	}

	// Each nested XmlType needs a distinct name within the namespace, which is why these are
	// numbered FakeType-2, FakeType-3 and so on. Reusing a number makes two classes claim the same
	// type name, and the JAXB context then fails.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-2", propOrder = { "acquisition" })
	public static class AcquisitionsAux extends Phase2XmlElement {

		@XmlElement(name = "Acquisition", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<Acquisition> acquisition;

		/**
		 * Gets the value of the acquisition property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the acquisition property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getAcquisition().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Acquisition }
		 *
		 *
		 */
		public List<Acquisition> getAcquisition() {
			// Lazy creation: callers always get a non-null list, and an empty one is left behind
			// after the first read.
			if (acquisition == null) {
				// The owner is this wrapper and not the root, so the list is tied to the nearest
				// enclosing element.
				acquisition = new XmlElementList<>(this, "Acquisition");
			}
			return this.acquisition;
		}

	}

	// FakeType-3. The name must not collide with the other nested type names.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-3", propOrder = { "blockCode" })
	public static class BlockCodesAux extends Phase2XmlElement {

		@XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<BlockCode> blockCode;

		/**
		 * Gets the value of the blockCode property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the blockCode property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getBlockCode().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BlockCode }
		 *
		 *
		 */
		public List<BlockCode> getBlockCode() {
			// Lazy creation: the first call installs an empty list.
			if (blockCode == null) {
				blockCode = new XmlElementList<>(this, "BlockCode");
			}
			return this.blockCode;
		}

	}

	// FakeType-4. Block elements are written before BlockUpdate elements, whatever order they were
	// added in.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-4", propOrder = { "block",
			"blockUpdate" })
	public static class BlocksAux extends Phase2XmlElement {

		// This list and the blockUpdate list are independent. Each has its own lazily created
		// list.
		@XmlElement(name = "Block", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<Block> block;
		@XmlElement(name = "BlockUpdate", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<BlockUpdate> blockUpdate;

		/**
		 * Gets the value of the block property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the block property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getBlock().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Block }
		 *
		 *
		 */
		public List<Block> getBlock() {
			// Lazy creation: the first call installs an empty list owned by this wrapper.
			if (block == null) {
				block = new XmlElementList<>(this, "Block");
			}
			return this.block;
		}

		/**
		 * Gets the value of the blockUpdate property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the blockUpdate property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getBlockUpdate().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BlockUpdate }
		 *
		 *
		 */
		public List<BlockUpdate> getBlockUpdate() {
			// Lazy creation: the first call installs an empty list under the name "BlockUpdate".
			if (blockUpdate == null) {
				blockUpdate = new XmlElementList<>(this, "BlockUpdate");
			}
			return this.blockUpdate;
		}

	}

	// FakeType-5. It holds the repeated BlockVisit elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-5", propOrder = { "blockVisit" })
	public static class BlockVisitsAux extends Phase2XmlElement {

		@XmlElement(name = "BlockVisit", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<BlockVisit> blockVisit;

		/**
		 * Gets the value of the blockVisit property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the blockVisit property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getBlockVisit().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BlockVisit }
		 *
		 *
		 */
		public List<BlockVisit> getBlockVisit() {
			// Lazy creation: the first call installs an empty list.
			if (blockVisit == null) {
				blockVisit = new XmlElementList<>(this, "BlockVisit");
			}
			return this.blockVisit;
		}

	}

	// FakeType-6. RequiredElements comes before RequestedElements. Both use the same
	// DetailInformation type and are told apart only by element name.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-6", propOrder = { "requiredElements",
			"requestedElements" })
	public static class DetailAux extends Phase2XmlElement {

		// A single optional element. Null when it is absent.
		@XmlElement(name = "RequiredElements", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected DetailInformation requiredElements;
		@XmlElement(name = "RequestedElements", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected DetailInformation requestedElements;

		/**
		 * Gets the value of the requiredElements property.
		 *
		 * @return possible object is {@link DetailInformation }
		 *
		 */
		public DetailInformation getRequiredElements() {
			return requiredElements;
		}

		/**
		 * Sets the value of the requiredElements property.
		 *
		 * @param value allowed object is {@link DetailInformation }
		 *
		 */
		public void setRequiredElements(DetailInformation value) {
			this.requiredElements = value;
		}

		/**
		 * Gets the value of the requestedElements property.
		 *
		 * @return possible object is {@link DetailInformation }
		 *
		 */
		public DetailInformation getRequestedElements() {
			return requestedElements;
		}

		/**
		 * Sets the value of the requestedElements property.
		 *
		 * @param value allowed object is {@link DetailInformation }
		 *
		 */
		public void setRequestedElements(DetailInformation value) {
			this.requestedElements = value;
		}

	}

	// FakeType-7. It holds arbitrary child elements rather than a fixed element name.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-7", propOrder = { "any" })
	public static class InstrumentConfigurationsAux extends Phase2XmlElement {

		// With lax set to true, child elements whose names JAXB knows are unmarshalled into their
		// bound classes, and any others are kept as DOM Element objects. The list can therefore
		// mix both kinds.
		@XmlAnyElement(lax = true)
		protected List<Object> any;

		/**
		 * Gets the value of the any property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the any property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getAny().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Object }
		 *
		 *
		 */
		public List<Object> getAny() {
			// Lazy creation, as elsewhere. The list is typed Object because its entries may be
			// bound objects or DOM elements.
			if (any == null) {
				// "Any" is the name given to the list here, and it does not match any element in
				// the document.
				any = new XmlElementList<>(this, "Any");
			}
			return this.any;
		}

	}

	// FakeType-8. It holds the repeated Observation elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-8", propOrder = { "observation" })
	public static class ObservationsAux extends Phase2XmlElement {

		@XmlElement(name = "Observation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<Observation> observation;

		/**
		 * Gets the value of the observation property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the observation property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getObservation().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Observation
		 * }
		 *
		 *
		 */
		public List<Observation> getObservation() {
			// Lazy creation: the first call installs an empty list.
			if (observation == null) {
				observation = new XmlElementList<>(this, "Observation");
			}
			return this.observation;
		}

	}

	// FakeType-9. It holds the repeated PayloadConfig elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-9", propOrder = { "payloadConfig" })
	public static class PayloadConfigurationsAux extends Phase2XmlElement {

		@XmlElement(name = "PayloadConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<PayloadConfig> payloadConfig;

		/**
		 * Gets the value of the payloadConfig property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the payloadConfig property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getPayloadConfig().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link PayloadConfig }
		 *
		 *
		 */
		public List<PayloadConfig> getPayloadConfig() {
			// Lazy creation: the first call installs an empty list.
			if (payloadConfig == null) {
				payloadConfig = new XmlElementList<>(this, "PayloadConfig");
			}
			return this.payloadConfig;
		}

	}

	// FakeType-10. It holds the repeated Pointing elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-10", propOrder = { "pointing" })
	public static class PointingsAux extends Phase2XmlElement {

		@XmlElement(name = "Pointing", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<Pointing> pointing;

		/**
		 * Gets the value of the pointing property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the pointing property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getPointing().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Pointing }
		 *
		 *
		 */
		public List<Pointing> getPointing() {
			// Lazy creation: the first call installs an empty list.
			if (pointing == null) {
				pointing = new XmlElementList<>(this, "Pointing");
			}
			return this.pointing;
		}

	}

	// FakeType-11. It holds the repeated Pool elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-11", propOrder = { "pool" })
	public static class PoolsAux extends Phase2XmlElement {

		@XmlElement(name = "Pool", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<Pool> pool;

		/**
		 * Gets the value of the pool property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the pool property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getPool().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Pool }
		 *
		 *
		 */
		public List<Pool> getPool() {
			// Lazy creation: the first call installs an empty list.
			if (pool == null) {
				pool = new XmlElementList<>(this, "Pool");
			}
			return this.pool;
		}

	}

	// FakeType-12. It is the only nested type here with a scalar rather than a list.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-12", propOrder = { "months" })
	public static class ProprietaryPeriodAux extends Phase2XmlElement {

		// Months is an unsignedInt, held as a Long for the same reason as year. Null means the
		// element is absent.
		@XmlElement(name = "Months", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		@XmlSchemaType(name = "unsignedInt")
		protected Long months;

		/**
		 * Gets the value of the months property.
		 *
		 * @return possible object is {@link Long }
		 *
		 */
		public Long getMonths() {
			return months;
		}

		/**
		 * Sets the value of the months property.
		 *
		 * @param value allowed object is {@link Long }
		 *
		 */
		public void setMonths(Long value) {
			this.months = value;
		}

	}

	// FakeType-13. It holds the repeated SubBlock elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-13", propOrder = { "subBlock" })
	public static class SubBlocksAux extends Phase2XmlElement {

		@XmlElement(name = "SubBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<SubBlock> subBlock;

		/**
		 * Gets the value of the subBlock property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the subBlock property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getSubBlock().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link SubBlock }
		 *
		 *
		 */
		public List<SubBlock> getSubBlock() {
			// Lazy creation: the first call installs an empty list.
			if (subBlock == null) {
				subBlock = new XmlElementList<>(this, "SubBlock");
			}
			return this.subBlock;
		}

	}

	// FakeType-14. It holds the repeated SubSubBlock elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-14", propOrder = { "subSubBlock" })
	public static class SubSubBlocksAux extends Phase2XmlElement {

		@XmlElement(name = "SubSubBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<SubSubBlock> subSubBlock;

		/**
		 * Gets the value of the subSubBlock property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the subSubBlock property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getSubSubBlock().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link SubSubBlock }
		 *
		 *
		 */
		public List<SubSubBlock> getSubSubBlock() {
			// Lazy creation: the first call installs an empty list.
			if (subSubBlock == null) {
				subSubBlock = new XmlElementList<>(this, "SubSubBlock");
			}
			return this.subSubBlock;
		}

	}

	// FakeType-141. It holds the repeated CalibrationBlock elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-141", propOrder = { "calibrationBlock" })
	public static class CalibrationBlocksAux extends Phase2XmlElement {

		@XmlElement(name = "CalibrationBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<CalibrationBlock> calibrationBlock;

		/**
		 * Gets the value of the calibrationBlock property (the live list).
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link CalibrationBlock }
		 *
		 */
		public List<CalibrationBlock> getCalibrationBlock() {
			if (calibrationBlock == null) {
				calibrationBlock = new XmlElementList<>(this, "CalibrationBlock");
			}
			return this.calibrationBlock;
		}

	}

	// FakeType-15. It holds the repeated TelescopeConfig elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-15", propOrder = { "telescopeConfig" })
	public static class TelescopeConfigurationsAux extends Phase2XmlElement {

		@XmlElement(name = "TelescopeConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<TelescopeConfig> telescopeConfig;

		/**
		 * Gets the value of the telescopeConfig property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the telescopeConfig property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getTelescopeConfig().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link TelescopeConfig }
		 *
		 *
		 */
		public List<TelescopeConfig> getTelescopeConfig() {
			// Lazy creation: the first call installs an empty list.
			if (telescopeConfig == null) {
				telescopeConfig = new XmlElementList<>(this, "TelescopeConfig");
			}
			return this.telescopeConfig;
		}

	}

	// FakeType-16, the last number in use. A new nested type needs a number not taken by any of
	// these.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-16", propOrder = { "timeAllocation" })
	public static class TimeAllocationsAux extends Phase2XmlElement {

		@XmlElement(name = "TimeAllocation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
		protected List<TimeAllocation> timeAllocation;

		/**
		 * Gets the value of the timeAllocation property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the timeAllocation property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 *
		 * <pre>
		 * getTimeAllocation().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link TimeAllocation }
		 *
		 *
		 */
		public List<TimeAllocation> getTimeAllocation() {
			// Lazy creation: the first call installs an empty list under the name
			// "TimeAllocation".
			if (timeAllocation == null) {
				timeAllocation = new XmlElementList<>(this, "TimeAllocation");
			}
			return this.timeAllocation;
		}

	}

}
