package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This object contains factory methods for each Java content interface and Java element interface 
 * generated in the za.ac.jaldelio.proposal.datamodel.shared.xml package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation for XML content. The Java representation
 * of XML content can consist of schema derived interfaces and classes representing 
 * the binding of schema type definitions, element declarations and model groups.  
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Every element name below uses the same shared proposal namespace, and it must match the
	 * namespace in the XmlElementDecl annotations and the classes' XmlType and XmlRootElement, or
	 * JAXB will not pair a parsed element with its class.
	 */
	private final static QName _Investigators_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Investigators");
	private final static QName _Investigator_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Investigator");
	private final static QName _Partners_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Partners");
	private final static QName _Partner_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Partner");
	private final static QName _Institute_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Institute");
	private final static QName _ScientificJustification_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "ScientificJustification");
	private final static QName _RelatedThesis_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "RelatedThesis");
	private final static QName _ExternalFunding_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "ExternalFunding");
	private final static QName _PreviousProposal_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "PreviousProposal");
	private final static QName _Targets_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Targets");
	private final static QName _Target_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Target");
	private final static QName _MagnitudeRange_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "MagnitudeRange");
	private final static QName _PeriodicTargetEphemeris_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "PeriodicTargetEphemeris");
	private final static QName _FindingChart_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "FindingChart");
	private final static QName _MaximumLunarPhase_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "MaximumLunarPhase");
	private final static QName _SeeingValue_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "SeeingValue");
	private final static QName _InstrumentSimulation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "InstrumentSimulation");
	private final static QName _Outreach_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Shared", "Outreach");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of generated elements and types 
	 * for package: za.ac.jaldelio.proposal.datamodel.shared.xml
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris }
	 * 
	 */
	public PeriodicTargetEphemeris createPeriodicTargetEphemeris(){
		// XmlElement.newInstance is used instead of a constructor so that all instances are
		// created the same way across the data model; the shown classes call init() in their
		// constructors.
		return XmlElement.newInstance(PeriodicTargetEphemeris.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Partner }
	 * 
	 */
	public Partner createPartner(){
		// Every no-argument factory method follows this pattern and returns an unwrapped instance
		// of the element class.
		return XmlElement.newInstance(Partner.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators }
	 * 
	 */
	public Investigators createInvestigators(){
		// Investigators and Investigator are separate classes, one for the container element and
		// one for a single entry, so each gets its own factory method.
		return XmlElement.newInstance(Investigators.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator }
	 * 
	 */
	public Investigator createInvestigator(){
		return XmlElement.newInstance(Investigator.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Partners }
	 * 
	 */
	public Partners createPartners(){
		return XmlElement.newInstance(Partners.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Institute }
	 * 
	 */
	public Institute createInstitute(){
		return XmlElement.newInstance(Institute.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification }
	 * 
	 */
	public ScientificJustification createScientificJustification(){
		return XmlElement.newInstance(ScientificJustification.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis }
	 * 
	 */
	public RelatedThesis createRelatedThesis(){
		return XmlElement.newInstance(RelatedThesis.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding }
	 * 
	 */
	public ExternalFunding createExternalFunding(){
		return XmlElement.newInstance(ExternalFunding.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal }
	 * 
	 */
	public PreviousProposal createPreviousProposal(){
		return XmlElement.newInstance(PreviousProposal.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Targets }
	 * 
	 */
	public Targets createTargets(){
		return XmlElement.newInstance(Targets.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Target }
	 * 
	 */
	public Target createTarget(){
		return XmlElement.newInstance(Target.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange }
	 * 
	 */
	public MagnitudeRange createMagnitudeRange(){
		return XmlElement.newInstance(MagnitudeRange.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart }
	 * 
	 */
	public FindingChart createFindingChart(){
		return XmlElement.newInstance(FindingChart.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase }
	 * 
	 */
	public MaximumLunarPhase createMaximumLunarPhase(){
		return XmlElement.newInstance(MaximumLunarPhase.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue }
	 * 
	 */
	public SeeingValue createSeeingValue(){
		return XmlElement.newInstance(SeeingValue.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation }
	 * 
	 */
	public InstrumentSimulation createInstrumentSimulation(){
		return XmlElement.newInstance(InstrumentSimulation.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach }
	 * 
	 */
	public Outreach createOutreach(){
		return XmlElement.newInstance(Outreach.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris.TimeZero }
	 * 
	 */
	public PeriodicTargetEphemeris.TimeZero createPeriodicTargetEphemerisTimeZero(){
		// TimeZero, Period and Pdot are nested classes of PeriodicTargetEphemeris and are created
		// through their own factory methods under qualified names.
		return XmlElement.newInstance(PeriodicTargetEphemeris.TimeZero.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris.Period }
	 * 
	 */
	public PeriodicTargetEphemeris.Period createPeriodicTargetEphemerisPeriod(){
		return XmlElement.newInstance(PeriodicTargetEphemeris.Period.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris.Pdot }
	 * 
	 */
	public PeriodicTargetEphemeris.Pdot createPeriodicTargetEphemerisPdot(){
		return XmlElement.newInstance(PeriodicTargetEphemeris.Pdot.class);
	}

	/**
	 * Create an instance of {@link za.ac.jaldelio.proposal.datamodel.shared.xml.Partner.TimeDistribution }
	 * 
	 */
	public Partner.TimeDistribution createPartnerTimeDistribution(){
		// A TimeDistribution made here has no year, semester or value; Partner.addTimeDistribution
		// fills these in and takes the value over from the previous semester.
		return XmlElement.newInstance(Partner.TimeDistribution.class);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Investigators }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Investigators")
	public JAXBElement<Investigators> createInvestigators(Investigators value) {
		// The scope argument is null, so this is a global element declaration rather than one
		// local to an enclosing type. The QName must match the name in the XmlElementDecl
		// annotation above.
		return new JAXBElement<Investigators>(_Investigators_QNAME, Investigators.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Investigator }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Investigator")
	public JAXBElement<Investigator> createInvestigator(Investigator value) {
		return new JAXBElement<Investigator>(_Investigator_QNAME, Investigator.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Partners }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Partners")
	public JAXBElement<Partners> createPartners(Partners value) {
		return new JAXBElement<Partners>(_Partners_QNAME, Partners.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Partner }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Partner")
	public JAXBElement<Partner> createPartner(Partner value) {
		// Overloads taking a value wrap an existing object with its element name; the no-argument
		// overloads of the same name return a fresh unwrapped instance instead.
		return new JAXBElement<Partner>(_Partner_QNAME, Partner.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Institute }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Institute")
	public JAXBElement<Institute> createInstitute(Institute value) {
		return new JAXBElement<Institute>(_Institute_QNAME, Institute.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ScientificJustification }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
	public JAXBElement<ScientificJustification> createScientificJustification(ScientificJustification value) {
		return new JAXBElement<ScientificJustification>(_ScientificJustification_QNAME, ScientificJustification.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RelatedThesis }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "RelatedThesis")
	public JAXBElement<RelatedThesis> createRelatedThesis(RelatedThesis value) {
		return new JAXBElement<RelatedThesis>(_RelatedThesis_QNAME, RelatedThesis.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExternalFunding }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ExternalFunding")
	public JAXBElement<ExternalFunding> createExternalFunding(ExternalFunding value) {
		return new JAXBElement<ExternalFunding>(_ExternalFunding_QNAME, ExternalFunding.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PreviousProposal }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PreviousProposal")
	public JAXBElement<PreviousProposal> createPreviousProposal(PreviousProposal value) {
		return new JAXBElement<PreviousProposal>(_PreviousProposal_QNAME, PreviousProposal.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Targets }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Targets")
	public JAXBElement<Targets> createTargets(Targets value) {
		return new JAXBElement<Targets>(_Targets_QNAME, Targets.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Target }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Target")
	public JAXBElement<Target> createTarget(Target value) {
		return new JAXBElement<Target>(_Target_QNAME, Target.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MagnitudeRange }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "MagnitudeRange")
	public JAXBElement<MagnitudeRange> createMagnitudeRange(MagnitudeRange value) {
		return new JAXBElement<MagnitudeRange>(_MagnitudeRange_QNAME, MagnitudeRange.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PeriodicTargetEphemeris }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris")
	public JAXBElement<PeriodicTargetEphemeris> createPeriodicTargetEphemeris(PeriodicTargetEphemeris value) {
		// The QName constant and the annotation name must be changed together whenever an element
		// is renamed, because JAXB reads the annotation and the wrapper carries the constant.
		return new JAXBElement<PeriodicTargetEphemeris>(_PeriodicTargetEphemeris_QNAME, PeriodicTargetEphemeris.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FindingChart }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "FindingChart")
	public JAXBElement<FindingChart> createFindingChart(FindingChart value) {
		return new JAXBElement<FindingChart>(_FindingChart_QNAME, FindingChart.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MaximumLunarPhase }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "MaximumLunarPhase")
	public JAXBElement<MaximumLunarPhase> createMaximumLunarPhase(MaximumLunarPhase value) {
		return new JAXBElement<MaximumLunarPhase>(_MaximumLunarPhase_QNAME, MaximumLunarPhase.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SeeingValue }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
	public JAXBElement<SeeingValue> createSeeingValue(SeeingValue value) {
		return new JAXBElement<SeeingValue>(_SeeingValue_QNAME, SeeingValue.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InstrumentSimulation }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "InstrumentSimulation")
	public JAXBElement<InstrumentSimulation> createInstrumentSimulation(InstrumentSimulation value) {
		return new JAXBElement<InstrumentSimulation>(_InstrumentSimulation_QNAME, InstrumentSimulation.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Outreach }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Outreach")
	public JAXBElement<Outreach> createOutreach(Outreach value) {
		return new JAXBElement<Outreach>(_Outreach_QNAME, Outreach.class, null, value);
	}

}
