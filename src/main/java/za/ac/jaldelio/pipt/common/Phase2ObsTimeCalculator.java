/*
 * Recomputes observation times bottom-up across a phase 2 proposal, walking the element tree
 * resolved by the Phase2ElementAccess field. Each update method first recurses into the children
 * the access object returns, then calls updateObsTime on the element itself, so at every level
 * children are refreshed before their parent. calculate covers all blocks and then calls
 * updateTotalRequiredTime, which walks all blocks once more before updating the proposal.
 */
package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <code>Phase2ObsTimeCalculator</code> uses {@link Phase2ElementAccess} in order to update the observation time for
 * all elements of the Phase2 model.
 *
 */
public class Phase2ObsTimeCalculator {
    protected Phase2ElementAccess access;

    /**
     * Provides the {@link Phase2ElementAccess}-Object to this class.
     * 
     * @param access the access to the Phase2 elements
     */
    public Phase2ObsTimeCalculator(Phase2ElementAccess access) {
        this.access = access;
    }

    public void calculate() {
        for (Block block : access.getBlocks())
            updateBlockObservationTime(block);
        updateTotalRequiredTime();
    }

    void updatePayloadConfigObservationTime(PayloadConfig payloadConfig) {
        // Each instrument is resolved through the reference's own handler and cast to WithObsTime.
        // An instrument that does not implement it raises ClassCastException, and a null
        // resolution raises NullPointerException, before the payload config itself is updated.
        for (ElementReference ref : payloadConfig.getInstrument()) {
            XmlElement instrument = ref.referenceHandler().get(ref);
            ((WithObsTime) instrument).updateObsTime();
        }
        payloadConfig.updateObsTime();
    }

    void updateAcquisitionObservationTime(Acquisition acquisition) {
        // the telescope configuration of the acquisition is optional
        if (acquisition.getTelescopeConfig() != null) {
            ElementReference telescopeConfigRef = acquisition.getTelescopeConfig();
            // The reference is resolved through its own handler rather than the access object. The
            // telescope config and its payload configs are updated before
            // acquisition.updateObsTime is called.
            TelescopeConfig telescopeConfig = telescopeConfigRef.referenceHandler().get(TelescopeConfig.class,
                    telescopeConfigRef);
            updateTelescopeConfigObservationTime(telescopeConfig);
        }
        acquisition.updateObsTime();
    }

    public void updateTelescopeConfigObservationTime(TelescopeConfig telescopeConfig) {
        for (PayloadConfig payloadConfig : access.getPayloadConfigs(telescopeConfig))
            updatePayloadConfigObservationTime(payloadConfig);
        telescopeConfig.updateObsTime();
    }

    /**
     * Telescope configs are handled first, then the acquisition, and only then the observation
     * itself. A telescope config shared by several observations is recomputed once for each
     * observation that refers to it.
     */
    public void updateObservationObservationTime(Observation observation) {
        for (TelescopeConfig telescopeConfig : access.getTelescopeConfigs(observation))
            updateTelescopeConfigObservationTime(telescopeConfig);
        Acquisition acquisition = access.getAcquisition(observation);
        updateAcquisitionObservationTime(acquisition);
        observation.updateObsTime();
    }

    public void updatePointingObservationTime(Pointing pointing) {
        for (Observation observation : access.getObservations(pointing))
            updateObservationObservationTime(observation);
        pointing.updateObsTime();
    }

    public void updateSubSubBlockObservationTime(SubSubBlock subSubBlock) {
        for (Pointing pointing : access.getPointings(subSubBlock))
            updatePointingObservationTime(pointing);
        subSubBlock.updateObsTime();
    }

    public void updateSubBlockObservationTime(SubBlock subBlock) {
        for (SubSubBlock subSubBlock : access.getSubSubBlocks(subBlock))
            updateSubSubBlockObservationTime(subSubBlock);
        subBlock.updateObsTime();
    }

    public void updateBlockObservationTime(Block block) {
        for (SubBlock subBlock : access.getSubBlocks(block))
            updateSubBlockObservationTime(subBlock);
        block.updateObsTime();
    }

    /**
     * Updates the observation time of all blocks of the proposal and then the observation time of the proposal
     * itself.
     */
    public void updateTotalRequiredTime() {
        // Because every block is recomputed here, calling this alone brings the proposal total up
        // to date; calculate therefore passes over each block twice.
        Proposal proposal = access.getProposal();

        for (Block block : access.getBlocks())
            updateBlockObservationTime(block);

        proposal.updateObsTime();
    }
}
