/*
 * Rebuilds an observation's telescope, payload and instrument hierarchy so that each instrument
 * setup is placed among the calibration exposures its calibrations ask for. addCalibrations
 * flattens the existing hierarchy into an ordered list of Setup triples and detaches them from the
 * observation. It then lets parseSetup handle each triple in order, and the helpers record new
 * telescope configs in a list and their payload configs and instruments in two maps. Finally it
 * drops empty telescope configs, merges adjacent compatible payload configs and writes everything
 * back as references. The flag addedNewTC carries over between parseSetup calls and, together with
 * the original telescope config, decides whether the last telescope config can be reused.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.datamodel.RssFlatDetails;
import za.ac.jaldelio.datamodel.SalticamFlatDetails;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationFilter;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.rss.datamodel.RssInterferenceFilter;
import za.ac.jaldelio.rss.datamodel.RssRingDetails;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DetectorCalculation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * One handler serves one observation; addCalibrations fills the lists and maps below and never
 * resets them, so the handler is meant for a single run.
 */
public class CalibrationHandler {
    /**
     * The observation is changed in place: its telescope config references are cleared and rebuilt
     * by addCalibrations.
     */
    private Observation observation;
    /**
     * Flattened original setups, one per instrument reference, in the order they appear in the
     * observation; parseSetup reads neighbours from this list by index.
     */
    private List<Setup> setups = new ArrayList<Setup>();
    /**
     * Newly built telescope configs in output order; the last element is the candidate for reuse
     * by the next setup, and this list decides the order in which they are attached to the
     * observation.
     */
    private List<TelescopeConfig> telescopeConfigs = new ArrayList<TelescopeConfig>();
    /**
     * Payload configs per new telescope config, in the order they were added; a telescope config
     * that never receives one has no key here and is dropped later.
     */
    private Map<TelescopeConfig, List<PayloadConfig>> payloadConfigs = new HashMap<TelescopeConfig, List<PayloadConfig>>();
    /**
     * Instruments per payload config, in insertion order; when payload configs are merged, the
     * later config's instruments are appended to the earlier config's list.
     */
    private Map<PayloadConfig, List<Instrument>> instruments = new HashMap<PayloadConfig, List<Instrument>>();
    /**
     * True when the helpers for the last parsed setup created telescope configs of their own
     * (cycle blocks or dithering); parseSetup reads it before resetting it.
     */
    private boolean addedNewTC;

    /**
     * Create a new handler for the given observation.
     */
    public CalibrationHandler(Observation observation) {
        // No work happens here; all state is built by addCalibrations.
        this.observation = observation;
    }

