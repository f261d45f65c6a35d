package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockCode;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PipelineConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolRule;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SeeingConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * za.ac.jaldelio.proposal.datamodel.phase2.xml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Proposal_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Proposal");
	/**
	 * The QName constants are static and final, so every JAXBElement built by this factory shares
	 * one instance per element name.
	 */
	private final static QName _ProposalSemester_QNAME = new QName(
			"http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "ProposalSemester");
	private final static QName _TargetOfOpportunity_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"TargetOfOpportunity");
	private final static QName _PayloadConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"PayloadConfig");
	private final static QName _TelescopeConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"TelescopeConfig");
	private final static QName _TimeRestriction_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"TimeRestriction");
	private final static QName _PhaseConstraint_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"PhaseConstraint");
	private final static QName _SeeingConstraint_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"SeeingConstraint");
	private final static QName _Acquisition_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"Acquisition");
	private final static QName _Observation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"Observation");
	/**
	 * Local parts are case-sensitive and must match the schema's element names exactly, for
	 * example "Pointing" and not "pointing".
	 */
	private final static QName _Pointing_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Pointing");
	private final static QName _Block_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Block");
	private final static QName _BlockSemester_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"BlockSemester");
	private final static QName _Wait_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Wait");
	private final static QName _Link_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Link");
	private final static QName _SubBlock_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "SubBlock");
	private final static QName _SubSubBlock_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"SubSubBlock");
	private final static QName _BlockUpdate_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"BlockUpdate");
	private final static QName _PipelineConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"PipelineConfig");
	private final static QName _Pool_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "Pool");
	private final static QName _PoolSemester_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"PoolSemester");
	private final static QName _PoolRule_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "PoolRule");
	private final static QName _Phase1Info_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"Phase1Info");
	private final static QName _TimeAllocation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"TimeAllocation");
	private final static QName _TimeTransfer_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"TimeTransfer");
	private final static QName _BlockVisit_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"BlockVisit");
	private final static QName _BlockCode_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", "BlockCode");
	private final static QName _DetailInformation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
			"DetailInformation");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema
	 * derived classes for package:
	 * za.ac.jaldelio.proposal.datamodel.phase2.xml
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link TimeTransfer }
	 * 
	 */
	public TimeTransfer createTimeTransfer() {
		// Every no-argument factory method goes through XmlElement.newInstance instead of calling
		// a constructor. This keeps the creation path the same for every bound type, so a new type
		// added here should follow the same pattern.
		return XmlElement.newInstance(TimeTransfer.class);
	}

	/**
	 * Create an instance of {@link Phase1Info }
	 * 
	 */
	public Phase1Info createPhase1Info() {
		// This no-argument method and the createPhase1Info(Phase1Info) overload further down are
		// distinct. This one returns a bare content object, while the overload wraps an existing
		// value as a root element.
		return XmlElement.newInstance(Phase1Info.class);
	}

	/**
	 * Create an instance of {@link Phase1Info.Instruments }
	 * 
	 */
	public Phase1Info.Instruments createPhase1InfoInstruments() {
		// Nested types such as Phase1Info.Instruments get their own factory methods because JAXB
		// looks up a creator for every bound class, including static inner ones. The method name
		// joins the outer and inner class names.
		return XmlElement.newInstance(Phase1Info.Instruments.class);
	}

	/**
	 * Create an instance of {@link PoolSemester }
	 * 
	 */
	public PoolSemester createPoolSemester() {
		return XmlElement.newInstance(PoolSemester.class);
	}

	/**
	 * Create an instance of {@link BlockUpdate }
	 * 
	 */
	public BlockUpdate createBlockUpdate() {
		return XmlElement.newInstance(BlockUpdate.class);
	}

	/**
	 * Create an instance of {@link BlockUpdate.PointingUpdate }
	 * 
	 */
	public BlockUpdate.PointingUpdate createBlockUpdatePointingUpdate() {
		// The nesting can run two levels deep, for example
		// BlockUpdate.PointingUpdate.ObservationUpdate. Each level needs its own method.
		return XmlElement.newInstance(BlockUpdate.PointingUpdate.class);
	}

	/**
	 * Create an instance of {@link BlockSemester }
	 * 
	 */
	public BlockSemester createBlockSemester() {
		return XmlElement.newInstance(BlockSemester.class);
	}

	/**
	 * Create an instance of {@link Block }
	 * 
	 */
	public Block createBlock() {
		return XmlElement.newInstance(Block.class);
	}

	/**
	 * Create an instance of {@link Acquisition }
	 * 
	 */
	public Acquisition createAcquisition() {
		return XmlElement.newInstance(Acquisition.class);
	}

	/**
	 * Create an instance of {@link Acquisition.BlindOffset }
	 * 
	 */
	public Acquisition.BlindOffset createAcquisitionBlindOffset() {
		return XmlElement.newInstance(Acquisition.BlindOffset.class);
	}

	/**
	 * Create an instance of {@link TelescopeConfig }
	 * 
	 */
	public TelescopeConfig createTelescopeConfig() {
		return XmlElement.newInstance(TelescopeConfig.class);
	}

	/**
	 * Create an instance of {@link Proposal }
	 * 
	 */
	public Proposal createProposal() {
		// The bare Proposal returned here has no element name attached. To marshal it as a
		// document root, pass it through createProposal(Proposal).
		return XmlElement.newInstance(Proposal.class);
	}

	/**
	 * Create an instance of {@link ProposalSemester }
	 * 
	 */
	public ProposalSemester createProposalSemester() {
		return XmlElement.newInstance(ProposalSemester.class);
	}

	/**
	 * Create an instance of {@link TargetOfOpportunity }
	 * 
	 */
	public TargetOfOpportunity createTargetOfOpportunity() {
		return XmlElement.newInstance(TargetOfOpportunity.class);
	}

	/**
	 * Create an instance of {@link PayloadConfig }
	 * 
	 */
	public PayloadConfig createPayloadConfig() {
		return XmlElement.newInstance(PayloadConfig.class);
	}

	/**
	 * Create an instance of {@link TimeRestriction }
	 * 
	 */
	public TimeRestriction createTimeRestriction() {
		return XmlElement.newInstance(TimeRestriction.class);
	}

	/**
	 * Create an instance of {@link PhaseConstraint }
	 * 
	 */
	public PhaseConstraint createPhaseConstraint() {
		return XmlElement.newInstance(PhaseConstraint.class);
	}

	/**
	 * Create an instance of {@link SeeingConstraint }
	 * 
	 */
	public SeeingConstraint createSeeingConstraint() {
		return XmlElement.newInstance(SeeingConstraint.class);
	}

	/**
	 * Create an instance of {@link Observation }
	 * 
	 */
	public Observation createObservation() {
		return XmlElement.newInstance(Observation.class);
	}

	/**
	 * Create an instance of {@link Pointing }
	 * 
	 */
	public Pointing createPointing() {
		return XmlElement.newInstance(Pointing.class);
	}

	/**
	 * Create an instance of {@link Wait }
	 * 
	 */
	public Wait createWait() {
		return XmlElement.newInstance(Wait.class);
	}

	/**
	 * Create an instance of {@link Link }
	 * 
	 */
	public Link createLink() {
		return XmlElement.newInstance(Link.class);
	}

	/**
	 * Create an instance of {@link SubBlock }
	 * 
	 */
	public SubBlock createSubBlock() {
		return XmlElement.newInstance(SubBlock.class);
	}

	/**
	 * Create an instance of {@link SubSubBlock }
	 * 
	 */
	public SubSubBlock createSubSubBlock() {
		return XmlElement.newInstance(SubSubBlock.class);
	}

	/**
	 * Create an instance of {@link PipelineConfig }
	 * 
	 */
	public PipelineConfig createPipelineConfig() {
		return XmlElement.newInstance(PipelineConfig.class);
	}

	/**
	 * Create an instance of {@link Pool }
	 * 
	 */
	public Pool createPool() {
		return XmlElement.newInstance(Pool.class);
	}

	/**
	 * Create an instance of {@link PoolRule }
	 * 
	 */
	public PoolRule createPoolRule() {
		return XmlElement.newInstance(PoolRule.class);
	}

	/**
	 * Create an instance of {@link TimeAllocation }
	 * 
	 */
	public TimeAllocation createTimeAllocation() {
		return XmlElement.newInstance(TimeAllocation.class);
	}

	/**
	 * Create an instance of {@link BlockVisit }
	 * 
	 */
	public BlockVisit createBlockVisit() {
		return XmlElement.newInstance(BlockVisit.class);
	}

	/**
	 * Create an instance of {@link BlockCode }
	 * 
	 */
	public BlockCode createBlockCode() {
		return XmlElement.newInstance(BlockCode.class);
	}

	/**
	 * Create an instance of {@link DetailInformation }
	 * 
	 */
	public DetailInformation createDetailInformation() {
		return XmlElement.newInstance(DetailInformation.class);
	}

	/**
	 * Create an instance of {@link TimeTransfer.From }
	 * 
	 */
	public TimeTransfer.From createTimeTransferFrom() {
		// TimeTransfer.From and TimeTransfer.To are separate nested types, each with its own
		// creator, even though both belong to TimeTransfer.
		return XmlElement.newInstance(TimeTransfer.From.class);
	}

	/**
	 * Create an instance of {@link TimeTransfer.To }
	 * 
	 */
	public TimeTransfer.To createTimeTransferTo() {
		return XmlElement.newInstance(TimeTransfer.To.class);
	}

	/**
	 * Create an instance of {@link Phase1Info.ObservingConditions }
	 * 
	 */
	public Phase1Info.ObservingConditions createPhase1InfoObservingConditions() {
		return XmlElement.newInstance(Phase1Info.ObservingConditions.class);
	}

	/**
	 * Create an instance of {@link Phase1Info.InstrumentSimulations }
	 * 
	 */
	public Phase1Info.InstrumentSimulations createPhase1InfoInstrumentSimulations() {
		return XmlElement.newInstance(Phase1Info.InstrumentSimulations.class);
	}

	/**
	 * Create an instance of {@link Phase1Info.Instruments.Instrument }
	 * 
	 */
	public Phase1Info.Instruments.Instrument createPhase1InfoInstrumentsInstrument() {
		return XmlElement.newInstance(Phase1Info.Instruments.Instrument.class);
	}

	/**
	 * Create an instance of {@link PoolSemester.PriorityMoonTime }
	 * 
	 */
	public PoolSemester.PriorityMoonTime createPoolSemesterPriorityMoonTime() {
		// Only the nested types listed in this factory can be created through it. A nested class
		// that has no method here cannot be instantiated by the JAXB runtime through this
		// registry.
		return XmlElement.newInstance(PoolSemester.PriorityMoonTime.class);
	}

	/**
	 * Create an instance of {@link BlockUpdate.InPool }
	 * 
	 */
	public BlockUpdate.InPool createBlockUpdateInPool() {
		return XmlElement.newInstance(BlockUpdate.InPool.class);
	}

	/**
	 * Create an instance of {@link BlockUpdate.PointingUpdate.ObservationUpdate }
	 * 
	 */
	public BlockUpdate.PointingUpdate.ObservationUpdate createBlockUpdatePointingUpdateObservationUpdate() {
		return XmlElement.newInstance(BlockUpdate.PointingUpdate.ObservationUpdate.class);
	}

	/**
	 * Create an instance of {@link BlockSemester.InPool }
	 * 
	 */
	public BlockSemester.InPool createBlockSemesterInPool() {
		// BlockSemester.InPool and BlockUpdate.InPool share a simple name but are different
		// classes. The outer class in each method name tells them apart.
		return XmlElement.newInstance(BlockSemester.InPool.class);
	}

	/**
	 * Create an instance of {@link Block.MinimumLunarAngularDistance }
	 * 
	 */
	public Block.MinimumLunarAngularDistance createBlockMinimumLunarAngularDistance() {
		return XmlElement.newInstance(Block.MinimumLunarAngularDistance.class);
	}

	/**
	 * Create an instance of {@link Acquisition.BlindOffset.NorthOffset }
	 * 
	 */
	public Acquisition.BlindOffset.NorthOffset createAcquisitionBlindOffsetNorthOffset() {
		return XmlElement.newInstance(Acquisition.BlindOffset.NorthOffset.class);
	}

	/**
	 * Create an instance of {@link Acquisition.BlindOffset.EastOffset }
	 * 
	 */
	public Acquisition.BlindOffset.EastOffset createAcquisitionBlindOffsetEastOffset() {
		return XmlElement.newInstance(Acquisition.BlindOffset.EastOffset.class);
	}

	/**
	 * Create an instance of {@link TelescopeConfig.OnSkyPositionAngle }
	 * 
	 */
	public TelescopeConfig.OnSkyPositionAngle createTelescopeConfigOnSkyPositionAngle() {
		return XmlElement.newInstance(TelescopeConfig.OnSkyPositionAngle.class);
	}

	/**
	 * Create an instance of {@link TelescopeConfig.GuideStar }
	 * 
	 */
	public TelescopeConfig.GuideStar createTelescopeConfigGuideStar() {
		return XmlElement.newInstance(TelescopeConfig.GuideStar.class);
	}

	/**
	 * Create an instance of {@link Proposal.ProprietaryPeriod }
	 * 
	 */
	public Proposal.ProprietaryPeriod createProposalProprietaryPeriod() {
		return XmlElement.newInstance(Proposal.ProprietaryPeriod.class);
	}

	/**
	 * Create an instance of {@link Proposal.InstrumentConfigurations }
	 * 
	 */
	public Proposal.InstrumentConfigurations createProposalInstrumentConfigurations() {
		return XmlElement.newInstance(Proposal.InstrumentConfigurations.class);
	}

	/**
	 * Create an instance of {@link Proposal.Pools }
	 * 
	 */
	public Proposal.Pools createProposalPools() {
		// Proposal's container types (Pools, Blocks, SubBlocks, and the rest) are created empty.
		// Their contents are filled in by whoever calls the method.
		return XmlElement.newInstance(Proposal.Pools.class);
	}

	/**
	 * Create an instance of {@link Proposal.Blocks }
	 * 
	 */
	public Proposal.Blocks createProposalBlocks() {
		return XmlElement.newInstance(Proposal.Blocks.class);
	}

	/**
	 * Create an instance of {@link Proposal.SubBlocks }
	 * 
	 */
	public Proposal.SubBlocks createProposalSubBlocks() {
		return XmlElement.newInstance(Proposal.SubBlocks.class);
	}

	/**
	 * Create an instance of {@link Proposal.SubSubBlocks }
	 * 
	 */
	public Proposal.SubSubBlocks createProposalSubSubBlocks() {
		return XmlElement.newInstance(Proposal.SubSubBlocks.class);
	}

	/**
	 * Create an instance of {@link Proposal.Pointings }
	 * 
	 */
	public Proposal.Pointings createProposalPointings() {
		return XmlElement.newInstance(Proposal.Pointings.class);
	}

	/**
	 * Create an instance of {@link Proposal.Observations }
	 * 
	 */
	public Proposal.Observations createProposalObservations() {
		return XmlElement.newInstance(Proposal.Observations.class);
	}

	/**
	 * Create an instance of {@link Proposal.Acquisitions }
	 * 
	 */
	public Proposal.Acquisitions createProposalAcquisitions() {
		return XmlElement.newInstance(Proposal.Acquisitions.class);
	}

	/**
	 * Create an instance of {@link Proposal.TelescopeConfigurations }
	 * 
	 */
	public Proposal.TelescopeConfigurations createProposalTelescopeConfigurations() {
		return XmlElement.newInstance(Proposal.TelescopeConfigurations.class);
	}

	/**
	 * Create an instance of {@link Proposal.PayloadConfigurations }
	 * 
	 */
	public Proposal.PayloadConfigurations createProposalPayloadConfigurations() {
		return XmlElement.newInstance(Proposal.PayloadConfigurations.class);
	}

	/**
	 * Create an instance of {@link Proposal.TimeAllocations }
	 * 
	 */
	public Proposal.TimeAllocations createProposalTimeAllocations() {
		return XmlElement.newInstance(Proposal.TimeAllocations.class);
	}

	/**
	 * Create an instance of {@link Proposal.BlockVisits }
	 * 
	 */
	public Proposal.BlockVisits createProposalBlockVisits() {
		return XmlElement.newInstance(Proposal.BlockVisits.class);
	}

	/**
	 * Create an instance of {@link Proposal.BlockCodes }
	 * 
	 */
	public Proposal.BlockCodes createProposalBlockCodes() {
		return XmlElement.newInstance(Proposal.BlockCodes.class);
	}

	/**
	 * Create an instance of {@link Proposal.Detail }
	 * 
	 */
	public Proposal.Detail createProposalDetail() {
		return XmlElement.newInstance(Proposal.Detail.class);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Proposal }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Proposal")
	public JAXBElement<Proposal> createProposal(Proposal value) {
		// The null third argument is the scope, and null marks this as a global element
		// declaration rather than one local to an enclosing type. The value is stored as passed.
		// Passing null gives an element with no content, which JAXB treats as nil when
		// marshalling.
		return new JAXBElement<Proposal>(_Proposal_QNAME, Proposal.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProposalSemester }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalSemester")
	public JAXBElement<ProposalSemester> createProposalSemester(ProposalSemester value) {
		// The declared type passed here, ProposalSemester.class, must agree with the generic
		// parameter and with the element's schema type. Otherwise the runtime rejects the mapping
		// when the JAXB context is built.
		return new JAXBElement<ProposalSemester>(_ProposalSemester_QNAME, ProposalSemester.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TargetOfOpportunity }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TargetOfOpportunity")
	public JAXBElement<TargetOfOpportunity> createTargetOfOpportunity(TargetOfOpportunity value) {
		// Every wrapping method follows the same pattern: the matching QName constant, the value's
		// class, a null scope and the caller's value. An element added here needs all four kept
		// consistent, plus a matching annotation.
		return new JAXBElement<TargetOfOpportunity>(_TargetOfOpportunity_QNAME, TargetOfOpportunity.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PayloadConfig }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfig")
	public JAXBElement<PayloadConfig> createPayloadConfig(PayloadConfig value) {
		return new JAXBElement<PayloadConfig>(_PayloadConfig_QNAME, PayloadConfig.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TelescopeConfig }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TelescopeConfig")
	public JAXBElement<TelescopeConfig> createTelescopeConfig(TelescopeConfig value) {
		return new JAXBElement<TelescopeConfig>(_TelescopeConfig_QNAME, TelescopeConfig.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeRestriction }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeRestriction")
	public JAXBElement<TimeRestriction> createTimeRestriction(TimeRestriction value) {
		return new JAXBElement<TimeRestriction>(_TimeRestriction_QNAME, TimeRestriction.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PhaseConstraint }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PhaseConstraint")
	public JAXBElement<PhaseConstraint> createPhaseConstraint(PhaseConstraint value) {
		return new JAXBElement<PhaseConstraint>(_PhaseConstraint_QNAME, PhaseConstraint.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SeeingConstraint }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SeeingConstraint")
	public JAXBElement<SeeingConstraint> createSeeingConstraint(SeeingConstraint value) {
		return new JAXBElement<SeeingConstraint>(_SeeingConstraint_QNAME, SeeingConstraint.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Acquisition }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Acquisition")
	public JAXBElement<Acquisition> createAcquisition(Acquisition value) {
		return new JAXBElement<Acquisition>(_Acquisition_QNAME, Acquisition.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Observation }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Observation")
	public JAXBElement<Observation> createObservation(Observation value) {
		return new JAXBElement<Observation>(_Observation_QNAME, Observation.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Pointing }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pointing")
	public JAXBElement<Pointing> createPointing(Pointing value) {
		return new JAXBElement<Pointing>(_Pointing_QNAME, Pointing.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Block }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Block")
	public JAXBElement<Block> createBlock(Block value) {
		// Block, BlockSemester, SubBlock and SubSubBlock are each declared as separate global
		// elements. Any of them can therefore appear as a document root on its own, not only
		// nested inside a Proposal.
		return new JAXBElement<Block>(_Block_QNAME, Block.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BlockSemester }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockSemester")
	public JAXBElement<BlockSemester> createBlockSemester(BlockSemester value) {
		return new JAXBElement<BlockSemester>(_BlockSemester_QNAME, BlockSemester.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Wait }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Wait")
	public JAXBElement<Wait> createWait(Wait value) {
		return new JAXBElement<Wait>(_Wait_QNAME, Wait.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Link }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Link")
	public JAXBElement<Link> createLink(Link value) {
		return new JAXBElement<Link>(_Link_QNAME, Link.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SubBlock }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubBlock")
	public JAXBElement<SubBlock> createSubBlock(SubBlock value) {
		return new JAXBElement<SubBlock>(_SubBlock_QNAME, SubBlock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SubSubBlock }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubSubBlock")
	public JAXBElement<SubSubBlock> createSubSubBlock(SubSubBlock value) {
		return new JAXBElement<SubSubBlock>(_SubSubBlock_QNAME, SubSubBlock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BlockUpdate }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockUpdate")
	public JAXBElement<BlockUpdate> createBlockUpdate(BlockUpdate value) {
		// BlockUpdate is wrapped like the other global elements. Its nested PointingUpdate and
		// ObservationUpdate types have no element declaration here, so they can only be created as
		// content and not as roots.
		return new JAXBElement<BlockUpdate>(_BlockUpdate_QNAME, BlockUpdate.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PipelineConfig }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PipelineConfig")
	public JAXBElement<PipelineConfig> createPipelineConfig(PipelineConfig value) {
		return new JAXBElement<PipelineConfig>(_PipelineConfig_QNAME, PipelineConfig.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Pool }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pool")
	public JAXBElement<Pool> createPool(Pool value) {
		return new JAXBElement<Pool>(_Pool_QNAME, Pool.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PoolSemester }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PoolSemester")
	public JAXBElement<PoolSemester> createPoolSemester(PoolSemester value) {
		return new JAXBElement<PoolSemester>(_PoolSemester_QNAME, PoolSemester.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PoolRule }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PoolRule")
	public JAXBElement<PoolRule> createPoolRule(PoolRule value) {
		return new JAXBElement<PoolRule>(_PoolRule_QNAME, PoolRule.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Phase1Info }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Phase1Info")
	public JAXBElement<Phase1Info> createPhase1Info(Phase1Info value) {
		// Phase1Info is declared as a global element in the Phase 2 namespace. Its wrapper
		// therefore uses the Phase 2 QName, not a separate Phase 1 namespace.
		return new JAXBElement<Phase1Info>(_Phase1Info_QNAME, Phase1Info.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeAllocation }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeAllocation")
	public JAXBElement<TimeAllocation> createTimeAllocation(TimeAllocation value) {
		return new JAXBElement<TimeAllocation>(_TimeAllocation_QNAME, TimeAllocation.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TimeTransfer }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeTransfer")
	public JAXBElement<TimeTransfer> createTimeTransfer(TimeTransfer value) {
		return new JAXBElement<TimeTransfer>(_TimeTransfer_QNAME, TimeTransfer.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BlockVisit }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockVisit")
	public JAXBElement<BlockVisit> createBlockVisit(BlockVisit value) {
		return new JAXBElement<BlockVisit>(_BlockVisit_QNAME, BlockVisit.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BlockCode }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockCode")
	public JAXBElement<BlockCode> createBlockCode(BlockCode value) {
		return new JAXBElement<BlockCode>(_BlockCode_QNAME, BlockCode.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DetailInformation }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "DetailInformation")
	public JAXBElement<DetailInformation> createDetailInformation(DetailInformation value) {
		// This is the last element declaration. Registering a new global element means adding a
		// QName constant, a no-argument creator and an annotated wrapping method, all using the
		// same name.
		return new JAXBElement<DetailInformation>(_DetailInformation_QNAME, DetailInformation.class, null, value);
	}
}
