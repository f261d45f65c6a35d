/*
 * Base for handlers that decide which child elements a model element may hold, and that insert or
 * remove them. Subclasses supply the allowed types and the raw add and remove. addElement and
 * removeElement wrap these and then recompute observation time for phase 2 proposals. The parent's
 * proposal, captured at construction, also drives existingElements. That method lists the
 * instances of a type already present in the proposal, with filtering for configuration and
 * instrument types.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.Phase2ObsTimeCalculator;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * A class that can handle/determine what can be added where in each type of element
 */
public abstract class ElementAdditionHandler
{
    /**
     * Taken from the parent once at construction and left null when the parent is null;
     * existingElements reads all its proposal-level lists from this field.
     */
    private Proposal proposal;

    private XmlElement parent;

    protected ElementAdditionHandler(XmlElement parent)
    {
        this.parent=parent;
        this.proposal = parent!=null?parent.proposal():null;
    }


    public XmlElement getParent()
    {
        return parent;
    }


    public abstract List<Class<? extends XmlElement>> allowedChildTypes();

    public abstract boolean isAllowedAsChild(Class<? extends XmlElement> elementType,int index);

    public abstract boolean isAllowedAsChild(XmlElement element,int index);

    /**
     * This is the raw insertion, without the observation-time update; implementations may ignore
     * the index or throw IllegalArgumentException for a child that is not allowed.
     */
    public abstract void add(int index,XmlElement element) throws IllegalArgumentException;
    
    public abstract void remove(XmlElement element);


