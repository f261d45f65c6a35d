package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.BasicDetails;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the za.ac.jaldelio.proposal.datamodel.phase1.xml.generated package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each element name sits in the Phase1 namespace; it must match the namespace in the
     * XmlElementDecl annotation of its factory method, or the element will not be recognised.
     */
    private final static QName _Proposal_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "Proposal");
    private final static QName _TargetOfOpportunity_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "TargetOfOpportunity");
    private final static QName _ObservingConditions_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "ObservingConditions");
    private final static QName _Observation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "Observation");
    private final static QName _InstrumentConfiguration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "InstrumentConfiguration");
    private final static QName _TimeRequest_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "TimeRequest");
    private final static QName _BasicDetails_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", "BasicDetails");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.proposal.datamodel.phase1.xml.generated
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Observation }
     *
     */
    public Observation createObservation() {
        // Built through XmlElement.newInstance rather than new, so every instance is created the
        // same way as the lazily created children elsewhere.
        return XmlElement.newInstance(Observation.class);
    }

    /**
     * Create an instance of {@link TargetOfOpportunity }
     *
     */
    public TargetOfOpportunity createTargetOfOpportunity() {
        return XmlElement.newInstance(TargetOfOpportunity.class);
    }

    /**
     * Create an instance of {@link Proposal }
     *
     */
    public Proposal createProposal() {
        return XmlElement.newInstance(Proposal.class);
    }

    /**
     * Create an instance of {@link ObservingConditions }
     *
     */
    public ObservingConditions createObservingConditions() {
        return XmlElement.newInstance(ObservingConditions.class);
    }

    /**
     * Create an instance of {@link InstrumentConfiguration }
     *
     */
    public InstrumentConfiguration createInstrumentConfiguration() {
        return XmlElement.newInstance(InstrumentConfiguration.class);
    }

    /**
     * Create an instance of {@link TimeRequest }
     *
     */
    public TimeRequest createTimeRequest() {
        return XmlElement.newInstance(TimeRequest.class);
    }

    /**
     * Create an instance of {@link BasicDetails }
     *
     */
    public BasicDetails createBasicDetails() {
        return XmlElement.newInstance(BasicDetails.class);
    }

    /**
     * Create an instance of {@link Observation.ObservingTime }
     *
     */
    public Observation.ObservingTime createObservationObservingTime() {
        // Nested types get their own factory methods so JAXB can build them while reading a
        // document.
        return XmlElement.newInstance(Observation.ObservingTime.class);
    }

    /**
     * Create an instance of {@link TargetOfOpportunity.Instruments }
     *
     */
    public TargetOfOpportunity.Instruments createTargetOfOpportunityInstruments() {
        return XmlElement.newInstance(TargetOfOpportunity.Instruments.class);
    }

    /**
     * Create an instance of {@link Proposal.Observations }
     *
     */
    public Proposal.Observations createProposalObservations() {
        return XmlElement.newInstance(Proposal.Observations.class);
    }

    /**
     * Create an instance of {@link Proposal.InstrumentConfigurations }
     *
     */
    public Proposal.InstrumentConfigurations createProposalInstrumentConfigurations() {
        return XmlElement.newInstance(Proposal.InstrumentConfigurations.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Proposal }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Proposal")
    public JAXBElement<Proposal> createProposal(Proposal value) {
        // The null scope marks this as a global element, not one local to another type.
        return new JAXBElement<Proposal>(_Proposal_QNAME, Proposal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TargetOfOpportunity }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TargetOfOpportunity")
    public JAXBElement<TargetOfOpportunity> createTargetOfOpportunity(TargetOfOpportunity value) {
        // Wraps the value with its element name so it can be written as a root element; the value
        // itself is not copied or checked.
        return new JAXBElement<TargetOfOpportunity>(_TargetOfOpportunity_QNAME, TargetOfOpportunity.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ObservingConditions }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditions")
    public JAXBElement<ObservingConditions> createObservingConditions(ObservingConditions value) {
        return new JAXBElement<ObservingConditions>(_ObservingConditions_QNAME, ObservingConditions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Observation }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Observation")
    public JAXBElement<Observation> createObservation(Observation value) {
        return new JAXBElement<Observation>(_Observation_QNAME, Observation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InstrumentConfiguration }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfiguration")
    public JAXBElement<InstrumentConfiguration> createInstrumentConfiguration(InstrumentConfiguration value) {
        return new JAXBElement<InstrumentConfiguration>(_InstrumentConfiguration_QNAME, InstrumentConfiguration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TimeRequest }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TimeRequest")
    public JAXBElement<TimeRequest> createTimeRequest(TimeRequest value) {
        return new JAXBElement<TimeRequest>(_TimeRequest_QNAME, TimeRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BasicDetails }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetails")
    public JAXBElement<BasicDetails> createBasicDetails(BasicDetails value) {
        // The value may be null; the wrapper is still built around it.
        return new JAXBElement<BasicDetails>(_BasicDetails_QNAME, BasicDetails.class, null, value);
    }

}
