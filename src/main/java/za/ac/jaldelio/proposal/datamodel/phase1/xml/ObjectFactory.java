/*
 * Gives JAXB one creation method for each element class of the phase 1 package, nested types
 * included, so it can find and build them while unmarshalling. Each method only forwards to
 * XmlElement.newInstance with its class, and none keeps state, so one factory can serve any number
 * of calls.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRegistry;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Factory for the elements of the package za.ac.jaldelio.proposal.datamodel.phase1.xml, which lets JAXB find the package's classes.
 * Elements are created through XmlElement.newInstance, like everywhere in the data model.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * JAXB builds the registry with this public no-argument constructor, so it must stay.
     */
    public ObjectFactory() {
    }

    public BasicDetails createBasicDetails() {
        return XmlElement.newInstance(BasicDetails.class);
    }

    public InstrumentConfiguration createInstrumentConfiguration() {
        return XmlElement.newInstance(InstrumentConfiguration.class);
    }

    public Observation createObservation() {
        return XmlElement.newInstance(Observation.class);
    }

    /**
     * A nested type's method is named after both the outer and the inner class, as with
     * Observation.ObservingTime here and the Proposal and TargetOfOpportunity inner classes below.
     */
    public Observation.ObservingTime createObservationObservingTime() {
        return XmlElement.newInstance(Observation.ObservingTime.class);
    }

    public ObservingConditions createObservingConditions() {
        return XmlElement.newInstance(ObservingConditions.class);
    }

    public Proposal createProposal() {
        return XmlElement.newInstance(Proposal.class);
    }

    public Proposal.InstrumentConfigurations createProposalInstrumentConfigurations() {
        return XmlElement.newInstance(Proposal.InstrumentConfigurations.class);
    }

    public Proposal.Observations createProposalObservations() {
        return XmlElement.newInstance(Proposal.Observations.class);
    }

    public TargetOfOpportunity createTargetOfOpportunity() {
        return XmlElement.newInstance(TargetOfOpportunity.class);
    }

    public TargetOfOpportunity.Instruments createTargetOfOpportunityInstruments() {
        return XmlElement.newInstance(TargetOfOpportunity.Instruments.class);
    }

    public TimeRequest createTimeRequest() {
        return XmlElement.newInstance(TimeRequest.class);
    }
}
