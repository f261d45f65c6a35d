/*
 * Wraps the phase 2 proposal record held by ProposalAux so that property writes go through one
 * inherited assignValue call, with a validating and a non-validating entry point for each writable
 * property. Each scalar or single-child property follows the same path: setX or setXNoValidation
 * passes the name of _setX, the property's class, the value currently held and the new value to
 * assignValue, and _setX is where the value is written to the superclass. Optional child elements
 * also get a synchronized getter that creates an empty instance on demand, and repeating elements
 * are exposed as XmlElementList views. The nested static classes apply the same pattern to the
 * container elements the proposal holds.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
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
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.ProposalAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalImpl")
public class ProposalImpl
    extends ProposalAux
{


    public ProposalType getProposalType() {
        return super.getProposalType();
    }

    /**
     * Validating setter: passes true as the last argument to assignValue, together with the value
     * read through getProposalType before anything changes. The target method travels as a string
     * literal, so renaming _setProposalType without updating this literal and the one in the
     * NoValidation variant would not be caught by the compiler. IllegalArgumentException is
     * unchecked, so callers are not forced to handle it.
     */
    public void setProposalType(ProposalType value)
        throws IllegalArgumentException
    {
        assignValue("_setProposalType", ProposalType.class, getProposalType(), value, true);
    }

    /**
     * Identical to setProposalType except that the final flag is false, so the two differ only in
     * how assignValue treats that flag; this signature declares no exception.
     */
    public void setProposalTypeNoValidation(ProposalType value) {
        assignValue("_setProposalType", ProposalType.class, getProposalType(), value, false);
    }

    /**
     * Target named by the string in the two setters above. It must call super.setProposalType
     * rather than setProposalType: the latter is overridden in this class, so calling it here
     * would route straight back into assignValue instead of storing the value.
     */
    public void _setProposalType(ProposalType value) {
        super.setProposalType(value);
    }

    public Long getSemester() {
        return super.getSemester();
    }

    /**
     * Same routing as setProposalType with Long.class as the declared type; both the old value
     * from getSemester and the new value are boxed, so null can appear on either side.
     */
    public void setSemester(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    /**
     * minOccurs 0 marks the target-of-opportunity element as optional, so this getter can return
     * null; the boolean overload below creates one on request.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public TargetOfOpportunity getTargetOfOpportunity() {
        return super.getTargetOfOpportunity();
    }

    /**
     * When ensureExistence is true and nothing is stored, an empty instance from
     * XmlElement.newInstance is stored through the validating setter, then the getter is read
     * again so the caller sees what was actually stored. With false it behaves like the plain
     * getter and can return null. The method is synchronized on this object, so two threads using
     * these ensure-existence getters on one proposal cannot both pass the null check and each
     * create an instance.
     */
    public synchronized TargetOfOpportunity getTargetOfOpportunity(boolean ensureExistence) {
        if (ensureExistence&&(getTargetOfOpportunity() == null)) {
            setTargetOfOpportunity(((TargetOfOpportunity) XmlElement.newInstance(TargetOfOpportunity.class)));
        }
        return getTargetOfOpportunity();
    }

    /**
     * The current value is read before the call so assignValue receives old and new together; a
     * null argument is handed on unchanged, as this class performs no null check.
     */
    public void setTargetOfOpportunity(TargetOfOpportunity value)
        throws IllegalArgumentException
    {
        assignValue("_setTargetOfOpportunity", TargetOfOpportunity.class, getTargetOfOpportunity(), value, true);
    }

    /**
     * Same call with the flag false.
     */
    public void setTargetOfOpportunityNoValidation(TargetOfOpportunity value) {
        assignValue("_setTargetOfOpportunity", TargetOfOpportunity.class, getTargetOfOpportunity(), value, false);
    }

    /**
     * Uses super for the same reason as _setProposalType: setTargetOfOpportunity is overridden
     * here.
     */
    public void _setTargetOfOpportunity(TargetOfOpportunity value) {
        super.setTargetOfOpportunity(value);
    }

    /**
     * Repeating element with zero to unbounded entries; this class offers no setter for it, only
     * this list accessor.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<RelatedThesis> getRelatedThesis() {
        // The cast checks only that the superclass returns an XmlElementList at runtime; the
        // element type is erased, so a list of another class would fail with ClassCastException
        // here only if its list class differs.
        return ((XmlElementList<RelatedThesis> ) super.getRelatedThesis());
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public ExternalFunding getExternalFunding() {
        return super.getExternalFunding();
    }

    /**
     * Same lazy creation as getTargetOfOpportunity(boolean); because creation goes through the
     * validating setExternalFunding, a true argument can surface the IllegalArgumentException that
     * setter declares.
     */
    public synchronized ExternalFunding getExternalFunding(boolean ensureExistence) {
        if (ensureExistence&&(getExternalFunding() == null)) {
            setExternalFunding(((ExternalFunding) XmlElement.newInstance(ExternalFunding.class)));
        }
        return getExternalFunding();
    }

    public void setExternalFunding(ExternalFunding value)
        throws IllegalArgumentException
    {
        assignValue("_setExternalFunding", ExternalFunding.class, getExternalFunding(), value, true);
    }

    public void setExternalFundingNoValidation(ExternalFunding value) {
        assignValue("_setExternalFunding", ExternalFunding.class, getExternalFunding(), value, false);
    }

    public void _setExternalFunding(ExternalFunding value) {
        super.setExternalFunding(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<PreviousProposal> getPreviousProposal() {
        // Same cast pattern as getRelatedThesis, for previous proposal entries.
        return ((XmlElementList<PreviousProposal> ) super.getPreviousProposal());
    }

    /**
     * Marked use optional rather than minOccurs 0, the only form the annotations take on these
     * String-valued properties.
     */
    @Constraints({
        @Constraint(name = "use", value = "optional")
    })
    public String getPrincipalInvestigator() {
        return super.getPrincipalInvestigator();
    }

    /**
     * String.class is the declared type; the routing is identical to the element-typed properties,
     * so the pattern does not depend on the value's class.
     */
    public void setPrincipalInvestigator(String value)
        throws IllegalArgumentException
    {
        assignValue("_setPrincipalInvestigator", String.class, getPrincipalInvestigator(), value, true);
    }

    public void setPrincipalInvestigatorNoValidation(String value) {
        assignValue("_setPrincipalInvestigator", String.class, getPrincipalInvestigator(), value, false);
    }

    public void _setPrincipalInvestigator(String value) {
        super.setPrincipalInvestigator(value);
    }

    @Constraints({
        @Constraint(name = "use", value = "optional")
    })
    public String getPrincipalContact() {
        return super.getPrincipalContact();
    }

    /**
     * Same routing as setPrincipalInvestigator; the old value is the String currently returned by
     * getPrincipalContact.
     */
    public void setPrincipalContact(String value)
        throws IllegalArgumentException
    {
        assignValue("_setPrincipalContact", String.class, getPrincipalContact(), value, true);
    }

    public void setPrincipalContactNoValidation(String value) {
        assignValue("_setPrincipalContact", String.class, getPrincipalContact(), value, false);
    }

    public void _setPrincipalContact(String value) {
        super.setPrincipalContact(value);
    }

    /**
     * The only list in the outer class whose constraint gives maxOccurs without minOccurs 0, and
     * the only one written with the explicit value= form; both forms set the same annotation
     * member.
     */
    @Constraints(value = {
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<ProposalSemester> getProposalSemester() {
        return ((XmlElementList<ProposalSemester> ) super.getProposalSemester());
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Proposal.ProprietaryPeriod getProprietaryPeriod() {
        return super.getProprietaryPeriod();
    }

    /**
     * Lazy creation for a type nested in Proposal; the cast after XmlElement.newInstance assumes
     * the factory returns an instance of the class it was given.
     */
    public synchronized Proposal.ProprietaryPeriod getProprietaryPeriod(boolean ensureExistence) {
        if (ensureExistence&&(getProprietaryPeriod() == null)) {
            setProprietaryPeriod(((Proposal.ProprietaryPeriod) XmlElement.newInstance(Proposal.ProprietaryPeriod.class)));
        }
        return getProprietaryPeriod();
    }

    public void setProprietaryPeriod(Proposal.ProprietaryPeriod value)
        throws IllegalArgumentException
    {
        assignValue("_setProprietaryPeriod", Proposal.ProprietaryPeriod.class, getProprietaryPeriod(), value, true);
    }

    public void setProprietaryPeriodNoValidation(Proposal.ProprietaryPeriod value) {
        assignValue("_setProprietaryPeriod", Proposal.ProprietaryPeriod.class, getProprietaryPeriod(), value, false);
    }

    public void _setProprietaryPeriod(Proposal.ProprietaryPeriod value) {
        super.setProprietaryPeriod(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Proposal.TimeAllocations getTimeAllocations() {
        return super.getTimeAllocations();
    }

    /**
     * Creates an empty container, not a TimeAllocation entry; entries are reached through
     * getTimeAllocation on the container, exposed by TimeAllocationsImpl below.
     */
    public synchronized Proposal.TimeAllocations getTimeAllocations(boolean ensureExistence) {
        if (ensureExistence&&(getTimeAllocations() == null)) {
            setTimeAllocations(((Proposal.TimeAllocations) XmlElement.newInstance(Proposal.TimeAllocations.class)));
        }
        return getTimeAllocations();
    }

    public void setTimeAllocations(Proposal.TimeAllocations value)
        throws IllegalArgumentException
    {
        assignValue("_setTimeAllocations", Proposal.TimeAllocations.class, getTimeAllocations(), value, true);
    }

    public void setTimeAllocationsNoValidation(Proposal.TimeAllocations value) {
        assignValue("_setTimeAllocations", Proposal.TimeAllocations.class, getTimeAllocations(), value, false);
    }

    public void _setTimeAllocations(Proposal.TimeAllocations value) {
        super.setTimeAllocations(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Proposal.BlockVisits getBlockVisits() {
        return super.getBlockVisits();
    }

    /**
     * Returns the BlockVisits container, creating one when asked; its entries are reached through
     * getBlockVisit in BlockVisitsImpl.
     */
    public synchronized Proposal.BlockVisits getBlockVisits(boolean ensureExistence) {
        if (ensureExistence&&(getBlockVisits() == null)) {
            setBlockVisits(((Proposal.BlockVisits) XmlElement.newInstance(Proposal.BlockVisits.class)));
        }
        return getBlockVisits();
    }

    public void setBlockVisits(Proposal.BlockVisits value)
        throws IllegalArgumentException
    {
        assignValue("_setBlockVisits", Proposal.BlockVisits.class, getBlockVisits(), value, true);
    }

    public void setBlockVisitsNoValidation(Proposal.BlockVisits value) {
        assignValue("_setBlockVisits", Proposal.BlockVisits.class, getBlockVisits(), value, false);
    }

    public void _setBlockVisits(Proposal.BlockVisits value) {
        super.setBlockVisits(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Proposal.BlockCodes getBlockCodes() {
        return super.getBlockCodes();
    }

    /**
     * Same pattern for the block code container, whose entries come from getBlockCode in
     * BlockCodesImpl.
     */
    public synchronized Proposal.BlockCodes getBlockCodes(boolean ensureExistence) {
        if (ensureExistence&&(getBlockCodes() == null)) {
            setBlockCodes(((Proposal.BlockCodes) XmlElement.newInstance(Proposal.BlockCodes.class)));
        }
        return getBlockCodes();
    }

    public void setBlockCodes(Proposal.BlockCodes value)
        throws IllegalArgumentException
    {
        assignValue("_setBlockCodes", Proposal.BlockCodes.class, getBlockCodes(), value, true);
    }

    public void setBlockCodesNoValidation(Proposal.BlockCodes value) {
        assignValue("_setBlockCodes", Proposal.BlockCodes.class, getBlockCodes(), value, false);
    }

    public void _setBlockCodes(Proposal.BlockCodes value) {
        super.setBlockCodes(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Phase1Info getPhase1Info() {
        return super.getPhase1Info();
    }

    /**
     * Same lazy creation for the optional phase 1 information element.
     */
    public synchronized Phase1Info getPhase1Info(boolean ensureExistence) {
        if (ensureExistence&&(getPhase1Info() == null)) {
            setPhase1Info(((Phase1Info) XmlElement.newInstance(Phase1Info.class)));
        }
        return getPhase1Info();
    }

    public void setPhase1Info(Phase1Info value)
        throws IllegalArgumentException
    {
        assignValue("_setPhase1Info", Phase1Info.class, getPhase1Info(), value, true);
    }

    public void setPhase1InfoNoValidation(Phase1Info value) {
        assignValue("_setPhase1Info", Phase1Info.class, getPhase1Info(), value, false);
    }

    public void _setPhase1Info(Phase1Info value) {
        super.setPhase1Info(value);
    }

    public Proposal.Detail getDetail() {
        return super.getDetail();
    }

    /**
     * This only creates the Detail; its required and requested DetailInformation children are
     * fetched or created through the ensure-existence getters in DetailImpl.
     */
    public synchronized Proposal.Detail getDetail(boolean ensureExistence) {
        if (ensureExistence&&(getDetail() == null)) {
            setDetail(((Proposal.Detail) XmlElement.newInstance(Proposal.Detail.class)));
        }
        return getDetail();
    }

    public void setDetail(Proposal.Detail value)
        throws IllegalArgumentException
    {
        assignValue("_setDetail", Proposal.Detail.class, getDetail(), value, true);
    }

    public void setDetailNoValidation(Proposal.Detail value) {
        assignValue("_setDetail", Proposal.Detail.class, getDetail(), value, false);
    }

    public void _setDetail(Proposal.Detail value) {
        super.setDetail(value);
    }

    public Proposal.PayloadConfigurations getPayloadConfigurations() {
        return super.getPayloadConfigurations();
    }

    public synchronized Proposal.PayloadConfigurations getPayloadConfigurations(boolean ensureExistence) {
        // Same lazy creation; the configuration entries live in the list from getPayloadConfig in
        // PayloadConfigurationsImpl.
        if (ensureExistence&&(getPayloadConfigurations() == null)) {
            setPayloadConfigurations(((Proposal.PayloadConfigurations) XmlElement.newInstance(Proposal.PayloadConfigurations.class)));
        }
        return getPayloadConfigurations();
    }

    public void setPayloadConfigurations(Proposal.PayloadConfigurations value)
        throws IllegalArgumentException
    {
        assignValue("_setPayloadConfigurations", Proposal.PayloadConfigurations.class, getPayloadConfigurations(), value, true);
    }

    public void setPayloadConfigurationsNoValidation(Proposal.PayloadConfigurations value) {
        assignValue("_setPayloadConfigurations", Proposal.PayloadConfigurations.class, getPayloadConfigurations(), value, false);
    }

    public void _setPayloadConfigurations(Proposal.PayloadConfigurations value) {
        super.setPayloadConfigurations(value);
    }

    public Proposal.Acquisitions getAcquisitions() {
        return super.getAcquisitions();
    }

    public synchronized Proposal.Acquisitions getAcquisitions(boolean ensureExistence) {
        // Same lazy creation for the acquisitions container, listed through getAcquisition in
        // AcquisitionsImpl.
        if (ensureExistence&&(getAcquisitions() == null)) {
            setAcquisitions(((Proposal.Acquisitions) XmlElement.newInstance(Proposal.Acquisitions.class)));
        }
        return getAcquisitions();
    }

    public void setAcquisitions(Proposal.Acquisitions value)
        throws IllegalArgumentException
    {
        assignValue("_setAcquisitions", Proposal.Acquisitions.class, getAcquisitions(), value, true);
    }

    public void setAcquisitionsNoValidation(Proposal.Acquisitions value) {
        assignValue("_setAcquisitions", Proposal.Acquisitions.class, getAcquisitions(), value, false);
    }

    public void _setAcquisitions(Proposal.Acquisitions value) {
        super.setAcquisitions(value);
    }

    public Proposal.Observations getObservations() {
        return super.getObservations();
    }

    public synchronized Proposal.Observations getObservations(boolean ensureExistence) {
        // Same lazy creation for the observations container, listed through getObservation in
        // ObservationsImpl.
        if (ensureExistence&&(getObservations() == null)) {
            setObservations(((Proposal.Observations) XmlElement.newInstance(Proposal.Observations.class)));
        }
        return getObservations();
    }

    public void setObservations(Proposal.Observations value)
        throws IllegalArgumentException
    {
        assignValue("_setObservations", Proposal.Observations.class, getObservations(), value, true);
    }

    public void setObservationsNoValidation(Proposal.Observations value) {
        assignValue("_setObservations", Proposal.Observations.class, getObservations(), value, false);
    }

    public void _setObservations(Proposal.Observations value) {
        super.setObservations(value);
    }

    public Proposal.Pointings getPointings() {
        return super.getPointings();
    }

    public synchronized Proposal.Pointings getPointings(boolean ensureExistence) {
        // Same lazy creation for the pointings container, listed through getPointing in
        // PointingsImpl.
        if (ensureExistence&&(getPointings() == null)) {
            setPointings(((Proposal.Pointings) XmlElement.newInstance(Proposal.Pointings.class)));
        }
        return getPointings();
    }

    public void setPointings(Proposal.Pointings value)
        throws IllegalArgumentException
    {
        assignValue("_setPointings", Proposal.Pointings.class, getPointings(), value, true);
    }

    public void setPointingsNoValidation(Proposal.Pointings value) {
        assignValue("_setPointings", Proposal.Pointings.class, getPointings(), value, false);
    }

    public void _setPointings(Proposal.Pointings value) {
        super.setPointings(value);
    }

    public Proposal.SubSubBlocks getSubSubBlocks() {
        return super.getSubSubBlocks();
    }

    public synchronized Proposal.SubSubBlocks getSubSubBlocks(boolean ensureExistence) {
        // Same lazy creation for the sub-sub-block container, listed through getSubSubBlock in
        // SubSubBlocksImpl.
        if (ensureExistence&&(getSubSubBlocks() == null)) {
            setSubSubBlocks(((Proposal.SubSubBlocks) XmlElement.newInstance(Proposal.SubSubBlocks.class)));
        }
        return getSubSubBlocks();
    }

    public void setSubSubBlocks(Proposal.SubSubBlocks value)
        throws IllegalArgumentException
    {
        assignValue("_setSubSubBlocks", Proposal.SubSubBlocks.class, getSubSubBlocks(), value, true);
    }

    public void setSubSubBlocksNoValidation(Proposal.SubSubBlocks value) {
        assignValue("_setSubSubBlocks", Proposal.SubSubBlocks.class, getSubSubBlocks(), value, false);
    }

    public void _setSubSubBlocks(Proposal.SubSubBlocks value) {
        super.setSubSubBlocks(value);
    }

    /**
     * Marked minOccurs 0, unlike the SubBlocks and Blocks getters next to it, which carry no
     * constraint.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Proposal.CalibrationBlocks getCalibrationBlocks() {
        return super.getCalibrationBlocks();
    }

    public synchronized Proposal.CalibrationBlocks getCalibrationBlocks(boolean ensureExistence) {
        if (ensureExistence&&(getCalibrationBlocks() == null)) {
            setCalibrationBlocks(((Proposal.CalibrationBlocks) XmlElement.newInstance(Proposal.CalibrationBlocks.class)));
        }
        return getCalibrationBlocks();
    }

    public void setCalibrationBlocks(Proposal.CalibrationBlocks value)
        throws IllegalArgumentException
    {
        assignValue("_setCalibrationBlocks", Proposal.CalibrationBlocks.class, getCalibrationBlocks(), value, true);
    }

    public void setCalibrationBlocksNoValidation(Proposal.CalibrationBlocks value) {
        assignValue("_setCalibrationBlocks", Proposal.CalibrationBlocks.class, getCalibrationBlocks(), value, false);
    }

    public void _setCalibrationBlocks(Proposal.CalibrationBlocks value) {
        super.setCalibrationBlocks(value);
    }

    public Proposal.SubBlocks getSubBlocks() {
        return super.getSubBlocks();
    }

    /**
     * Same lazy creation for the sub-block container, listed through getSubBlock in SubBlocksImpl.
     */
    public synchronized Proposal.SubBlocks getSubBlocks(boolean ensureExistence) {
        if (ensureExistence&&(getSubBlocks() == null)) {
            setSubBlocks(((Proposal.SubBlocks) XmlElement.newInstance(Proposal.SubBlocks.class)));
        }
        return getSubBlocks();
    }

    public void setSubBlocks(Proposal.SubBlocks value)
        throws IllegalArgumentException
    {
        assignValue("_setSubBlocks", Proposal.SubBlocks.class, getSubBlocks(), value, true);
    }

    public void setSubBlocksNoValidation(Proposal.SubBlocks value) {
        assignValue("_setSubBlocks", Proposal.SubBlocks.class, getSubBlocks(), value, false);
    }

    public void _setSubBlocks(Proposal.SubBlocks value) {
        super.setSubBlocks(value);
    }

    public Proposal.Blocks getBlocks() {
        return super.getBlocks();
    }

    /**
     * The Blocks container holds two separate lists, BlockUpdate and Block, both exposed by
     * BlocksImpl.
     */
    public synchronized Proposal.Blocks getBlocks(boolean ensureExistence) {
        if (ensureExistence&&(getBlocks() == null)) {
            setBlocks(((Proposal.Blocks) XmlElement.newInstance(Proposal.Blocks.class)));
        }
        return getBlocks();
    }

    public void setBlocks(Proposal.Blocks value)
        throws IllegalArgumentException
    {
        assignValue("_setBlocks", Proposal.Blocks.class, getBlocks(), value, true);
    }

    public void setBlocksNoValidation(Proposal.Blocks value) {
        assignValue("_setBlocks", Proposal.Blocks.class, getBlocks(), value, false);
    }

    public void _setBlocks(Proposal.Blocks value) {
        super.setBlocks(value);
    }

    /**
     * Targets, Partners, Investigators and ScientificJustification come from the shared xml
     * package rather than the phase 2 one, yet use the same accessor pattern.
     */
    public Targets getTargets() {
        return super.getTargets();
    }

    public synchronized Targets getTargets(boolean ensureExistence) {
        if (ensureExistence&&(getTargets() == null)) {
            setTargets(((Targets) XmlElement.newInstance(Targets.class)));
        }
        return getTargets();
    }

    public void setTargets(Targets value)
        throws IllegalArgumentException
    {
        assignValue("_setTargets", Targets.class, getTargets(), value, true);
    }

    public void setTargetsNoValidation(Targets value) {
        assignValue("_setTargets", Targets.class, getTargets(), value, false);
    }

    public void _setTargets(Targets value) {
        super.setTargets(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Partners getPartners() {
        return super.getPartners();
    }

    /**
     * Same lazy creation as the other optional children; Partners is marked minOccurs 0 above.
     */
    public synchronized Partners getPartners(boolean ensureExistence) {
        if (ensureExistence&&(getPartners() == null)) {
            setPartners(((Partners) XmlElement.newInstance(Partners.class)));
        }
        return getPartners();
    }

    public void setPartners(Partners value)
        throws IllegalArgumentException
    {
        assignValue("_setPartners", Partners.class, getPartners(), value, true);
    }

    public void setPartnersNoValidation(Partners value) {
        assignValue("_setPartners", Partners.class, getPartners(), value, false);
    }

    public void _setPartners(Partners value) {
        super.setPartners(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Investigators getInvestigators() {
        return super.getInvestigators();
    }

    /**
     * Same lazy creation for the optional Investigators element.
     */
    public synchronized Investigators getInvestigators(boolean ensureExistence) {
        if (ensureExistence&&(getInvestigators() == null)) {
            setInvestigators(((Investigators) XmlElement.newInstance(Investigators.class)));
        }
        return getInvestigators();
    }

    public void setInvestigators(Investigators value)
        throws IllegalArgumentException
    {
        assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, true);
    }

    public void setInvestigatorsNoValidation(Investigators value) {
        assignValue("_setInvestigators", Investigators.class, getInvestigators(), value, false);
    }

    public void _setInvestigators(Investigators value) {
        super.setInvestigators(value);
    }

    public String getSchemaVersion() {
        return super.getSchemaVersion();
    }

    /**
     * Routes a String through assignValue like the other String properties; nothing in this class
     * compares the value with any expected version.
     */
    public void setSchemaVersion(String value)
        throws IllegalArgumentException
    {
        assignValue("_setSchemaVersion", String.class, getSchemaVersion(), value, true);
    }

    public void setSchemaVersionNoValidation(String value) {
        assignValue("_setSchemaVersion", String.class, getSchemaVersion(), value, false);
    }

    public void _setSchemaVersion(String value) {
        super.setSchemaVersion(value);
    }

    public String getCode() {
        return super.getCode();
    }

    /**
     * Same String routing for the proposal code; the old value is whatever getCode returns at call
     * time.
     */
    public void setCode(String value)
        throws IllegalArgumentException
    {
        assignValue("_setCode", String.class, getCode(), value, true);
    }

    public void setCodeNoValidation(String value) {
        assignValue("_setCode", String.class, getCode(), value, false);
    }

    public void _setCode(String value) {
        super.setCode(value);
    }

    public Proposal.Pools getPools() {
        return super.getPools();
    }

    /**
     * Same lazy creation for the pools container, listed through getPool in PoolsImpl.
     */
    public synchronized Proposal.Pools getPools(boolean ensureExistence) {
        if (ensureExistence&&(getPools() == null)) {
            setPools(((Proposal.Pools) XmlElement.newInstance(Proposal.Pools.class)));
        }
        return getPools();
    }

    public void setPools(Proposal.Pools value)
        throws IllegalArgumentException
    {
        assignValue("_setPools", Proposal.Pools.class, getPools(), value, true);
    }

    public void setPoolsNoValidation(Proposal.Pools value) {
        assignValue("_setPools", Proposal.Pools.class, getPools(), value, false);
    }

    public void _setPools(Proposal.Pools value) {
        super.setPools(value);
    }

    /**
     * fixed 2 records that the phase attribute has the single permitted value 2; nothing in this
     * class compares a stored value with 2.
     */
    @Constraints({
        @Constraint(name = "fixed", value = "2")
    })
    public Long getPhase() {
        return super.getPhase();
    }

    public void setPhase(Long value)
        throws IllegalArgumentException
    {
        // Passes Long.class and the current phase as the old value; the fixed rule above is not
        // consulted here.
        assignValue("_setPhase", Long.class, getPhase(), value, true);
    }

    public void setPhaseNoValidation(Long value) {
        assignValue("_setPhase", Long.class, getPhase(), value, false);
    }

    public void _setPhase(Long value) {
        super.setPhase(value);
    }

    public Proposal.InstrumentConfigurations getInstrumentConfigurations() {
        return super.getInstrumentConfigurations();
    }

    /**
     * Same lazy creation; the container's entries are only reachable as untyped objects through
     * getAny in InstrumentConfigurationsImpl.
     */
    public synchronized Proposal.InstrumentConfigurations getInstrumentConfigurations(boolean ensureExistence) {
        if (ensureExistence&&(getInstrumentConfigurations() == null)) {
            setInstrumentConfigurations(((Proposal.InstrumentConfigurations) XmlElement.newInstance(Proposal.InstrumentConfigurations.class)));
        }
        return getInstrumentConfigurations();
    }

    public void setInstrumentConfigurations(Proposal.InstrumentConfigurations value)
        throws IllegalArgumentException
    {
        assignValue("_setInstrumentConfigurations", Proposal.InstrumentConfigurations.class, getInstrumentConfigurations(), value, true);
    }

    public void setInstrumentConfigurationsNoValidation(Proposal.InstrumentConfigurations value) {
        assignValue("_setInstrumentConfigurations", Proposal.InstrumentConfigurations.class, getInstrumentConfigurations(), value, false);
    }

    public void _setInstrumentConfigurations(Proposal.InstrumentConfigurations value) {
        super.setInstrumentConfigurations(value);
    }

    public Proposal.TelescopeConfigurations getTelescopeConfigurations() {
        return super.getTelescopeConfigurations();
    }

    /**
     * Same lazy creation for the telescope configuration container, listed through
     * getTelescopeConfig in TelescopeConfigurationsImpl.
     */
    public synchronized Proposal.TelescopeConfigurations getTelescopeConfigurations(boolean ensureExistence) {
        if (ensureExistence&&(getTelescopeConfigurations() == null)) {
            setTelescopeConfigurations(((Proposal.TelescopeConfigurations) XmlElement.newInstance(Proposal.TelescopeConfigurations.class)));
        }
        return getTelescopeConfigurations();
    }

    public void setTelescopeConfigurations(Proposal.TelescopeConfigurations value)
        throws IllegalArgumentException
    {
        assignValue("_setTelescopeConfigurations", Proposal.TelescopeConfigurations.class, getTelescopeConfigurations(), value, true);
    }

    public void setTelescopeConfigurationsNoValidation(Proposal.TelescopeConfigurations value) {
        assignValue("_setTelescopeConfigurations", Proposal.TelescopeConfigurations.class, getTelescopeConfigurations(), value, false);
    }

    public void _setTelescopeConfigurations(Proposal.TelescopeConfigurations value) {
        super.setTelescopeConfigurations(value);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public ScientificJustification getScientificJustification() {
        return super.getScientificJustification();
    }

    /**
     * Same lazy creation for the optional scientific justification element.
     */
    public synchronized ScientificJustification getScientificJustification(boolean ensureExistence) {
        if (ensureExistence&&(getScientificJustification() == null)) {
            setScientificJustification(((ScientificJustification) XmlElement.newInstance(ScientificJustification.class)));
        }
        return getScientificJustification();
    }

    public void setScientificJustification(ScientificJustification value)
        throws IllegalArgumentException
    {
        assignValue("_setScientificJustification", ScientificJustification.class, getScientificJustification(), value, true);
    }

    public void setScientificJustificationNoValidation(ScientificJustification value) {
        assignValue("_setScientificJustification", ScientificJustification.class, getScientificJustification(), value, false);
    }

    public void _setScientificJustification(ScientificJustification value) {
        super.setScientificJustification(value);
    }

    /**
     * Boolean getter uses the is prefix, so the setters below read the old value from isFinal.
     */
    public Boolean isFinal() {
        return super.isFinal();
    }

    public void setFinal(Boolean value)
        throws IllegalArgumentException
    {
        // The target string still uses the _set prefix, _setFinal, even though the getter uses is;
        // keep the literal and the method name in step if either is renamed.
        assignValue("_setFinal", Boolean.class, isFinal(), value, true);
    }

    public void setFinalNoValidation(Boolean value) {
        assignValue("_setFinal", Boolean.class, isFinal(), value, false);
    }

    public void _setFinal(Boolean value) {
        // Uses super because setFinal is overridden in this class.
        super.setFinal(value);
    }

    public Long getYear() {
        return super.getYear();
    }

    public void setYear(Long value)
        throws IllegalArgumentException
    {
        // Same Long routing as setSemester and setPhase.
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }

    /**
     * Nested container classes follow, each extending an Aux class and bound to its own JAXB type
     * name in the same namespace; JAXB identifies types by namespace and name, so each name must
     * stay distinct within it.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-47")
    public static class TimeAllocationsImpl
        extends TimeAllocationsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<TimeAllocation> getTimeAllocation() {
            // Time allocation entries, zero to unbounded; the cast checks only the list class, not
            // the entry type.
            return ((XmlElementList<TimeAllocation> ) super.getTimeAllocation());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-48")
    public static class TelescopeConfigurationsImpl
        extends TelescopeConfigurationsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<TelescopeConfig> getTelescopeConfig() {
            // Telescope configuration entries, zero to unbounded, returned through the same
            // unchecked-element cast.
            return ((XmlElementList<TelescopeConfig> ) super.getTelescopeConfig());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-49")
    public static class SubSubBlocksImpl
        extends SubSubBlocksAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<SubSubBlock> getSubSubBlock() {
            // Sub-sub-block entries, zero to unbounded, with the same cast.
            return ((XmlElementList<SubSubBlock> ) super.getSubSubBlock());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-142")
    public static class CalibrationBlocksImpl
        extends CalibrationBlocksAux
    {


        /**
         * Calibration block entries, zero to unbounded, with the same cast.
         */
        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<CalibrationBlock> getCalibrationBlock() {
            return ((XmlElementList<CalibrationBlock> ) super.getCalibrationBlock());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-50")
    public static class SubBlocksImpl
        extends SubBlocksAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<SubBlock> getSubBlock() {
            // Sub-block entries, zero to unbounded, with the same cast.
            return ((XmlElementList<SubBlock> ) super.getSubBlock());
        }

    }


    /**
     * Holds a single Long month count and applies the same assignValue routing as the outer
     * class's scalar properties.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-51")
    public static class ProprietaryPeriodImpl
        extends ProprietaryPeriodAux
    {


        public Long getMonths() {
            return super.getMonths();
        }

        public void setMonths(Long value)
            throws IllegalArgumentException
        {
            // Validating setter; the string names _setMonths on this nested class, so it must
            // match the method declared below.
            assignValue("_setMonths", Long.class, getMonths(), value, true);
        }

        public void setMonthsNoValidation(Long value) {
            assignValue("_setMonths", Long.class, getMonths(), value, false);
        }

        public void _setMonths(Long value) {
            // Uses super because setMonths is overridden in this class; calling it would loop back
            // through assignValue.
            super.setMonths(value);
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-52")
    public static class PoolsImpl
        extends PoolsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<Pool> getPool() {
            // Pool entries, zero to unbounded, with the same cast.
            return ((XmlElementList<Pool> ) super.getPool());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-53")
    public static class PointingsImpl
        extends PointingsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<Pointing> getPointing() {
            // Pointing entries, zero to unbounded, with the same cast.
            return ((XmlElementList<Pointing> ) super.getPointing());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-54")
    public static class PayloadConfigurationsImpl
        extends PayloadConfigurationsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<PayloadConfig> getPayloadConfig() {
            // Payload configuration entries, zero to unbounded, with the same cast.
            return ((XmlElementList<PayloadConfig> ) super.getPayloadConfig());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-55")
    public static class ObservationsImpl
        extends ObservationsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<Observation> getObservation() {
            // Observation entries, zero to unbounded, with the same cast.
            return ((XmlElementList<Observation> ) super.getObservation());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-56")
    public static class InstrumentConfigurationsImpl
        extends InstrumentConfigurationsAux
    {


        /**
         * Entries are typed Object and carry no constraint annotation, so callers must check each
         * entry's class before use; the cast only checks that the list is an XmlElementList.
         */
        public XmlElementList<Object> getAny() {
            return ((XmlElementList<Object> ) super.getAny());
        }

    }


    /**
     * Holds two DetailInformation children of the same class, required and requested, each with
     * its own full set of accessors.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-57")
    public static class DetailImpl
        extends DetailAux
    {


        public DetailInformation getRequiredElements() {
            return super.getRequiredElements();
        }

        /**
         * Same lazy creation as the outer class, under the lock of this Detail object rather than
         * the proposal.
         */
        public synchronized DetailInformation getRequiredElements(boolean ensureExistence) {
            if (ensureExistence&&(getRequiredElements() == null)) {
                setRequiredElements(((DetailInformation) XmlElement.newInstance(DetailInformation.class)));
            }
            return getRequiredElements();
        }

        public void setRequiredElements(DetailInformation value)
            throws IllegalArgumentException
        {
            // Validating write of the required child through assignValue.
            assignValue("_setRequiredElements", DetailInformation.class, getRequiredElements(), value, true);
        }

        public void setRequiredElementsNoValidation(DetailInformation value) {
            assignValue("_setRequiredElements", DetailInformation.class, getRequiredElements(), value, false);
        }

        public void _setRequiredElements(DetailInformation value) {
            // Uses super because setRequiredElements is overridden in this class.
            super.setRequiredElements(value);
        }

        public DetailInformation getRequestedElements() {
            return super.getRequestedElements();
        }

        /**
         * Same lazy creation for the requested child; it shares a class with the required child,
         * so the two getters differ only in which property they read and write.
         */
        public synchronized DetailInformation getRequestedElements(boolean ensureExistence) {
            if (ensureExistence&&(getRequestedElements() == null)) {
                setRequestedElements(((DetailInformation) XmlElement.newInstance(DetailInformation.class)));
            }
            return getRequestedElements();
        }

        public void setRequestedElements(DetailInformation value)
            throws IllegalArgumentException
        {
            // Validating write of the requested child through assignValue.
            assignValue("_setRequestedElements", DetailInformation.class, getRequestedElements(), value, true);
        }

        public void setRequestedElementsNoValidation(DetailInformation value) {
            assignValue("_setRequestedElements", DetailInformation.class, getRequestedElements(), value, false);
        }

        public void _setRequestedElements(DetailInformation value) {
            // Uses super because setRequestedElements is overridden in this class.
            super.setRequestedElements(value);
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-58")
    public static class BlockVisitsImpl
        extends BlockVisitsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<BlockVisit> getBlockVisit() {
            // Block visit entries, zero to unbounded, with the same cast.
            return ((XmlElementList<BlockVisit> ) super.getBlockVisit());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-59")
    public static class BlocksImpl
        extends BlocksAux
    {


        /**
         * The only nested container with two lists; block updates and blocks are held separately
         * and each can be empty.
         */
        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<BlockUpdate> getBlockUpdate() {
            // Block update entries, zero to unbounded, with the same cast.
            return ((XmlElementList<BlockUpdate> ) super.getBlockUpdate());
        }

        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<Block> getBlock() {
            // Block entries, zero to unbounded, with the same cast.
            return ((XmlElementList<Block> ) super.getBlock());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-60")
    public static class BlockCodesImpl
        extends BlockCodesAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<BlockCode> getBlockCode() {
            // Block code entries, zero to unbounded, with the same cast.
            return ((XmlElementList<BlockCode> ) super.getBlockCode());
        }

    }


    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-61")
    public static class AcquisitionsImpl
        extends AcquisitionsAux
    {


        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<Acquisition> getAcquisition() {
            // Acquisition entries, zero to unbounded, with the same cast.
            return ((XmlElementList<Acquisition> ) super.getAcquisition());
        }

    }

}
