package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Institute;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;

/**
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the za.ac.jaldelio.proposal.datamodel.shared.xml.generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing
 * the binding of schema type definitions, element declarations and model
 * groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name shares the one Shared namespace URI; a name or namespace that differs
     * from the schema would make the wrapped element fail to bind when read back.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.proposal.datamodel.shared.xml.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PeriodicTargetEphemeris }
     * 
     */
    public PeriodicTargetEphemeris createPeriodicTargetEphemeris() {
        // Instances come from XmlElement.newInstance rather than a constructor, so callers receive
        // whatever concrete type that factory maps the interface to.
        return XmlElement.newInstance(PeriodicTargetEphemeris.class);
    }

    /**
     * Create an instance of {@link Partner }
     * 
     */
    public Partner createPartner() {
        return XmlElement.newInstance(Partner.class);
    }

    /**
     * Create an instance of {@link Investigators }
     * 
     */
    public Investigators createInvestigators() {
        return XmlElement.newInstance(Investigators.class);
    }

    /**
     * Create an instance of {@link Investigator }
     * 
     */
    public Investigator createInvestigator() {
        return XmlElement.newInstance(Investigator.class);
    }

    /**
     * Create an instance of {@link Partners }
     * 
     */
    public Partners createPartners() {
        return XmlElement.newInstance(Partners.class);
    }

    /**
     * Create an instance of {@link Institute }
     * 
     */
    public Institute createInstitute() {
        return XmlElement.newInstance(Institute.class);
    }

    /**
     * Create an instance of {@link ScientificJustification }
     * 
     */
    public ScientificJustification createScientificJustification() {
        return XmlElement.newInstance(ScientificJustification.class);
    }

    /**
     * Create an instance of {@link RelatedThesis }
     * 
     */
    public RelatedThesis createRelatedThesis() {
        return XmlElement.newInstance(RelatedThesis.class);
    }

    /**
     * Create an instance of {@link ExternalFunding }
     * 
     */
    public ExternalFunding createExternalFunding() {
        return XmlElement.newInstance(ExternalFunding.class);
    }

    /**
     * Create an instance of {@link PreviousProposal }
     * 
     */
    public PreviousProposal createPreviousProposal() {
        return XmlElement.newInstance(PreviousProposal.class);
    }

    /**
     * Create an instance of {@link Targets }
     * 
     */
    public Targets createTargets() {
        return XmlElement.newInstance(Targets.class);
    }

    /**
     * Create an instance of {@link Target }
     * 
     */
    public Target createTarget() {
        return XmlElement.newInstance(Target.class);
    }

    /**
     * Create an instance of {@link MagnitudeRange }
     * 
     */
    public MagnitudeRange createMagnitudeRange() {
        return XmlElement.newInstance(MagnitudeRange.class);
    }

    /**
     * Create an instance of {@link FindingChart }
     * 
     */
    public FindingChart createFindingChart() {
        return XmlElement.newInstance(FindingChart.class);
    }

    /**
     * Create an instance of {@link MaximumLunarPhase }
     * 
     */
    public MaximumLunarPhase createMaximumLunarPhase() {
        return XmlElement.newInstance(MaximumLunarPhase.class);
    }

    /**
     * Create an instance of {@link SeeingValue }
     * 
     */
    public SeeingValue createSeeingValue() {
        return XmlElement.newInstance(SeeingValue.class);
    }

    /**
     * Create an instance of {@link InstrumentSimulation }
     * 
     */
    public InstrumentSimulation createInstrumentSimulation() {
        return XmlElement.newInstance(InstrumentSimulation.class);
    }

    /**
     * Create an instance of {@link Outreach }
     * 
     */
    public Outreach createOutreach() {
        return XmlElement.newInstance(Outreach.class);
    }

    /**
     * Create an instance of {@link PeriodicTargetEphemeris.TimeZero }
     * 
     */
    public PeriodicTargetEphemeris.TimeZero createPeriodicTargetEphemerisTimeZero() {
        // Nested types such as TimeDistribution, TimeZero, Period and Pdot are built through the
        // same factory path as the top-level ones.
        return XmlElement.newInstance(PeriodicTargetEphemeris.TimeZero.class);
    }

    /**
     * Create an instance of {@link PeriodicTargetEphemeris.Period }
     * 
     */
    public PeriodicTargetEphemeris.Period createPeriodicTargetEphemerisPeriod() {
        return XmlElement.newInstance(PeriodicTargetEphemeris.Period.class);
    }

    /**
     * Create an instance of {@link PeriodicTargetEphemeris.Pdot }
     * 
     */
    public PeriodicTargetEphemeris.Pdot createPeriodicTargetEphemerisPdot() {
        return XmlElement.newInstance(PeriodicTargetEphemeris.Pdot.class);
    }

    /**
     * Create an instance of {@link Partner.TimeDistribution }
     * 
     */
    public Partner.TimeDistribution createPartnerTimeDistribution() {
        return XmlElement.newInstance(Partner.TimeDistribution.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Investigators }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Investigators")
    public JAXBElement<Investigators> createInvestigators(Investigators value) {
        // The scope argument is null, so each wrapper is declared as a global element of the
        // namespace rather than one local to an enclosing type.
        return new JAXBElement<Investigators>(_Investigators_QNAME, Investigators.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Investigator }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Investigator")
    public JAXBElement<Investigator> createInvestigator(Investigator value) {
        return new JAXBElement<Investigator>(_Investigator_QNAME, Investigator.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Partners }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Partners")
    public JAXBElement<Partners> createPartners(Partners value) {
        return new JAXBElement<Partners>(_Partners_QNAME, Partners.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Partner }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Partner")
    public JAXBElement<Partner> createPartner(Partner value) {
        return new JAXBElement<Partner>(_Partner_QNAME, Partner.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Institute }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Institute")
    public JAXBElement<Institute> createInstitute(Institute value) {
        return new JAXBElement<Institute>(_Institute_QNAME, Institute.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ScientificJustification }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
    public JAXBElement<ScientificJustification> createScientificJustification(ScientificJustification value) {
        return new JAXBElement<ScientificJustification>(_ScientificJustification_QNAME, ScientificJustification.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RelatedThesis }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "RelatedThesis")
    public JAXBElement<RelatedThesis> createRelatedThesis(RelatedThesis value) {
        return new JAXBElement<RelatedThesis>(_RelatedThesis_QNAME, RelatedThesis.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExternalFunding }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ExternalFunding")
    public JAXBElement<ExternalFunding> createExternalFunding(ExternalFunding value) {
        return new JAXBElement<ExternalFunding>(_ExternalFunding_QNAME, ExternalFunding.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PreviousProposal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PreviousProposal")
    public JAXBElement<PreviousProposal> createPreviousProposal(PreviousProposal value) {
        return new JAXBElement<PreviousProposal>(_PreviousProposal_QNAME, PreviousProposal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Targets }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Targets")
    public JAXBElement<Targets> createTargets(Targets value) {
        return new JAXBElement<Targets>(_Targets_QNAME, Targets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Target }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Target")
    public JAXBElement<Target> createTarget(Target value) {
        return new JAXBElement<Target>(_Target_QNAME, Target.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MagnitudeRange }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "MagnitudeRange")
    public JAXBElement<MagnitudeRange> createMagnitudeRange(MagnitudeRange value) {
        return new JAXBElement<MagnitudeRange>(_MagnitudeRange_QNAME, MagnitudeRange.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PeriodicTargetEphemeris }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris")
    public JAXBElement<PeriodicTargetEphemeris> createPeriodicTargetEphemeris(PeriodicTargetEphemeris value) {
        return new JAXBElement<PeriodicTargetEphemeris>(_PeriodicTargetEphemeris_QNAME, PeriodicTargetEphemeris.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FindingChart }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "FindingChart")
    public JAXBElement<FindingChart> createFindingChart(FindingChart value) {
        return new JAXBElement<FindingChart>(_FindingChart_QNAME, FindingChart.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MaximumLunarPhase }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "MaximumLunarPhase")
    public JAXBElement<MaximumLunarPhase> createMaximumLunarPhase(MaximumLunarPhase value) {
        return new JAXBElement<MaximumLunarPhase>(_MaximumLunarPhase_QNAME, MaximumLunarPhase.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SeeingValue }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
    public JAXBElement<SeeingValue> createSeeingValue(SeeingValue value) {
        return new JAXBElement<SeeingValue>(_SeeingValue_QNAME, SeeingValue.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InstrumentSimulation }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "InstrumentSimulation")
    public JAXBElement<InstrumentSimulation> createInstrumentSimulation(InstrumentSimulation value) {
        return new JAXBElement<InstrumentSimulation>(_InstrumentSimulation_QNAME, InstrumentSimulation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Outreach }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Outreach")
    public JAXBElement<Outreach> createOutreach(Outreach value) {
        return new JAXBElement<Outreach>(_Outreach_QNAME, Outreach.class, null, value);
    }

}