    public void addElement(int index,XmlElement element)
    {
        // The model is changed first, so the recalculation below sees the new child.
        add(index,element);

        //calculate observation time if the element's proposal is a phase 2 one
        Proposal proposal = element.proposal();
        // Uses the element's own proposal rather than the stored one, and recalculates only when
        // the phase value is 2. For example, a phase 1 proposal, or an element with no proposal,
        // leaves the times untouched.
        if (proposal != null && proposal.getPhase().longValue()==2L) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
            // A new calculator over the whole phase 2 proposal is built for each change.
            Phase2ObsTimeCalculator calc = new Phase2ObsTimeCalculator(new Phase2ElementAccess(phase2Proposal));
            calc.calculate();
        }
    }

    public void removeElement(XmlElement element)
    {
        // Removal happens before the lookup and recalculation, so the recalculation runs without
        // the element.
        remove(element);

        //calculate observation time if the element's proposal is a phase 2 one
        Proposal proposal = element.proposal();
        if (proposal != null && proposal.getPhase().longValue()==2L) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
            Phase2ObsTimeCalculator calc = new Phase2ObsTimeCalculator(new Phase2ElementAccess(phase2Proposal));
            calc.calculate();
        }
    }

    /**
     *
     * @param elementType the element type for which we require all the existing instances in the proposal. <b>eg.Target</b>
     * @param deepestEquivalentDescendantType is used only for <b>TelescopeConfig</b> and <b>PayloadConfig</b>. This param represents the deepest
     *                            decendant/equivalent of the <b>Instrument</b>
     *                            subclass that represents the Instrument that we need to know the configurations for. <b> eg.SalticamDetector<b>
     * @return The children exsting in the proposal.
     */
    public <T extends XmlElement> List<? extends XmlElement> existingElements(Class<T> elementType, Class<? extends XmlElement> deepestEquivalentDescendantType)
    {
        // At most one of the two casts succeeds. For any other kind of proposal, or none, both
        // stay null, and every branch except the final empty-list fallback needs one of them set.
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1Proposal = null;
        if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal)
            phase1Proposal = (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal;
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal = null;
        if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)
            phase2Proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;

        if(elementType.equals(Investigator.class))
        {
            // Investigators and targets exist in both phases, so the phase 2 proposal is tried
            // first and then phase 1.
            return (phase2Proposal != null
                    ? phase2Proposal.getInvestigators(true).getInvestigator() : phase1Proposal.getInvestigators(true).getInvestigator());
        }
        else if(elementType.equals(Target.class))
        {
            return (phase2Proposal != null
                    ? phase2Proposal.getTargets(true).getTarget() : phase1Proposal.getTargets(true).getTarget());
        }
        else if(elementType.equals(Block.class))
        {
            // Only blocks for the proposal's own year and semester are returned, not every block.
            return phase2Proposal.getBlocks(true).blocks(phase2Proposal.getYear(),phase2Proposal.getSemester());
        }
        else if(elementType.equals(SubBlock.class))
        {
            // Sub-blocks, sub-sub-blocks, pointings, observations and acquisitions need a phase 2
            // proposal and are returned unfiltered.
            return phase2Proposal.getSubBlocks(true).getSubBlock();
        }
        else if(elementType.equals(SubSubBlock.class))
        {
            return phase2Proposal.getSubSubBlocks(true).getSubSubBlock();
        }
        else if(elementType.equals(Pointing.class))
        {
            return phase2Proposal.getPointings(true).getPointing();
        }
        else if(elementType.equals(Observation.class))
        {
            return phase2Proposal.getObservations(true).getObservation();
        }
        else if(elementType.equals(Acquisition.class))
        {
            return phase2Proposal.getAcquisitions(true).getAcquisition();
        }
        else if(elementType.equals(TelescopeConfig.class))
        {
            DetailInformation details = phase2Proposal.getDetail(true).getRequestedElements(true);
            // Filtering applies only when neither telescope configs nor payload configs are set to
            // be shown; if either flag is on, every telescope config is returned.
            if(!details.isShowTelescopeConfig() && !details.isShowPayloadConfig())
            {
                List<XmlElement> elements = new ArrayList<>();

                //only include the telescope configs whose payload configs contain an instrument of the requested type
                for(TelescopeConfig telescopeConfig: phase2Proposal.getTelescopeConfigurations(true).getTelescopeConfig())
                {
                    // Each payload config reference is resolved through the proposal's reference
                    // handler, and then each of its instrument references is resolved the same
                    // way; the asserts act only when assertions are enabled.
                    for(ElementReference payloadConfigRef: telescopeConfig.getPayloadConfig())
                    {
                        PayloadConfig payloadConfig = (PayloadConfig) proposal.referenceHandler().get(payloadConfigRef);
                        assert payloadConfig != null;

                        for(Reference instrumentRef: payloadConfig.getInstrument())
                        {
                            XmlElement instrument = proposal.referenceHandler().get(instrumentRef);
                            assert instrument != null;
                            // The match is on exact class, so an instrument whose class is a
                            // subclass of the requested type does not count.
                            if(instrument.getClass().equals(deepestEquivalentDescendantType))
                            {
                                elements.add(telescopeConfig);
                            }
                        }
                    }
                }

                return elements;
            }
            else
            {
                return phase2Proposal.getTelescopeConfigurations(true).getTelescopeConfig();
            }

        }
        else if(elementType.equals(PayloadConfig.class))
        {
            // With payload configs hidden, the result holds instruments rather than payload
            // configs, namely the matching instruments from each non-acquisition payload config.
            if(!phase2Proposal.getDetail(true).getRequestedElements(true).isShowPayloadConfig())
            {
                List<XmlElement> elements = new ArrayList<>();

                //only include the instruments of the requested type from non-acquisition payload configs
                for(PayloadConfig payloadConfig: phase2Proposal.getPayloadConfigurations(true).getPayloadConfig())
                {
                    elements.addAll(getNonAcquisitionInstrumentConfigs(payloadConfig,deepestEquivalentDescendantType));
                }

                return elements;
            }
            else
            {
                return phase2Proposal.getPayloadConfigurations(true).getPayloadConfig();
            }

        }
        else if(Instrument.class.isAssignableFrom(elementType))
        {
            // Reached when an Instrument subtype is requested directly; here the requested type
            // itself is the class to match.
            List<XmlElement> elements = new ArrayList<>();

            // In phase 2 instruments come from payload configs, while in phase 1 every instrument
            // configuration is returned whatever type was asked for.
            if(phase2Proposal != null)
            {
                //only include the instruments of the requested type from non-acquisition payload configs
                for(PayloadConfig payloadConfig: phase2Proposal.getPayloadConfigurations(true).getPayloadConfig())
                {
                    elements.addAll(getNonAcquisitionInstrumentConfigs(payloadConfig,elementType));
                }
            }
            else
            {
                // A phase 1 proposal with no instrument configurations element is reported as an
                // internal error.
                if(phase1Proposal.getInstrumentConfigurations() == null)
                    za.ac.jaldelio.pipt.common.InternalError.raiseInternalError("No instrument configurations in proposal");

                for(InstrumentConfiguration instrumentConfiguration: phase1Proposal.getInstrumentConfigurations().getInstrumentConfiguration())
                {
                    elements.add(instrumentConfiguration);
                }
            }

            //this step eliminates any duplicates that might have occurred above
            List<XmlElement> distinctElements = new ArrayList<>();
            // Duplicates are dropped by equals and the first occurrence is kept, so an instrument
            // referenced from two payload configs appears once; the contains check makes this
            // quadratic in list size.
            for(XmlElement e: elements)
            {
                if(!distinctElements.contains(e))
                    distinctElements.add(e);
            }

            return distinctElements;
        }

        // Any type not handled above gives a new empty list.
        return new ArrayList<>();
    }

    /**
     * Collects the instruments of exactly the given class that one payload config references,
     * resolving each reference through the proposal; an acquisition payload config contributes
     * nothing.
     */
    private List<XmlElement> getNonAcquisitionInstrumentConfigs(PayloadConfig payloadConfig,Class<?> elementType)
    {
        List<XmlElement> instruments = new ArrayList<>();
        if(payloadConfig.getType()== PayloadConfigType.ACQUISITION)
            return instruments;

        for(ElementReference instrumentRef: payloadConfig.getInstrument())
        {
            XmlElement instrument = proposal.referenceHandler().get(instrumentRef);
            assert instrument != null;
            if(instrument.getClass().equals(elementType))
            {
                instruments.add(instrument);
            }
        }

        return instruments;
    }

}
