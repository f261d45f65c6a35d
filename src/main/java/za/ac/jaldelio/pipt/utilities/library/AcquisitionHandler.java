/*
 * Rewrites each observation of a proposal so that the telescope config held by its acquisition
 * becomes the first entry of the observation's own telescope config list, then folds adjacent
 * configs together. handleAcquisitions calls handleAcquisition for every observation and only then
 * recalculates observation times over the whole proposal. handleAcquisition copies the acquisition
 * config and, when the observation contains BVIT, adds an instrument-acquisition payload with a
 * BVIT instrument. It then inserts the copy at index 0, detaches it from the acquisition and calls
 * merge, which rebuilds the list from copies and pairs a lone ACQUISITION payload config with the
 * config that follows it.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitMode;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.Phase2ObsTimeCalculator;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Moves the telescope config of an observation's acquisition to the start of the observation's telescope
 * config list, adding a BVIT acquisition payload if the observation contains BVIT. Afterwards a telescope
 * config containing only an acquisition payload is merged with the following telescope config if that one
 * has a single iteration and its first instrument has no dithering; otherwise the acquisition telescope
 * config takes over the position angle of the following one.
 */
public class AcquisitionHandler {

    private Observation observation;

    private List<TelescopeConfig> telescopeConfigList = new ArrayList<TelescopeConfig>();

    public static void handleAcquisitions(Proposal proposal) throws IOException {
        for (Observation observation : proposal.getObservations(true).getObservation()) {
            new AcquisitionHandler(observation).handleAcquisition();
        }
        
        // Times are recalculated once, after every observation has been rewritten, so the
        // calculator sees the final telescope config lists.
        final Phase2ElementAccess access = new Phase2ElementAccess(proposal);
        new Phase2ObsTimeCalculator(access).calculate();
    }

    public AcquisitionHandler(Observation observation) {
        this.observation = observation;
    }

    public void handleAcquisition() throws IOException {

        // --- Check if there is an acquisition and if its telescope config ---

        ElementReference acquisitionRef = observation.getAcquisition();
        Acquisition acquisition =
            (acquisitionRef != null) ? observation.referenceHandler().get(Acquisition.class, acquisitionRef) : null;
        if (acquisition == null) {
            return;       // There is no acquisition.
        }
        ElementReference acquisitionTCRef = acquisition.getTelescopeConfig();
        TelescopeConfig acquisitionTC = observation.referenceHandler().get(TelescopeConfig.class, acquisitionTCRef);
        if (acquisitionTC == null) {
            return;       // There is an acquisition, but it does not have a telescope config entry.
        }

        // --- Create new TC for the acquisition ---

        TelescopeConfig tcCopy = (TelescopeConfig) acquisitionTC.copy(false);

        // --- Add BVIT acquisition ---

        if (observation.containsBvit()) {
            // This payload is typed INSTRUMENT_ACQUISITION, not ACQUISITION, and it raises the
            // copy's payload count by one; merge only folds a config holding exactly one
            // ACQUISITION payload config, so an acquisition config that had one payload ends up
            // with two here and is not merged.
            PayloadConfig pc = XmlElement.newInstance(PayloadConfig.class);
            pc.setName("BVIT acquisition");
            pc.setType(PayloadConfigType.INSTRUMENT_ACQUISITION);
            pc.setGuideMethod(GuideMethod.NONE);
            pc.setPellicleConfig(Boolean.FALSE);
            pc.setWaitOnOtherInstrument(Boolean.TRUE);
            tcCopy.getPayloadConfig().addAsReference(pc);
            Bvit bvit = XmlElement.newInstance(Bvit.class);
            bvit.setName("BVIT acquisition");
            bvit.setMode(BvitMode.IMAGING);
            bvit.setNeutralDensityFilter(NeutralDensityFilter.ENUM_2_DOT_0);
            bvit.getShutterOpenTime(true).setValue(10.0d);
            bvit.setFilter(BvitFilter.H_MINUS_ALPHA);
            bvit.getIrisSize(true).setValue(25d);

            // Copy the comparison star from the other BVIT instrument, if there is one:

            for (Object instrument: observation.instruments(false)) {
                if (instrument instanceof Bvit) {
                    bvit.setComparisonStarVMag(((Bvit) instrument).getComparisonStarVMag());
                }
            }

            pc.getInstrument().addAsReference(bvit);
        }

        // --- Add this to the telescope config list in this observation, delete the acquisition stuff ---

        observation.getTelescopeConfig().addAsReference(0, tcCopy);
        // Clearing the reference makes a later call on the same observation return early at the
        // telescope config check, so the config is not inserted twice.
        acquisition.setTelescopeConfig(null);

        // --- Merge telescope configs if appropriate ---

        merge();
    }