    /**
     * Add the calibrations to the observation, replacing its telescope, payload and instrument setups.
     */
    public void addCalibrations() throws Exception {
        // record current setups
        for (ElementReference telescopeConfigRef : observation.getTelescopeConfig()) {
            // The reference handler resolves element references into the actual configs; the same
            // handler is used for telescope configs, payload configs and instruments.
            ReferenceHandler referenceHandler = observation.referenceHandler();
            TelescopeConfig telescopeConfig = referenceHandler.get(TelescopeConfig.class, telescopeConfigRef);
            for (ElementReference payloadConfigRef : telescopeConfig.getPayloadConfig()) {
                PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, payloadConfigRef);
                for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
                    // One Setup per instrument reference. For example, a telescope config A with
                    // payload config P1 holding i1 and i2 and P2 holding i3 yields A/P1/i1,
                    // A/P1/i2, A/P2/i3. The instrument is resolved without a target class and kept
                    // as Object, because it may also be a CalibrationSetup.
                    setups.add(new Setup(telescopeConfig, payloadConfig, referenceHandler.get(instrumentRef)));
                }
            }
        }

        // remove current setups from observation
        for (Setup setup : setups) {
            // The reference lists of the original configs are emptied, but the Setup entries still
            // hold the resolved elements, so parseSetup can copy and read them afterwards.
            setup.payloadConfig.getInstrument().clear();
        }
        for (Setup setup : setups) {
            setup.telescopeConfig.getPayloadConfig().clear();
        }
        // The observation's list is refilled at the end, from telescopeConfigs only.
        observation.getTelescopeConfig().clear();

        // add new setups, re-using telescope configurations
        for (int i = 0; i < setups.size(); i++) {
            // Setups must be parsed in order, since parseSetup looks at the previous and next
            // instruments and at the telescope config inserted last.
            parseSetup(i);
        }

        // remove telescope configurations without payload configurations
        List<TelescopeConfig> allTelescopeConfigs = new ArrayList<TelescopeConfig>(telescopeConfigs);
        // Iterates over a copy so that entries can be removed from telescopeConfigs inside the
        // loop without a ConcurrentModificationException.
        for (TelescopeConfig telescopeConfig : allTelescopeConfigs) {
            // A telescope config has no entry when nothing was added to it. One case is the config
            // created by parseSetup for a dithering setup that has no calibration before the first
            // science exposure, since the dithered exposures go into a fresh config.
            if (!payloadConfigs.containsKey(telescopeConfig)) {
                telescopeConfigs.remove(telescopeConfig);
            }
        }

        // combine payload configs
        for (TelescopeConfig telescopeConfig : telescopeConfigs) {
            // Only adjacent payload configs within one telescope config are compared, so configs
            // of the same kind separated by a different one stay apart.
            List<PayloadConfig> pcs = payloadConfigs.get(telescopeConfig);
            // pcs is the live list stored in the map, so the removal below shortens it. The i--
            // then compares the merged config with the next one. For example, with [A, B, C] all
            // compatible: i=1 merges B into A, giving [A, C]; i goes back to 0 and then up to 1, A
            // and C are compared and merged, giving [A], and the loop ends.
            for (int i = 1; i < pcs.size(); i++) {
                PayloadConfig previousPC = pcs.get(i - 1);
                PayloadConfig currentPC = pcs.get(i);
                // Any adjacent pair involving a pellicle config aborts the whole run; a pellicle
                // config that is alone in its telescope config is never compared and passes.
                if (previousPC.isPellicleConfig() || currentPC.isPellicleConfig()) {
                    throw new UnsupportedOperationException("Pellicle setups aren't implemented yet.");
                }
                // The last instrument's runtime class stands for the payload config; an empty
                // instrument list gives null, which the check below treats as compatible with
                // anything.
                List<Instrument> previousInstruments = instruments.get(previousPC);
                Class<?> previousInstrumentType = previousInstruments.size() > 0 ? previousInstruments.get(previousInstruments.size() - 1).getClass() : null;
                List<Instrument> currentInstruments = instruments.get(currentPC);
                Class<?> currentInstrumentType = currentInstruments.size() > 0 ? currentInstruments.get(currentInstruments.size() - 1).getClass() : null;
                boolean sameInstrumentType = previousInstrumentType == null || currentInstrumentType == null || previousInstrumentType.equals(currentInstrumentType);
                // nighttime calibration payload configs can only be combined if they use the same lamp
                Object previousLamp = previousPC.getType() == PayloadConfigType.NIGHTTIME_CALIBRATION ? calibrationLamp(previousInstruments.get(0)) : null;
                // Lamps are only compared for nighttime calibration payload configs and only from
                // their first instrument; calibrationLamp throws if that instrument's calibrations
                // use different lamps.
                Object currentLamp = currentPC.getType() == PayloadConfigType.NIGHTTIME_CALIBRATION ? calibrationLamp(currentInstruments.get(0)) : null;
                // Two science configs (both lamps null) count as the same, while a null lamp never
                // matches a non-null one.
                boolean sameLamp = (previousLamp == null && currentLamp == null) || (previousLamp != null && previousLamp.equals(currentLamp));
                CalibrationFilter previousCalFilter = previousPC.getCalibrationFilter();
                CalibrationFilter currentCalFilter = currentPC.getCalibrationFilter();
                // The calibration filters are compared with the same null rules as the lamps,
                // relying on CalibrationFilter.equals.
                boolean sameCalibrationFilter = (previousCalFilter == null && currentCalFilter == null) ||
                        (previousCalFilter != null && previousCalFilter.equals(currentCalFilter));
                // Guide method and type are compared by identity, the Boolean flags by equals; all
                // of these and the three checks above must hold for a merge.
                if ((previousPC.getGuideMethod() == currentPC.getGuideMethod()) &&
                        previousPC.getType() == currentPC.getType() &&
                        previousPC.isPellicleConfig().equals(currentPC.isPellicleConfig()) &&
                        previousPC.isWaitOnOtherInstrument().equals(currentPC.isWaitOnOtherInstrument()) &&
                        sameInstrumentType && sameLamp && sameCalibrationFilter) {
                    // The later config's instruments are appended after the earlier ones, so
                    // exposure order is kept; currentPC keeps its own entry in instruments but is
                    // no longer listed under the telescope config.
                    instruments.get(previousPC).addAll(instruments.get(currentPC));
                    payloadConfigs.get(telescopeConfig).remove(currentPC);
                    i--;
                }
            }
        }

        // add instruments back to observation
        for (PayloadConfig payloadConfig : instruments.keySet()) {
            // The iteration order of the map doesn't matter here, because each payload config only
            // receives its own list, in its stored order.
            for (Instrument instrument : instruments.get(payloadConfig)) {
                payloadConfig.getInstrument().addAsReference(instrument);
            }
        }
        for (TelescopeConfig telescopeConfig : payloadConfigs.keySet()) {
            for (PayloadConfig payloadConfig : payloadConfigs.get(telescopeConfig)) {
                // The order of each list is the execution order of payload configs within that
                // telescope config.
                telescopeConfig.getPayloadConfig().addAsReference(payloadConfig);
            }
        }
        // Only the telescope configs still in the list are attached, in the order they were
        // created.
        for (TelescopeConfig telescopeConfig : telescopeConfigs) {
            observation.getTelescopeConfig().addAsReference(telescopeConfig);
        }
    }

    /**
     * Parse the setup with the specified index.
     */
    private void parseSetup(int setupIndex) throws Exception {
        // All decisions below depend on this setup's position in the flattened list.
        Setup setup = setups.get(setupIndex);
        // The neighbour instruments let Fabry-Perot calibrations marked for the first or last scan
        // be skipped when the neighbour is also a Fabry-Perot setup; they are null at the ends of
        // the list.
        Object previousInstrument = setupIndex > 0 ? setups.get(setupIndex - 1).instrument : null;
        Object nextInstrument = setupIndex < setups.size() - 1 ? setups.get(setupIndex + 1).instrument : null;
        // The original telescope config of the previous setup; matching it means both setups came
        // from the same telescope config in the input.
        TelescopeConfig prevOrigTC = setupIndex > 0 ? setups.get(setupIndex - 1).telescopeConfig : null;
        TelescopeConfig currentOrigTC = setup.telescopeConfig;

        // add telescope configuration
        TelescopeConfig currentTC;
        // This may be a config created by the previous setup's helpers for cycle blocks or
        // dithering, not only the one created at the start of parseSetup.
        TelescopeConfig lastInsertedTC = telescopeConfigs.size() > 0 ? telescopeConfigs.get(telescopeConfigs.size() - 1) : null;
        // re-use current telescope configuration if no iterations etc. were updated
        if (lastInsertedTC != null &&
                (lastInsertedTC.getIterations().longValue() == 1 || !addedNewTC) &&
                prevOrigTC != null && prevOrigTC.equals(currentOrigTC)) {
            // Reuse requires that the previous setup came from the same original telescope config
            // and that the last config either has one iteration or was not created by the previous
            // setup's helpers. For example, an original config with three iterations and two plain
            // instruments gives one copy holding both, while a config iterated for a cycle block
            // (iterations other than one, addedNewTC true) is not extended.
            currentTC = telescopeConfigs.get(telescopeConfigs.size() - 1);
        }
        // create new telescope configuration otherwise
        else {
            // A fresh copy of the original telescope config, with its payload list and reference
            // handler emptied, so that it only gets what addPayloadConfig records and what is
            // written back at the end.
            currentTC = (TelescopeConfig) setup.telescopeConfig.copy(false);
            // Without this clearing, references copied from the original would sit next to the
            // ones added at the end.
            currentTC.getPayloadConfig().clear();
            currentTC.referenceHandler().clear();
            telescopeConfigs.add(currentTC);
        }
        // Reset before the helpers run, so it records only whether this setup's helpers created
        // telescope configs.
        addedNewTC = false;

        // add science setup
        PayloadConfig sciencePC = (PayloadConfig) setup.payloadConfig.copy(false);
        // sciencePC, the copy made just above, is only a template: addScience copies it again for
        // each science exposure.
        if (setup.instrument instanceof Salticam) {
            Salticam salticam = (Salticam) setup.instrument;
            addInstrumentSetups(currentTC, currentOrigTC, sciencePC, salticam, previousInstrument, nextInstrument);
        } else if (setup.instrument instanceof Rss) {
            Rss rss = (Rss) setup.instrument;
            // For MOS the acquisition payload config goes into the current telescope config before
            // any calibration or science payload of this setup.
            if (rss.isMosSetup()) {
                PayloadConfig mosSetup = (PayloadConfig) setup.payloadConfig.copy(false);
                mosSetup.setType(PayloadConfigType.INSTRUMENT_ACQUISITION);
                // The mask calibration image comes first and the peak-up second, both in one
                // instrument acquisition payload config.
                addInstrument(mosSetup, mosCalibrationSetup(rss));
                addInstrument(mosSetup, mosPeakupSetup(rss));
                addPayloadConfig(currentTC, mosSetup);
            }
            addInstrumentSetups(currentTC, currentOrigTC, sciencePC, rss, previousInstrument, nextInstrument);
        } else if (setup.instrument instanceof CalibrationSetup) {
            // A standalone calibration setup produces only a nighttime calibration payload and no
            // science.
            addCalibrationSetup(currentTC, ((CalibrationSetup) setup.instrument));
        } else {
            sciencePC.getInstrument().addAsReference(((XmlElement) setup.instrument).copy(false));
            Instrument instrument = ((Instrument) setup.instrument);
            long cycles = instrument.getCycles() != null ? instrument.getCycles() : 1;
            double overheadPerCycle = instrument.getObsTime().getOverheadTime().getValue() / cycles;
            // Instruments of other types get no calibrations: a single science payload config is
            // added with all their cycles.
            addScience(currentTC, sciencePC, instrument);
        }
    }

    /**
     * Add setups for an instrument. The instrument may be a Rss or Salticam instrument.
     * Dithering and non-dithering setups are handled separately.
     */
    private void addInstrumentSetups(TelescopeConfig currentTC, TelescopeConfig currentOrigTC,
                                     PayloadConfig sciencePC, Instrument instrument,
                                     Object previousInstrument, Object nextInstrument) throws Exception {
        // A null cycle count is treated as one cycle.
        long cycles = instrument.getCycles() != null ? instrument.getCycles() : 1;
        double overheadPerCycle = instrument.getObsTime().getOverheadTime().getValue() / cycles;
        // A null dithering element selects the non-dithering path.
        if (instrument.getDithering() == null) {
            addNonDitheringSetup(currentTC, currentOrigTC, sciencePC, instrument, previousInstrument, nextInstrument, overheadPerCycle);
        } else {
            addDitheringSetup(currentTC, currentOrigTC, sciencePC, instrument, previousInstrument, nextInstrument, overheadPerCycle);
        }
    }

    /**
     * Add non-dithering instrument setups.
     */
    private void addNonDitheringSetup(TelescopeConfig currentTC, TelescopeConfig currentOrigTC,
                                      PayloadConfig sciencePC, Instrument instrument,
                                      Object previousInstrument, Object nextInstrument, double overheadPerCycle)
            throws Exception {
        if (instrument instanceof Rss) {
            Rss rss = (Rss) instrument;
            // Both checks run before any payload config is added for this instrument, so a
            // Fabry-Perot setup lacking a calibration or a ring fails without adding to it.
            if (rss.isFabryPerotSetup()) {
                boolean hasFPCal = false;
                boolean hasRing = false;
                for (RssCalibration rssCalibration : rss.getRssCalibration()) {
                    if (rssCalibration.getRssFabryPerotCalibration() != null) {
                        hasFPCal = true;
                    }
                    if (rssCalibration.getRing() != null) {
                        hasRing = true;
                    }
                }
                if (!hasFPCal) {
                    throw new IllegalArgumentException("Fabry-Perot setup without a Fabry-Perot calibration: " + rss);
                }
                if (!hasRing) {
                    throw new IllegalArgumentException("Fabry-Perot setup without a ring: " + rss);
                }
            }
        }

        // Distinct requirements and cycle spacings; duplicates collapse in the sets, and their
        // sizes decide between one repeated block and exposures laid out cycle by cycle.
        Set<CalibrationRequirement> allRequirements = new HashSet<CalibrationRequirement>();
        Set<Integer> allCyclesBetweenCalibrations = new HashSet<Integer>();
        for (Calibration c : instrument.calibrations()) {
            allRequirements.add(c.calibrationRequirement());
            allCyclesBetweenCalibrations.add(c.cyclesBetweenExposures());
        }
        // Without any every-N-cycles calibration, the science is added once with all its cycles,
        // framed by calibrations before and after.
        if (!allRequirements.contains(CalibrationRequirement.EVERY_N_CYCLES)) {
            // add calibrations before science
            for (Calibration c : instrument.calibrations()) {
                // Fabry-Perot calibrations use scan rules: one required before the first and
                // between scans is always added, while one required before the first scan is
                // skipped when the previous setup is also Fabry-Perot. For example, with two
                // Fabry-Perot setups in a row, only the first gets it.
                if (c instanceof RssCalibration && ((RssCalibration) c).getRssFabryPerotCalibration() != null) {
                    if (c.calibrationRequirement() == CalibrationRequirement.BEFORE_FIRST_AND_BETWEEN_SCANS ||
                            (c.calibrationRequirement() == CalibrationRequirement.BEFORE_FIRST_SCAN &&
                                    !(previousInstrument instanceof Rss && ((Rss) previousInstrument).isFabryPerotSetup()))) {
                        addCalibration(currentTC, instrument, c);
                    }
                } else {
                    // All other calibrations are placed before the science if their requirement
                    // says so.
                    if (c.calibrationRequirement().isDoneBeforeScience()) {
                        addCalibration(currentTC, instrument, c);
                    }
                }
            }

            // add science instrument config
            addScience(currentTC, sciencePC, instrument);

            // add calibrations after science
            for (Calibration c : instrument.calibrations()) {
                // Rings follow the matching rule after the science: one required after the last
                // scan is skipped when the next setup is also Fabry-Perot, so a run of such setups
                // ends with one ring.
                if (c instanceof RssCalibration && ((RssCalibration) c).getRing() != null) {
                    if (c.calibrationRequirement() == CalibrationRequirement.AFTER_LAST_AND_BETWEEN_SCANS ||
                            (c.calibrationRequirement() == CalibrationRequirement.AFTER_LAST_SCAN &&
                                    !(nextInstrument instanceof Rss && ((Rss) nextInstrument).isFabryPerotSetup()))) {
                        addCalibration(currentTC, instrument, c);
                    }
                } else {
                    if (c.calibrationRequirement().isDoneAfterScience()) {
                        addCalibration(currentTC, instrument, c);
                    }
                }
            }
        }

        // calibrations every N cycles
        else {
            // Fabry-Perot setups are rejected once any every-N-cycles calibration exists, before
            // anything is added for this instrument.
            if (instrument instanceof Rss && ((Rss) instrument).isFabryPerotSetup()) {
                throw new Exception("Fabry-Perot setups with cycles currently cannot be mapped. Please contact help@observatory.example.");
            }

            // provide all cycles in a block
            if (allRequirements.size() == 1 && allCyclesBetweenCalibrations.size() == 1) {
                // Reached only if every calibration is every-N-cycles with the same N. An N of
                // zero makes the long division below throw ArithmeticException.
                long N = allCyclesBetweenCalibrations.iterator().next();
                // For example, 7 cycles with N = 3 give repeats = 2 and remaining = 1.
                long repeats = (instrument.getCycles() / N);
                long remaining = instrument.getCycles() % N;
                // create a new TC for the first iteration
                if (currentTC.getIterations() == 1) {
                    // An iterable block is only possible on a telescope config with one iteration.
                    // The current config is discarded if nothing has been added to it yet;
                    // otherwise its earlier payloads stay and the new configs follow it.
                    if (!payloadConfigs.containsKey(currentTC) || payloadConfigs.get(currentTC).size() == 0) {
                        payloadConfigs.remove(currentTC);
                        telescopeConfigs.remove(currentTC);
                    }
                    // add first iteration
                    addedNewTC = true;
                    // First config: iterated repeats times, each pass holding all calibrations and
                    // then N science cycles. With 7 cycles and N = 3 that is two passes of
                    // calibrations plus three cycles.
                    currentTC = (TelescopeConfig) currentOrigTC.copy(false);
                    currentTC.getPayloadConfig().clear();
                    currentTC.referenceHandler().clear();
                    telescopeConfigs.add(currentTC);
                    currentTC.setIterations(repeats);
                    for (Calibration c : instrument.calibrations()) {
                        addCalibration(currentTC, instrument, c);
                    }
                    Instrument instrumentOtherCycles = (Instrument) ((XmlElement) instrument).copy(false);
                    instrumentOtherCycles.setCycles(N);
                    addScience(currentTC, sciencePC, instrumentOtherCycles);

                    // add second iteration
                    currentTC = (TelescopeConfig) currentOrigTC.copy(false);
                    // Second config, run once: the closing calibrations and, if cycles are left
                    // over, those cycles followed by calibrations again. With 7 cycles and N = 3
                    // that is calibrations, one cycle, calibrations; with 6 cycles only the
                    // closing calibrations.
                    currentTC.getPayloadConfig().clear();
                    currentTC.referenceHandler().clear();
                    telescopeConfigs.add(currentTC);
                    currentTC.setIterations(1L);
                    for (Calibration c : instrument.calibrations()) {
                        addCalibration(currentTC, instrument, c);
                    }
                    // The remaining cycles get their own closing calibrations, so every stretch of
                    // science ends with one.
                    if (remaining > 0) {
                        instrumentOtherCycles = (Instrument) ((XmlElement) instrument).copy(false);
                        instrumentOtherCycles.setCycles(remaining);
                        addScience(currentTC, sciencePC, instrumentOtherCycles);
                        for (Calibration c : instrument.calibrations()) {
                            addCalibration(currentTC, instrument, c);
                        }
                    }
                } else {
                    // The current config already has several iterations, so the block is written
                    // out in full inside it. For example, 7 cycles with N = 3 give cal, 3 cycles,
                    // cal, 3 cycles, cal, 1 cycle, cal.
                    for (int i = 0; i < repeats; i++) {
                        for (Calibration c : instrument.calibrations()) {
                            addCalibration(currentTC, instrument, c);
                        }
                        Instrument instrumentOtherCycles = (Instrument) ((XmlElement) instrument).copy(false);
                        instrumentOtherCycles.setCycles(N);
                        addScience(currentTC, sciencePC, instrumentOtherCycles);
                    }
                    for (Calibration c : instrument.calibrations()) {
                        addCalibration(currentTC, instrument, c);
                    }
                    if (remaining > 0) {
                        Instrument instrumentOtherCycles = (Instrument) ((XmlElement) instrument).copy(false);
                        instrumentOtherCycles.setCycles(remaining);
                        addScience(currentTC, sciencePC, instrumentOtherCycles);
                        for (Calibration c : instrument.calibrations()) {
                            addCalibration(currentTC, instrument, c);
                        }
                    }
                }
            }

            // or provide exposure times separately:
            // 1. use each cycle as separate science exposure
            // 2. provide supplementary calibration exposures
            else {
                // Each calibration yields the positions where it is taken. Position k means before
                // science exposure k, and position equal to the cycle count means after the last
                // one. For example, 3 cycles with positions {0, 3} give cal, science, science,
                // science, cal.
                Map<Calibration, List<Integer>> indices = new HashMap<Calibration, List<Integer>>();
                for (Calibration calibration : instrument.calibrations()) {
                    indices.put(calibration, calibration.calibrationIndices(instrument.getCycles(), null));
                }
                // A single one-cycle copy serves as the template; addScience copies it again for
                // each exposure, so the reuse is harmless.
                Instrument instrumentOneCycle = (Instrument) ((XmlElement) instrument).copy(false);
                instrumentOneCycle.setCycles(1L);
                // One science payload config per cycle, each preceded by the calibrations due at
                // that position.
                for (int index = 0; index < instrument.getCycles(); index++) {
                    for (Calibration c : instrument.calibrations()) {
                        if (indices.get(c).contains(index)) {
                            addCalibration(currentTC, instrument, c);
                        }
                    }
                    addScience(currentTC, sciencePC, instrumentOneCycle);
                }
                // Calibrations due after the last cycle are added once at the end.
                for (Calibration c : instrument.calibrations()) {
                    if (indices.get(c).contains(instrument.getCycles().intValue())) {
                        addCalibration(currentTC, instrument, c);
                    }
                }
            }
        }
    }

    /**
     * Add instrument setups for a dithering instrument.
     */
    private void addDitheringSetup(TelescopeConfig currentTC, TelescopeConfig currentOrigTC,
                                   PayloadConfig sciencePC, Instrument instrument,
                                   Object previousInstrument, Object nextInstrument, double overheadPerCycle)
            throws Exception {
        // Only an original telescope config with more than one iteration is rejected; a missing
        // iteration count would fail on unboxing here.
        if (currentOrigTC.getIterations() > 1) {
            String message = "Telescope configurations with multiple iterations are unsupported for dithering setups.";
            throw new UnsupportedOperationException(message);
        }

        // add additional calibrations for before-after-science requirement
        List<Calibration> effectiveCalibrations = new ArrayList<Calibration>();
        // A between-step calibration that is required before and after science, or every N cycles,
        // gets an extra copy just before it. The copy is required before science and not between
        // steps, so it is taken once ahead of the dithered config.
        for (Calibration calibration : instrument.calibrations()) {
            if ((calibration.calibrationRequirement() == CalibrationRequirement.BEFORE_AND_AFTER_SCIENCE ||
                    calibration.calibrationRequirement() == CalibrationRequirement.EVERY_N_CYCLES) &&
                    doneBetweenDitheringSteps(calibration)) {
                // The copy is changed, not the original calibration, so the original keeps its
                // requirement and its between-steps flag.
                Calibration beforeScience = (Calibration) ((XmlElement) calibration).copy(false);
                beforeScience.changeCalibrationRequirement(CalibrationRequirement.BEFORE_SCIENCE);
                beforeScience.doBetweenDitheringSteps(false);
                effectiveCalibrations.add(beforeScience);
            }
            effectiveCalibrations.add(calibration);
        }
        // The instrument's own calibration list is replaced with the expanded one, so the input
        // instrument now also holds the extra copies.
        instrument.clearCalibrations();
        for (Calibration calibration : effectiveCalibrations) {
            instrument.addCalibration(calibration);
        }
        // Positions are computed per calibration, including the extra copies, with the same
        // meaning as in addNonDitheringSetup.
        Map<Calibration, List<Integer>> indices = new HashMap<Calibration, List<Integer>>();
        for (Calibration calibration : instrument.calibrations()) {
            indices.put(calibration, calibration.calibrationIndices(instrument.getCycles(), null));
        }

        // insert calibrations that can be done before the first science exposure
        for (Calibration c : instrument.calibrations()) {
            // Calibrations due before the first exposure and not done between steps go into the
            // telescope config that parseSetup passed in.
            if (indices.get(c).contains(0)) {
                if (!doneBetweenDitheringSteps(c)) {
                    List<Instrument> addedCalibrations = addCalibration(currentTC, instrument, c);
                    for (Instrument addedCalibration : addedCalibrations) {
                        // The calibration exposures added there have their dithering removed, so
                        // they are taken at a single position.
                        addedCalibration.removeDithering();
                    }
                }
            }
        }

        // insert science exposures and calibrations that must be done between dithering steps
        addedNewTC = true;
        // A second telescope config, a fresh copy of the original, holds the dithered science
        // exposures and the between-step calibrations.
        currentTC = (TelescopeConfig) currentOrigTC.copy(false);
        currentTC.getPayloadConfig().clear();
        currentTC.referenceHandler().clear();
        telescopeConfigs.add(currentTC);
        // The one-cycle template is copied by addScience for each exposure, as in the
        // non-dithering path.
        Instrument instrumentOneCycle = (Instrument) ((XmlElement) instrument).copy(false);
        instrumentOneCycle.setCycles(1L);
        for (int index = 0; index < instrument.getCycles(); index++) {
            // add calibrations that must be done between dither steps
            for (Calibration c : effectiveCalibrations) {
                // don't double-add BEFORE_AFTER_SCIENCE calibrations
                if (index == 0 && (c.calibrationRequirement() == CalibrationRequirement.BEFORE_AND_AFTER_SCIENCE ||
                        c.calibrationRequirement() == CalibrationRequirement.EVERY_N_CYCLES)) {
                    // At position 0 these requirements are skipped, because their before-science
                    // copies were already added to the first telescope config.
                    continue;
                }
                if (indices.get(c).contains(index)) {
                    // Only between-step calibrations belong in the dithered config; the others are
                    // handled before and after it.
                    if (doneBetweenDitheringSteps(c)) {
                        addCalibration(currentTC, instrument, c);
                    }
                }
            }

            // then, add science
            addScience(currentTC, sciencePC, instrumentOneCycle);
        }

        // insert calibrations that can be done after the last science exposure
        for (Calibration c : effectiveCalibrations) {
            // Between-step calibrations due after the last exposure stay inside the dithered
            // config.
            if (indices.get(c).contains(instrument.getCycles().intValue())) {
                if (doneBetweenDitheringSteps(c)) {
                    addCalibration(currentTC, instrument, c);
                }
            }
        }

        // insert calibrations that can be done after the last science exposure
        addedNewTC = true;
        // A third config, again a copy of the original, takes the after-science calibrations not
        // done between steps. If there are none it stays empty, and addCalibrations drops it.
        currentTC = (TelescopeConfig) currentOrigTC.copy(false);
        currentTC.getPayloadConfig().clear();
        currentTC.referenceHandler().clear();
        telescopeConfigs.add(currentTC);
        // Their dithering is removed, as for the calibrations before science, so each is taken at
        // one position.
        for (Calibration c : effectiveCalibrations) {
            if (indices.get(c).contains(instrument.getCycles().intValue())) {
                if (!doneBetweenDitheringSteps(c)) {
                    List<Instrument> addedCalibrations = addCalibration(currentTC, instrument, c);
                    for (Instrument addedCalibration : addedCalibrations) {
                        addedCalibration.removeDithering();
                    }
                }
            }
        }
    }

    private boolean doneBetweenDitheringSteps(Calibration calibration) {
        // Every-N-cycles calibrations count as between dithering steps whatever their own flag
        // says.
        return calibration.doneBetweenDitheringSteps() ||
                calibration.calibrationRequirement() == CalibrationRequirement.EVERY_N_CYCLES;
    }

    /**
     * Add calibration setup to the telescope configuration.
     */
    private List<Instrument> addCalibration(TelescopeConfig telescopeConfig, Instrument instrument, Object calibration) throws Exception {
        // Adds the payload configs for one calibration and returns the calibration instruments
        // added, so callers can adjust them (the dithering path removes their dithering). Anything
        // it doesn't handle, such as a Salticam calibration without a flat, yields an empty list.
        if (calibration instanceof SalticamCalibration) {
            SalticamCalibration salticamCalibration = (SalticamCalibration) calibration;
            SalticamCalibration.SalticamCalibrationFlat flat = salticamCalibration.getSalticamCalibrationFlat();
            if (flat != null) {
                return addCalibrationFlat(telescopeConfig, instrument, calibrationFlat(salticamCalibration));
            }
        }

        // For an Rss calibration the first present part wins, in the order arc, ring, Fabry-Perot
        // calibration, flat; only one kind is added per calibration element.
        if (calibration instanceof RssCalibration) {
            RssCalibration rssCalibration = (RssCalibration) calibration;
            RssCalibration.RssArc arc = rssCalibration.getRssArc();
            RssCalibration.Ring ring = rssCalibration.getRing();
            RssCalibration.RssFabryPerotCalibration fpCalibration = rssCalibration.getRssFabryPerotCalibration();
            if (arc != null) {
                return addArcs(telescopeConfig, instrument, arcs(rssCalibration));
            }
            if (ring != null) {
                return addRing(telescopeConfig, instrument, ring(rssCalibration));
            }
            if (fpCalibration != null) {
                return addFabryPerotCalibration(telescopeConfig, fabryPerotCalibration(rssCalibration));
            }
            RssCalibration.RssCalibrationFlat flat = rssCalibration.getRssCalibrationFlat();
            if (flat != null) {
                return addCalibrationFlat(telescopeConfig, instrument, calibrationFlat(rssCalibration));
            }
        }

        // A fresh list each time, so callers may loop over the result without special cases.
        return new ArrayList<Instrument>();
    }

    /**
     * Return a HRS setup without iodine cell.
     */
    private Instrument nonIodineCellSetup(Hrs hrs) throws IOException {
        Hrs nonIodineHrs = (Hrs) hrs.copy(false);
        nonIodineHrs.getHrsConfig().setIodineCellPosition(IodineCellPosition.OUT);
        return nonIodineHrs;
    }

    /**
     * Return the calibration lamp that will be used during calibrations for the specified instrument setup.
     */
    private Object calibrationLamp(Instrument instrument) {
        // Instruments not marked as in calibration have no lamp, which the merge check treats as a
        // science setup.
        if (!instrument.isInCalibration()) {
            return null;
        }
        // A HashSet collapses equal lamps and also holds a null lamp. So lamps {X, X} give X,
        // {null} gives null, and {null, X} throws.
        Set<Object> lamps = new HashSet<Object>();
        for (Calibration calibration : instrument.calibrations()) {
            lamps.add(calibration.calibrationLamp());
        }
        if (lamps.size() > 1) {
            throw new IllegalArgumentException("Inconsistent calibration lamps in instrument setup: " + instrument);
        }
        if (lamps.size() == 0) {
            return null;
        }
        return lamps.iterator().next();
    }

    private PayloadConfig nighttimePayloadConfig() {
        // Each call builds a new, otherwise empty payload config, so every calibration exposure
        // starts in its own payload config until addCalibrations merges compatible neighbours.
        PayloadConfig payloadConfig = XmlElement.newInstance(PayloadConfig.class);
        payloadConfig.setType(PayloadConfigType.NIGHTTIME_CALIBRATION);
        return payloadConfig;
    }

    /**
     * Return a calibration setup for MOS.
     */
    private Rss mosCalibrationSetup(Rss rss) throws IOException {
        // The copy has its waveplate and etalon patterns reduced to one step, and its mode
        // switched from spectroscopy to imaging: spectroscopy is cleared and getImaging(true)
        // creates the imaging element.
        Rss mosCalibration = (Rss) rss.copy(false);
        updateWavestationAndWavelength(mosCalibration);
        mosCalibration.setInCalibration(true);
        mosCalibration.getRssConfig(true).getMode(true).setSpectroscopy(null);
        mosCalibration.getRssConfig(true).getMode(true).getImaging(true);
        mosCalibration.setCycles(1L);
        mosCalibration.getRssDetector(true).setIterations(1L);
        // A single three-second exposure in one cycle and one iteration, flagged for the MOS mask
        // calibration.
        mosCalibration.getRssDetector(true).getExposureTime(true).setValue(3.); // sec
        mosCalibration.getRssDetector(true).setExposureType(ExposureType.SCIENCE);
        mosCalibration.getRssDetector(true).setDetectorCalculation(DetectorCalculation.MOS_MASK_CALIBRATION);
        return mosCalibration;
    }

    /**
     * Return a peak-up setup for MOS.
     */
    private Rss mosPeakupSetup(Rss rss) throws IOException {
        // Built like the mask calibration, but the MOS element is also cleared and two iterations
        // are taken, flagged for MOS acquisition.
        Rss mosPeakup = (Rss) rss.copy(false);
        updateWavestationAndWavelength(mosPeakup);
        mosPeakup.setInCalibration(true);
        mosPeakup.getRssConfig(true).getMode(true).setSpectroscopy(null);
        mosPeakup.getRssConfig(true).getMode(true).getImaging(true);
        mosPeakup.getRssConfig(true).getDalneTra(true).setMOS(null);
        mosPeakup.setCycles(1L);
        mosPeakup.getRssDetector(true).setIterations(2L);
        mosPeakup.getRssDetector(true).getExposureTime(true).setValue(3.); // sec
        mosPeakup.getRssDetector(true).setExposureType(ExposureType.SCIENCE);
        mosPeakup.getRssDetector(true).setDetectorCalculation(DetectorCalculation.MOS_ACQUISITION);
        return mosPeakup;
    }

    /**
     * Return arc exposures based on the specified RSS setup. Depending on the arc lamp, this will
     * return either one or two arc setups (HGAR and THAR).
     */
    private List<Rss> arcs(RssCalibration calibration) throws Exception {
        // The calibration must be attached to an Rss, whose configuration supplies the lamp choice
        // and the arc setups.
        Rss rss = (Rss) calibration.getParent();
        if (rss == null) {
            throw new IllegalArgumentException("The calibration has no RSS parent.");
        }

        List<Rss> arcs = new ArrayList<Rss>();
        RssCalibration.RssArc arc = calibration.getRssArc();
        if (arc == null) {
            throw new IllegalArgumentException("The calibration setup is no arc.");
        }

        // An explicit lamp takes precedence over the one RssArcDetails prefers for this setup. If
        // neither exists, the error names the grating and the articulation station number from the
        // spectroscopy settings.
        ArcLamp arcLamp = arc.getArcLamp() != null ? arc.getArcLamp() : RssArcDetails.preferredLamp(rss);
        if (arcLamp == null) {
            RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
            Grating grating = spectroscopy.getGrating();
            ArtStation artStation = spectroscopy.getArtStation();
            int artStationNumber = ArticulationStations.getArticulationStationNumber(artStation.value());
            String message = "No preferred lamp is defined for grating " + grating + " and articulation station " + artStationNumber + ".";
            throw new Exception(message);
        }

        // The combined lamp value is split into two separate arc setups; any other lamp gives a
        // single setup.
        if (arcLamp != ArcLamp.HGAR_AND_THAR) {
            // single arc
            arcs.add(arc(rss, calibration, arcLamp));
        } else {
            // multi arc
            arcs.add(arc(rss, calibration, ArcLamp.HGAR));
            // HGAR is added before THAR, so the arcs are taken in that order.
            arcs.add(arc(rss, calibration, ArcLamp.THAR));
        }

        return arcs;
    }

    /**
     * Add arc calibrations to the telescope configuration.
     */
    private List<Instrument> addArcs(TelescopeConfig telescopeConfig, Instrument instrument, List<Rss> arcs) throws IOException {
        // Each arc gets its own nighttime payload config; the copies added are returned in arc
        // order.
        List<Instrument> addedArcs = new ArrayList<Instrument>();
        for (Rss arcRss : arcs) {
            PayloadConfig payloadConfig = nighttimePayloadConfig();
            Rss calibration = (Rss) arcRss.copy(false);
            calibration.setInCalibration(true);
            // Calibration details only change the payload config when the calibration element
            // carries a flat.
            addCalibrationDetails((Calibration) calibration.getRssCalibration().get(0), instrument, payloadConfig);
            addInstrument(payloadConfig, calibration);
            addedArcs.add(calibration);
            addPayloadConfig(telescopeConfig, payloadConfig);
        }

        return addedArcs;
    }

    /**
     * Return the ring setup for the specified ring calibration.
     */
    private Rss ring(RssCalibration ring) throws Exception {
        // Builds the ring exposure from a copy of the parent Rss that keeps only a copy of this
        // ring calibration: one cycle, one iteration, an arc exposure type.
        Rss rss = (Rss) ring.getParent();
        Rss ringRss = (Rss) rss.copy(false);
        RssCalibration ringCalibration = (RssCalibration) ring.copy(false);
        ringRss.clearCalibrations();
        ringRss.addCalibration(ringCalibration);
        ringRss.getRssDetector(true).setIterations(1L);
        ringRss.setCycles(1L);
        ringRss.getRssDetector().setExposureType(ExposureType.ARC);
        // The exposure time comes from the ring parameters of the original Rss, not of the copy.
        RssRingDetails.RingParameters ringParameters = RssRingDetails.ringParameters(rss).get();
        double exposureTime = ringParameters.getExposureTime();
        ringRss.getRssDetector().getExposureTime().setValue(exposureTime);

        // Fabry-Perot mode additionally requests the ring radius detector calculation.
        if (rss.getRssConfig(true).getMode(true).getFabryPerot() != null) {
            ringRss.getRssDetector(true).setDetectorCalculation(DetectorCalculation.FABRY_MINUS_PEROT_RING_RADIUS);
        }

        return ringRss;
    }

    /**
     * Add a ring calibration to the telescope configuration.
     */
    private List<Instrument> addRing(TelescopeConfig telescopeConfig, Instrument instrument, Rss ring) throws IOException {
        PayloadConfig payloadConfig = nighttimePayloadConfig();
        Instrument calibration = (Instrument) ring.copy(false);
        calibration.setInCalibration(true);
        addCalibrationDetails((Calibration) ring.getRssCalibration().get(0), instrument, payloadConfig);
        addInstrument(payloadConfig, calibration);
        addPayloadConfig(telescopeConfig, payloadConfig);
        return Arrays.asList(calibration);
    }

    /**
     * Return the Fabry-Perot calibration setup for the specified Fabry-Perot calibration.
     */
    private Rss fabryPerotCalibration(RssCalibration fpCalibration) throws Exception {
        // Built like the ring setup, from a copy of the parent keeping only this calibration.
        Rss rss = (Rss) fpCalibration.getParent();
        Rss fpCalRss = (Rss) rss.copy(false);
        RssCalibration fpCalCalibration = (RssCalibration) fpCalibration.copy(false);
        fpCalRss.clearCalibrations();
        fpCalRss.addCalibration(fpCalCalibration);
        fpCalRss.getRssDetector(true).setIterations(1L);
        fpCalRss.setCycles(1L);
        fpCalRss.getRssDetector().setExposureType(ExposureType.ARC);

        // set exposure time like for ring
        fpCalRss.getRssConfig().getMode().getFabryPerot().getFabryPerotMode();
        RssFilterId filter = fpCalRss.getRssConfig().getFilterId();
        double centralWavelength = RssInterferenceFilter.centralWavelength(filter.value());
        // Unlike the ring setup, the ring parameters are computed for the copy.
        RssRingDetails.RingParameters ringParameters = RssRingDetails.ringParameters(fpCalRss).get();
        double exposureTime = ringParameters.getExposureTime();
        fpCalRss.getRssDetector().getExposureTime().setValue(exposureTime);

        // Fabry-Perot mode gets the ring radius detector calculation, as for rings.
        if (rss.getRssConfig(true).getMode(true).getFabryPerot() != null) {
            fpCalRss.getRssDetector(true).setDetectorCalculation(DetectorCalculation.FABRY_MINUS_PEROT_RING_RADIUS);
        }

        return fpCalRss;
    }

    /**
     * Add a Fabry-Perot calibration to the telescope configuration.
     */
    private List<Instrument> addFabryPerotCalibration(TelescopeConfig telescopeConfig, Rss fpCalibration) throws IOException {
        // Unlike arcs, rings and flats, no calibration details are added to this payload config.
        PayloadConfig payloadConfig = nighttimePayloadConfig();
        Instrument calibration = (Instrument) fpCalibration.copy(false);
        calibration.setInCalibration(true);
        addInstrument(payloadConfig, calibration);
        addPayloadConfig(telescopeConfig, payloadConfig);
        return Arrays.asList(calibration);
    }

    /**
     * Add matching flats to the telescope configuration.
     */
    private List<Instrument> addCalibrationFlat(TelescopeConfig telescopeConfig, Instrument instrument, Instrument calibrationFlat) throws IOException {
        // The flat is copied again before it is marked as in calibration, so the setup passed in
        // is left unchanged.
        PayloadConfig payloadConfig = nighttimePayloadConfig();
        Instrument calibration = (Instrument) ((XmlElement) calibrationFlat).copy(false);
        calibration.setInCalibration(true);

        // set calibration filter configuration
        Calibration c = null;
        // The first calibration element of the copy is used for the calibration filter; for other
        // instrument types no details are added.
        if (calibration instanceof Salticam) {
            c = (Calibration) ((Salticam) calibration).getSalticamCalibration().get(0);
        } else if (calibration instanceof Rss) {
            c = (Calibration) ((Rss) calibration).getRssCalibration().get(0);
        }
        if (c != null) {
            addCalibrationDetails(c, instrument, payloadConfig);
        }

        addInstrument(payloadConfig, calibration);
        addPayloadConfig(telescopeConfig, payloadConfig);
        return Arrays.asList(calibration);
    }

    /**
     * Add setup details for the calibration to the payload configuration.
     */
    private void addCalibrationDetails(Calibration calibration, Instrument instrument, PayloadConfig payloadConfig) {
        // Only flats change anything: a Salticam flat sets a fixed filter configuration, and an
        // Rss flat sets both the filter and the flat lamp.
        if (calibration instanceof SalticamCalibration) {
            if (((SalticamCalibration) calibration).getSalticamCalibrationFlat() != null) {
                payloadConfig.setCalibrationFilter(SalticamFlatDetails.salticamFlatFilterConfiguration());
            }
        }
        if (calibration instanceof RssCalibration) {
            if (((RssCalibration) calibration).getRssCalibrationFlat() != null) {
                // The mode is read from the instrument passed in (the science setup, or the copied
                // instrument for standalone calibration setups), not from the flat copy.
                Rss rss = (Rss) instrument;
                CalibrationFilter calibrationFilter = null;
                CalibrationFlatLamp lamp = null;
                RssMode mode = rss.getRssConfig().getMode();
                RssSpectroscopy spectroscopy = mode.getSpectroscopy();
                // Imaging is checked first, then spectroscopy (grating and articulation station),
                // then Fabry-Perot. If none matches, the filter and the lamp are both set to null.
                if (mode.getImaging() != null) {
                    calibrationFilter = RssFlatDetails.rssImagingFlatFilterConfiguration();
                    lamp = RssFlatDetails.rssImagingFlatLamp();
                } else if (spectroscopy != null) {
                    Grating grating = spectroscopy.getGrating();
                    ArtStation artStation = spectroscopy.getArtStation();
                    calibrationFilter = RssFlatDetails.rssSpectroscopicFlatFilterConfiguration(grating, artStation);
                    lamp = RssFlatDetails.rssSpectroscopicFlatLamp(grating, artStation);
                } else if (mode.getFabryPerot() != null) {
                    calibrationFilter = RssFlatDetails.rssFPFlatFilterConfiguration();
                    lamp = RssFlatDetails.rssFPFlatLamp();
                }
                // The lamp is written onto the calibration element itself, which inside
                // addCalibrationFlat belongs to the calibration instrument being added.
                payloadConfig.setCalibrationFilter(calibrationFilter);
                ((RssCalibration) calibration).getRssCalibrationFlat().setCalibrationFlatLamp(lamp);
            }
        }
    }

    /**
     * Add the science instrument setup to the payload configuration.
     */
    private Instrument addScience(TelescopeConfig telescopeConfig, PayloadConfig sciencePayloadConfig, Instrument science) throws IOException {
        // Each science exposure gets its own payload config copied from the template, with the
        // template's instrument references removed.
        PayloadConfig payloadConfig = (PayloadConfig) sciencePayloadConfig.copy(false);
        payloadConfig.getInstrument().clear();
        // Copying the science setup lets callers reuse one template instrument for many exposures.
        Instrument scienceCopy = (Instrument) ((XmlElement) science).copy(false);
        addInstrument(payloadConfig, scienceCopy);
        addPayloadConfig(telescopeConfig, payloadConfig);
        return scienceCopy;
    }

    /**
     * Add a standalone calibration setup to the telescope configuration.
     */
    private void addCalibrationSetup(TelescopeConfig telescopeConfig, CalibrationSetup calibrationSetup) throws IOException {
        // Only the first instrument reference of the calibration setup is used; it is resolved
        // through the setup's own reference handler.
        PayloadConfig payloadConfig = nighttimePayloadConfig();
        Reference instrumentRef = (Reference) calibrationSetup.getInstrument().get(0);
        XmlElement originalInstrument = ((XmlElement) calibrationSetup).referenceHandler().get(instrumentRef);
        Instrument instrument = (Instrument) originalInstrument.copy(false);
        Calibration originalCalibration = calibrationSetup.getCalibration();
        Calibration calibration = (Calibration) ((XmlElement) originalCalibration).copy(false);
        // The copied instrument keeps only a copy of the setup's calibration, so
        // addCalibrationDetails and the payload config reflect that calibration alone.
        instrument.clearCalibrations();
        instrument.addCalibration(calibration);
        instrument.setInCalibration(true);
        addCalibrationDetails(calibration, instrument, payloadConfig);
        addInstrument(payloadConfig, instrument);
        addPayloadConfig(telescopeConfig, payloadConfig);
    }

    /**
     * Return the Salticam filter flat-field setup for the given calibration.
     */
    private Salticam calibrationFlat(SalticamCalibration calibration) throws IOException {
        // Builds a flat from a copy of the parent Salticam that keeps only a copy of this
        // calibration, with one cycle and one iteration.
        Salticam salticam = (Salticam) calibration.getParent();
        Salticam flatSalticam = (Salticam) salticam.copy(false);
        SalticamCalibration flatCalibration = (SalticamCalibration) calibration.copy(false);
        flatSalticam.clearCalibrations();
        flatSalticam.addCalibration(flatCalibration);

        flatSalticam.getSalticamDetector(true).setIterations(1L);
        flatSalticam.setCycles(1L);
        // The lamp of the original calibration is set on the copy's flat, created if absent.
        za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp lamp = calibration.getSalticamCalibrationFlat().getCalibrationFlatLamp();
        flatSalticam.getSalticamCalibration().get(0).getSalticamCalibrationFlat(true).setCalibrationFlatLamp(lamp);
        flatSalticam.getSalticamDetector(true).setExposureType(za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ExposureType.FLAT_FIELD);
        // Filters are kept in order of first appearance and without nulls. For example, a filter
        // array [A, B, A] becomes [A, B].
        List<SalticamFilterName> usedFilters = new ArrayList<SalticamFilterName>();
        XmlElementList<SalticamFilterArray> filterArray = flatSalticam.getSalticamProcedure(true).getSalticamFilterArray();
        for (SalticamFilterArray fa : filterArray) {
            SalticamFilterName filter = fa.getFilter();
            if (filter != null && !usedFilters.contains(filter)) {
                usedFilters.add(filter);
            }
        }
        // The filter array is rebuilt with one entry per distinct filter, each using the flat
        // exposure time from the calibration.
        filterArray.clear();
        for (SalticamFilterName filter : usedFilters) {
            SalticamFilterArray fa = XmlElement.newInstance(SalticamFilterArray.class);
            fa.setFilter(filter);
            fa.getExposureTime(true).setValue(calibration.getSalticamCalibrationFlat().getCalibrationFlatExposureTime().getValue());
            filterArray.add(fa);
        }

        return flatSalticam;
    }

    /**
     * Return the flat-field setup for the given calibration.
     */
    private Rss calibrationFlat(RssCalibration calibration) throws IOException {
        // Builds a flat from a copy of the parent Rss that keeps only a copy of this calibration,
        // with collapsed waveplate and etalon patterns and one cycle.
        Rss rss = (Rss) calibration.getParent();
        Rss flatRss = (Rss) rss.copy(false);
        RssCalibration flatCalibration = (RssCalibration) calibration.copy(false);
        flatRss.clearCalibrations();
        flatRss.addCalibration(flatCalibration);
        updateWavestationAndWavelength(flatRss);
        // The detector iterations come from the flat's own iteration setting, not from the science
        // setup.
        flatRss.getRssDetector(true).setIterations(calibration.getRssCalibrationFlat().getIterations());
        flatRss.setCycles(1L);
        CalibrationFlatLamp lamp = calibration.getRssCalibrationFlat().getCalibrationFlatLamp();
        flatRss.getRssCalibration().get(0).getRssCalibrationFlat(true).setCalibrationFlatLamp(lamp);
        flatRss.getRssDetector(true).setExposureType(ExposureType.FLAT_FIELD);
        ExposureTime flatExposureTime = calibration.getRssCalibrationFlat().getCalibrationFlatExposureTime();
        // Without a flat exposure time the copy keeps the exposure time inherited from the science
        // setup.
        if (flatExposureTime != null) {
            flatRss.getRssDetector(true).getExposureTime(true)._setValue(flatExposureTime.getValue());
        }
        return flatRss;
    }

    /**
     * Return an arc setup for the specified lamp.
     */
    private Rss arc(Rss rss, RssCalibration calibration, ArcLamp lamp) throws Exception {
        // The arc setup is a copy of the given Rss that keeps only a copy of the calibration, with
        // one cycle and one iteration.
        Rss arcRss = (Rss) rss.copy(false);
        RssCalibration arcCalibration = (RssCalibration) calibration.copy(false);
        arcRss.clearCalibrations();
        arcRss.addCalibration(arcCalibration);
        // For Fabry-Perot setups the copied calibration loses its ring and Fabry-Perot parts and
        // gets an arc element, so it is handled as an arc.
        if (rss.isFabryPerotSetup()) {
            arcRss.getRssCalibration().get(0)._setRing(null);
            arcRss.getRssCalibration().get(0).setRssFabryPerotCalibration(null);
            arcRss.getRssCalibration().get(0).getRssArc(true);
        }
        updateWavestationAndWavelength(arcRss);
        arcRss.getRssDetector(true).setIterations(1L);
        arcRss.setCycles(1L);
        // The default-lamp setting is cleared and the lamp set explicitly, so each arc names
        // exactly one lamp.
        arcRss.getRssCalibration().get(0).getRssArc(true).setUseDefaultArcLamp(null);
        arcRss.getRssCalibration().get(0).getRssArc(true).setArcLamp(lamp);
        arcRss.getRssDetector(true).setExposureType(ExposureType.ARC);
        // The exposure time is looked up for this setup and lamp, after the patterns were
        // collapsed.
        double exposureTime = RssArcDetails.exposureTime(arcRss, lamp);
        arcRss.getRssDetector(true).getExposureTime(true).setValue(exposureTime);
        return arcRss;
    }

    /**
     * Reduce the waveplate pattern to a single step at station 0.0 and the etalon pattern to a single wavelength.
     */
    private static void updateWavestationAndWavelength(Rss rss) {
        // The procedure is created if absent; a missing waveplate or etalon pattern is left
        // missing.
        WaveplatePattern waveplatePattern = rss.getRssProcedure(true).getWaveplatePattern();
        if (waveplatePattern != null) {
            // handle HW/QW setup
            boolean hasQW = waveplatePattern.getPatternStep().stream().anyMatch(s -> s.getQWStation() != null);
            // All steps are replaced by one step with the half-wave plate at station 0.0. The
            // quarter-wave plate is also set to 0.0 only if some original step used it, and left
            // unset otherwise.
            waveplatePattern.getPatternStep().clear();
            WaveplatePattern.PatternStep patternStep = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            patternStep.setHWStation(RssWaveStation.ENUM_0_0);
            patternStep.setQWStation(hasQW ? RssWaveStation.ENUM_0_0 : null);
            waveplatePattern.getPatternStep().add(patternStep);
        }
        EtalonPattern etalonPattern = rss.getRssProcedure(true).getEtalonPattern();
        if (etalonPattern != null) {
            // handle Fabry-Perot etalon setup
            while (etalonPattern.getWavelength().size() > 1) {
                // Only the first etalon wavelength is kept. For example, [w1, w2, w3] becomes
                // [w1]; an empty list stays empty.
                etalonPattern.getWavelength().remove(etalonPattern.getWavelength().size() - 1);
            }
        }
    }

    /**
     * Add payload configuration to the map.
     */
    private void addPayloadConfig(TelescopeConfig telescopeConfig, PayloadConfig payloadConfig) {
        // The list for a telescope config is created on first use, which is how a config comes to
        // have a key at all.
        if (!payloadConfigs.containsKey(telescopeConfig)) {
            payloadConfigs.put(telescopeConfig, new ArrayList<PayloadConfig>());
        }
        // Payload configs are appended in call order, which becomes their execution order;
        // duplicates are not checked.
        payloadConfigs.get(telescopeConfig).add(payloadConfig);
    }

    /**
     * Add instrument to the map.
     */
    private void addInstrument(PayloadConfig payloadConfig, Instrument instrument) {
        // The list for a payload config is created on first use.
        if (!instruments.containsKey(payloadConfig)) {
            instruments.put(payloadConfig, new ArrayList<Instrument>());
        }
        // Instruments are appended in call order, which becomes their order within the payload
        // config.
        instruments.get(payloadConfig).add(instrument);
    }

    /**
     * Helper class to store one instrument setup.
     */
    private static class Setup {
        /**
         * The original configs are kept so parseSetup can copy them and compare the telescope
         * configs of neighbouring setups.
         */
        public TelescopeConfig telescopeConfig;
        public PayloadConfig payloadConfig;
        /**
         * Kept as Object because it may be a CalibrationSetup, a Salticam, an Rss or another
         * instrument; parseSetup dispatches on its runtime type.
         */
        public Object instrument;

        /**
         * Stores the given references as they are, without copying.
         */
        public Setup(TelescopeConfig telescopeConfig, PayloadConfig payloadConfig, Object instrument) {
            this.telescopeConfig = telescopeConfig;
            this.payloadConfig = payloadConfig;
            this.instrument = instrument;
        }
    }
}