    /**
     * Builds a fresh list of copies and only at the end replaces the observation's references with
     * it, so the configs being read are not edited during the loop. Index i walks adjacent pairs,
     * and a handled pair is consumed as a unit.
     */
    private void merge() throws IOException {
        List<TelescopeConfig> updatedTelescopeConfigs = new ArrayList<TelescopeConfig>();
        XmlElementList<ElementReference> telescopeConfigs = observation.getTelescopeConfig();
        int i;
        for (i = 0; i < telescopeConfigs.size() - 1; i++) {
            ElementReference currentTCRef = telescopeConfigs.get(i);
            TelescopeConfig originalCurrentTC =
                observation.referenceHandler().get(TelescopeConfig.class, currentTCRef);
            TelescopeConfig currentTC = (TelescopeConfig) originalCurrentTC.copy(false);
            ElementReference nextTCRef = telescopeConfigs.get(i + 1);
            TelescopeConfig originalNextTC = observation.referenceHandler().get(TelescopeConfig.class, nextTCRef);
            TelescopeConfig nextTC = (TelescopeConfig) originalNextTC.copy(false);
            // Only the first payload config of each config and the first instrument of the next
            // config are examined; the current config must hold exactly one payload config.
            if (originalCurrentTC.getPayloadConfig().size() == 1 && originalNextTC.getPayloadConfig().size() > 0) {
                PayloadConfig pc1 = observation.referenceHandler().get(PayloadConfig.class, originalCurrentTC.getPayloadConfig().get(0));
                PayloadConfig pc2 = observation.referenceHandler().get(PayloadConfig.class, originalNextTC.getPayloadConfig().get(0));
                Instrument instrument2 = (Instrument) observation.referenceHandler().get(pc2.getInstrument().get(0));
                if (pc1.getType() == PayloadConfigType.ACQUISITION &&
                    pc2.getType() != PayloadConfigType.ACQUISITION) {
                    if (nextTC.getIterations() != null && nextTC.getIterations() == 1 &&
                            instrument2.getDithering() == null) {
                        // Merge case: the acquisition payload is prepended to the next config,
                        // which alone is kept, so its position angle and iteration count survive.
                        // Example: acquisition at 186 followed by science at 45 with one iteration
                        // becomes one config at 45 with payloads ACQUISITION, SCIENCE.
                        nextTC.getPayloadConfig().addAsReference(0, pc1.copy(false));
                        updatedTelescopeConfigs.add(nextTC);
                    } else {
                        // No merge: both configs are kept and the acquisition config adopts the
                        // next config's position angle, or loses its own when the next has none;
                        // 17 followed by 56 with three iterations gives 56 and 56.
                        TelescopeConfig.OnSkyPositionAngle nextPositionAngle = nextTC.getOnSkyPositionAngle();
                        if (nextPositionAngle != null) {
                            currentTC.getOnSkyPositionAngle(true).setValue(nextPositionAngle.getValue());
                        } else {
                            currentTC.setOnSkyPositionAngle(null);
                        }
                        updatedTelescopeConfigs.add(currentTC);
                        updatedTelescopeConfigs.add(nextTC);
                    }
                    // Together with the loop increment this skips index i + 1, which was already
                    // added or merged.
                    ++i;
                    continue;
                }
            }
            updatedTelescopeConfigs.add(currentTC);
        }
        // Appends the last config only if no pair consumed it. With three configs where pair 0 and
        // 1 merges, i goes 0, 1, 2 and stops with 2 < 3, so config 2 is added; had pair 1 and 2
        // been handled, i would end at 3 and nothing is added. An empty list leaves i at 0 and
        // adds nothing.
        if (i < telescopeConfigs.size()) {
            ElementReference lastTCRef = telescopeConfigs.get(telescopeConfigs.size() - 1);
            TelescopeConfig lastTC = observation.referenceHandler().get(TelescopeConfig.class, lastTCRef);
            updatedTelescopeConfigs.add((TelescopeConfig) lastTC.copy(false));
        }
        // The same list object is cleared and refilled, so the observation ends up referencing the
        // new copies in their rebuilt order.
        telescopeConfigs.clear();
        for (TelescopeConfig telescopeConfig: updatedTelescopeConfigs) {
            telescopeConfigs.addAsReference(telescopeConfig);
        }
    }

}
