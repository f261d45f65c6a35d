/*
 * Defines the phase 2 observation element, which is bound to XML through JAXB and extends the
 * generated observation class with defaults, checks, warnings, timing and proposal-tree building.
 * Telescope configurations, payload configurations and instrument setups are held as element
 * references and resolved through referenceHandler(). Most methods walk them in order: telescope
 * configuration, then payload configuration, then instrument. The observing time and proposal
 * component are cached in fields and change only when updateObsTime() or updateProposalComponent()
 * is called. For RSS Fabry-Perot setups, both of these work on copies of the configurations with
 * calibration and ring setups inserted, so the stored configurations stay as they are. A static
 * helper turns downloaded finding chart file names into merged time restrictions.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.BvitAcquisition;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.UTDateFormatter;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.Notification;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.ObservationImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibrationSetup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Observation")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Observation")
public class Observation extends ObservationImpl implements WithObsTime, WithProposalComponent, Named {

    /**
     * Placeholder name given by customInit() whenever the observation has no name yet.
     */
    private static final String AUTOMATIC_NAME = "[Observation]";

    /**
     * Cached result of the last updateObsTime() call; it stays at zero total and zero overhead
     * until that method runs.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);

    /**
     * Built by updateProposalComponent() and null before its first call.
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

	/**
	 * Key under which collectWarnings() stores the time restriction warning in nonSchemaWarnings.
	 */
	@XmlTransient
	public static final String TIME_RESTRICTION_WARNING = "TimeRestrictionWarning";

	/**
	 * Key for the warning about phase constraints on a target without a periodic ephemeris.
	 */
	@XmlTransient
	public static final String PHASE_CONSTRAINT_WARNING = "PhaseConstraintWarning";

	/**
	 * Key for the warning that time constraints exist although phase 1 did not declare the
	 * proposal time critical.
	 */
	@XmlTransient
	public static final String NO_PHASE1_CONSTRAINTS_WARNING = "NoPhase1ConstraintsWarning";

    /**
     * The file name format of downloaded finding charts, e.g.
     * HR3252_1442236800_1442329200.jpg
     */
    @XmlTransient
    public static final Pattern FC_NAME_PATTERN = Pattern.compile("^.*_(\\d+)_(\\d+)\\.[A-Za-z]+$");


    public Observation() {
        init();
    }

    /**
     * Fills in defaults that are missing: a name, an acquisition, one telescope configuration, and
     * a fast-notification pipeline configuration for gravitational wave event proposals.
     */
    @Override
    protected void customInit() {
        if (getName() == null)
            setName(AUTOMATIC_NAME);

		if (getAcquisition() == null) {
			// The acquisition is registered with the reference handler before its id is put into
			// the reference, so that later get(Acquisition.class, ...) calls can resolve it.
			Acquisition acquisition = XmlElement.newInstance(Acquisition.class);
			referenceHandler().addReferenceable(acquisition);

			ElementReference acquisitionRef = XmlElement.newInstance(ElementReference.class);
			acquisitionRef.setRef(acquisition.getId());
			setAcquisition(acquisitionRef);
        }
        if (super.getTelescopeConfig().size() == 0) {
            TelescopeConfig telescopeConfig = XmlElement.newInstance(TelescopeConfig.class);
            super.getTelescopeConfig().addAsReference(telescopeConfig);
        }
        // The pipeline configuration is set whenever the proposal type matches, and it replaces
        // any configuration already present.
        if (proposal() != null && proposal().getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT) {
            PipelineConfig pipelineConfig = XmlElement.newInstance(PipelineConfig.class);
            pipelineConfig.setNotification(Notification.FAST);
            this.setPipelineConfig(pipelineConfig);
        }
    }

    /**
     * Rejects the observation if its BVIT setups give different comparison star V magnitudes. The
     * first non-null magnitude becomes the reference, and each later one may differ from it by at
     * most 0.01. For example, 12.30 and 12.305 pass, while 12.30 and 12.32 throw. Setups without a
     * magnitude are ignored, and acquisition instruments are not looked at.
     */
    @Override
    public void performOnSubmissionChecking() throws NonSchemaValidationException {
        // Make sure that if an observation contains more than one BVIT setup, their comparison star
        // magnitudes are all the same.
        Double comparisonVMag = null;
        for (Object configOfInstrument : instruments(false)) {
            if ( configOfInstrument instanceof Bvit) {
                Bvit bvit = (Bvit) configOfInstrument;
                if (bvit.getComparisonStarVMag() != null) {
                    if (comparisonVMag != null) {
                        if (Math.abs(comparisonVMag - bvit.getComparisonStarVMag()) > 0.01) {
                            String message = "The V magnitude of the comparison star must be the same for all BVIT setups in an " +
                                    "observation.";
                            throw new NonSchemaValidationException(message, true);
                        }
                    } else {
                        comparisonVMag = bvit.getComparisonStarVMag();
                    }
                }
            }
        }
	}


	/**
	 * Adds up to three warnings to nonSchemaWarnings, each under its own key. The warnings cover
	 * time constraints without phase 1 time criticality, restriction dates outside the semester,
	 * and phase constraints on a target with no periodic ephemeris.
	 */
	@Override
	protected void collectWarnings() {
		Proposal proposal = (Proposal) proposal();
		String warning = "";

		if (Phase1Phase2Consistency.isTimeCriticalNow(this)) {
			String message = "Time constraints have been defined, but the proposal wasn't declared time critical in phase 1.";
			nonSchemaWarnings.put(NO_PHASE1_CONSTRAINTS_WARNING, message);
		}


		// -----------------------------------------------------------------------------
		// Warn about time restrictions with start/end dates outside the valid period
		// -----------------------------------------------------------------------------
		String timeRestrictionWarning = "";
		// Without a proposal both semester limits are null, so no date can be flagged as lying
		// outside the semester.
		Date semesterStartDate = proposal != null ? proposal.getSemesterStart() : null;
		Date semesterEndDate = proposal != null ? proposal.getSemesterEnd() : null;

        for (TimeRestriction timeRestriction : getTimeRestriction()) {
            Date startDate = timeRestriction.getTimeStart() != null ? timeRestriction.getTimeStart().toGregorianCalendar().getTime() : null;
            Date endDate = timeRestriction.getTimeEnd() != null ? timeRestriction.getTimeEnd().toGregorianCalendar().getTime() : null;

            // A start date is flagged if it lies before the semester start or after the semester
            // end. Each limit is tested only when it is known, and a null start date is never
            // flagged.
            if ((startDate != null && semesterStartDate != null && startDate.getTime() < semesterStartDate.getTime()) || (startDate != null && semesterEndDate != null && startDate.getTime() > semesterEndDate.getTime())) {
                // Several messages are joined by a blank line, so a restriction with both dates
                // outside the semester adds two paragraphs.
                if (!timeRestrictionWarning.equals(""))
                    timeRestrictionWarning += "\n\n";
                timeRestrictionWarning += "The start date " + UTDateFormatter.format(startDate) + " lies outside the observation semester.";
			}

            if ((endDate != null && semesterStartDate != null && endDate.getTime() < semesterStartDate.getTime()) || (endDate != null && semesterEndDate != null && endDate.getTime() > semesterEndDate.getTime())) {
                if (!timeRestrictionWarning.equals(""))
                    timeRestrictionWarning += "\n\n";
                timeRestrictionWarning += "The end date " + UTDateFormatter.format(endDate) + " lies outside the observation semester.";
			}

		}

		warning += timeRestrictionWarning;

		// The warning is stored only if at least one date was flagged, so an empty message never
		// overwrites the key.
		if (!warning.equals(""))
			nonSchemaWarnings.put(TIME_RESTRICTION_WARNING, warning);

		// -------------------------------------------------------------------------------------------------
		// Warn about phase constraints without ephemerides
		// -------------------------------------------------------------------------------------------------
		if (getPhaseConstraint().size() > 0) {
			// The target is found through two references, observation to acquisition and then
			// acquisition to target. A missing link at either step yields no target, and then no
			// warning is given.
			Acquisition acquisition = getAcquisition() != null ? referenceHandler().get(Acquisition.class, getAcquisition()) : null;
			Target target = (acquisition != null && acquisition.getTarget() != null) ? referenceHandler().get(Target.class, acquisition.getTarget()) : null;
			if (target != null && (target.getPeriodicTargetEphemeris() == null || target.getPeriodicTargetEphemeris().isEmpty())) {
				String noEphemerisWarning = "Period constraints have been defined, but no periodic ephemeris has been\n" +
						"supplied for the target.";
				nonSchemaWarnings.put(PHASE_CONSTRAINT_WARNING, noEphemerisWarning);
			}
		}
    }

    /**
     * Returns the time needed for the acquisition of the observation, i.e. up to taking the first science
     * image(s). In the case of RSS MOS observations, additional overhead is added for each MOS mask change.
     */
    public double acquisitionOverhead() {
        // Only the first science instrument decides the overhead, and acquisition instruments are
        // excluded.
        List<XmlElement> instruments = instruments(false);
        if (instruments.size() == 0 || instruments.get(0) == null)
            return 600.0; // if no instrument setups, use the Salticam overhead
        XmlElement firstInstrument = instruments.get(0);

        if (firstInstrument instanceof Salticam)
            return 600.0;
        else if (firstInstrument instanceof Bvit) {
            return 600.0 + SaltData.bvitAcquisitionOverhead(proposal());
        } else if (firstInstrument instanceof Rss) {
            // Each MOS mask change adds 300 seconds. For example, two RSS MOS setups with
            // different mask files give 600 + 2 × 300 = 1200 seconds.
            return 600.0 + mosMaskChanges() * 300.0;
        } else if (firstInstrument instanceof Hrs) {
            return SaltData.hrsAcquisitionOverhead(proposal());
        }

        // Reached for any first instrument that is not Salticam, BVIT, RSS or HRS.
        throw new UnsupportedOperationException("Unsupported instrument type: " + firstInstrument.getClass().getSimpleName());
    }

    /**
     * Returns the number of MOS mask changes in the observation if it is an RSS MOS observation. For non-MOS observations, 0 is returned.
     */
    private int mosMaskChanges() {
            String currentMosMaskPath = "NoMOSMaskYet";
            int mosMaskChangeCount = 0;
            try {
                for (XmlElement instrumentObservation : instruments(false)) {

                    // -------------------------------------------------------------------------------------------
                    // Handle Rss MOS mask changes
                    // -------------------------------------------------------------------------------------------
                    if (instrumentObservation instanceof Rss) {
                        Rss rss = (Rss) instrumentObservation;
                        if (!rss.isMosSetup()) {
                            currentMosMaskPath = null;
                            continue;
                        }
                        RssConfig rssConfig = rss.getRssConfig();
                        if (rssConfig == null) {
                            currentMosMaskPath = null;
                            continue;
                        }

                        rssConfig.getDalneTra().getMOS();
                        DalneTra dalneTra = rssConfig.getDalneTra();
                        if (dalneTra == null) {
                            currentMosMaskPath = null;
                            continue;
                        }
                        DalneTra.MOS mos = dalneTra.getMOS();
                        if (mos == null) {
                            currentMosMaskPath = null;
                            continue;
                        }
                        DalneTra.MOS.DalneTraFile dalneTraFile = mos.getDalneTraFile();
                        if (dalneTraFile == null) {
                            currentMosMaskPath = null;
                            continue;
                        }

                        // A null mask path is not counted, but it still becomes the current path.
                        if (dalneTraFile.getPath() != null && !dalneTraFile.getPath().equals(currentMosMaskPath))
                            mosMaskChangeCount++;
                        currentMosMaskPath = dalneTraFile.getPath();
                    }
                }
            } catch (Exception e) {
                // ignore these as most likely there is no mask set yet.
            }
            return mosMaskChangeCount;

    }

    /**
     * Converts each time restriction into an interval from its start to its end. Every restriction
     * must have both dates set, because a null one throws here. An observation without
     * restrictions gives an empty interval list.
     */
    public IntervalList<Date> timeRestrictionIntervals() {
        List<TimeRestriction> timeRestrictions = getTimeRestriction();
        List<Interval<Date>> intervals = new ArrayList<>();
        for (TimeRestriction timeRestriction : timeRestrictions) {
            Date from = timeRestriction.getTimeStart().toGregorianCalendar().getTime();
            Date to = timeRestriction.getTimeEnd().toGregorianCalendar().getTime();
            intervals.add(new Interval<>(from, to));
        }
        return new IntervalList<>(intervals);
    }

    /**
     * Returns a list of all telescope configurations within this observation.
     *
     * @param includeAcquisition if set, the configuration of a possible separate acquisition image will be added to the beginning of the list
     */
    public List<TelescopeConfig> telescopeConfigurations(boolean includeAcquisition) {
        List<TelescopeConfig> telescopeConfigs = new ArrayList<>();
        ReferenceHandler referenceHandler = referenceHandler();

        // The acquisition's telescope configuration, if it can be resolved, goes first, so callers
        // can rely on it being at index 0 when present.
        if (includeAcquisition) {
            Acquisition acquisition = getAcquisition() != null ? referenceHandler.get(Acquisition.class, getAcquisition()) : null;
            TelescopeConfig acquisitionTC = acquisition != null && acquisition.getTelescopeConfig() != null ? referenceHandler.get(TelescopeConfig.class, acquisition.getTelescopeConfig()) : null;
            if (acquisitionTC != null)
                telescopeConfigs.add(acquisitionTC);
        }

        for (ElementReference tcRef : getTelescopeConfig()) {
            // A reference that does not resolve can add a null entry; instruments() and the
            // overhead code skip such entries.
            TelescopeConfig tc = referenceHandler.get(TelescopeConfig.class, tcRef);
            telescopeConfigs.add(tc);
        }
        return telescopeConfigs;
    }

    /**
     * The same flag is passed down, so a true value also asks each telescope configuration for its
     * acquisition payload configurations.
     */
    public List<PayloadConfig> payloadConfigurations(boolean includeAcquisition) {
        List<PayloadConfig> payloadConfigs = new ArrayList<>();
        for (TelescopeConfig tc : telescopeConfigurations(includeAcquisition)) {
            payloadConfigs.addAll(tc.payloadConfigurations(includeAcquisition));
        }
        return payloadConfigs;
    }

    /**
     * Returns all instrument elements in the observation.
     *
     * @param includeAcquisition if set, instruments in the acquisition are also returned
     */
    public List<XmlElement> instruments(boolean includeAcquisition) {
        List<XmlElement> instruments = new ArrayList<>();
        for (TelescopeConfig tc : telescopeConfigurations(includeAcquisition)) {
            if (tc == null)
                continue;
            for (PayloadConfig pc : tc.payloadConfigurations(includeAcquisition)) {
                for (XmlElement instrument : pc.instruments()) {
                    instruments.add(instrument);
                }
            }
        }

        return instruments;
    }

    /**
     * Returns true iff one of the observed instruments is a BVIT.
     */
    public boolean containsBvit() {
        for (XmlElement instrumentConfig :instruments(false)) {
            if (instrumentConfig instanceof Bvit)
                return true;
        }
        return false;
    }

    /**
     * Returns the total exposure time of the observation. Calibrations aren't included.
     */
    public double exposureTime() {
        double exposureTime = 0;

        if (getAcquisition() != null) {
            Acquisition acquisition = referenceHandler().get(Acquisition.class, getAcquisition());
            if (acquisition != null)
                exposureTime += referenceHandler().get(Acquisition.class, getAcquisition()).exposureTime();
        }
        exposureTime += DefaultObservingTimesHandler.exposureTime(getTelescopeConfig(), 1L);

        return exposureTime;
    }

    /**
     * Returns the total overhead time of the observation, including acquisition and calibration overheads. Any transition time
     * overhead is not considered.
     */
    public double overheadTime() {
        double overhead = 0;

        overhead += acquisitionOverhead();

        List<TelescopeConfig> telescopeConfigs = null;
        // The copies made while inserting calibrations must not trigger observing-time updates.
        // For that reason the flag is switched off here and switched back on in the finally block,
        // even when building fails.
        try {
            // Temporarily prevent instruments updating the observation's observing time
            // while the calibration setups are added.
            XmlElement.setUpdateObsTimePanel(false);

            telescopeConfigs = addFPCalibrationsAndRings();
        } catch (Exception e) {
            // If building the calibrated configurations fails, the overhead is computed from the
            // stored configurations, without any calibration setups.
            telescopeConfigs = new ArrayList<>();
            for (ElementReference tcRef : getTelescopeConfig()) {
                telescopeConfigs.add(referenceHandler().get(TelescopeConfig.class, tcRef));
            }
        } finally {
            XmlElement.setUpdateObsTimePanel(true);
        }

        overhead += DefaultObservingTimesHandler.overheadTime(telescopeConfigs, 1L);

        List<PayloadConfig> payloadConfigs = new ArrayList<>();
        List<XmlElement> instruments = new ArrayList<>();

        // Walks each telescope configuration once per iteration (one if iterations are unset) and
        // gathers its payload configurations and instruments. The lists built here do not feed
        // into the returned overhead.
        for (TelescopeConfig tc : telescopeConfigs) {
            if (tc == null)
                continue;
            long tcIterations = tc.getIterations() != null ? tc.getIterations() : 1;
            for (int i = 0; i < tcIterations; i++) {
                for (ElementReference pcRef : tc.getPayloadConfig()) {
                    PayloadConfig pc = referenceHandler().get(PayloadConfig.class, pcRef);
                    if (pc == null)
                        continue;
                    payloadConfigs.add(pc);
                    for (ElementReference instrumentRef : pc.getInstrument()) {
                        XmlElement instrument = referenceHandler().get(instrumentRef);
                        instruments.add(instrument);
                    }

                }
            }
        }


        return overhead;
    }

    /**
     * Always returns zero. The argument must be an Observation instance.
     */
    @Override
    public double transitionTimeTo(WithObsTime to) {
        if (!(to instanceof Observation))
            throw new IllegalArgumentException("to argument must be an Observation instance.");
        return 0;
    }

    /**
     * Returns the calibration time before the first science setup or after the last science setup
     * of the observation.
     */
    public double calibrationTimeBeforeOrAfterScience(boolean before) {
        Instrument instrument = before ? firstScienceSetup() : lastScienceSetup();

        return before ? instrument.calibrationTimeBeforeScience() : instrument.calibrationTimeAfterScience();
    }

    /**
     * Searches forwards through telescope configurations, then payload configurations of type
     * SCIENCE, then their instruments, and returns the first instrument that is not in
     * calibration. It returns null if there is none. Every resolved instrument is cast to
     * Instrument.
     */
    private Instrument firstScienceSetup() {
        ReferenceHandler referenceHandler = referenceHandler();
        for (int i = 0; i < getTelescopeConfig().size(); i++) {
            ElementReference tcRef = getTelescopeConfig().get(i);
            TelescopeConfig tc = referenceHandler.get(TelescopeConfig.class, tcRef);
            for (int ii = 0; ii < tc.getPayloadConfig().size(); ii++) {
                ElementReference pcRef = tc.getPayloadConfig().get(ii);
                PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);
                if (payloadConfig.getType() == PayloadConfigType.SCIENCE) {
                    for (int iii = 0; iii < payloadConfig.getInstrument().size(); iii++) {
                        ElementReference instrumentRef = payloadConfig.getInstrument().get(iii);
                        Instrument instrument = (Instrument) referenceHandler.get(instrumentRef);
                        if (!instrument.isInCalibration())
                            return instrument;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirror of firstScienceSetup() that walks every level from the end, so it finds the last
     * science instrument that is not in calibration.
     */
    private Instrument lastScienceSetup() {
        ReferenceHandler referenceHandler = referenceHandler();
        for (int i = getTelescopeConfig().size()-1; i >= 0; i--) {
            ElementReference tcRef = getTelescopeConfig().get(i);
            TelescopeConfig tc = referenceHandler.get(TelescopeConfig.class, tcRef);
            for (int ii = tc.getPayloadConfig().size()-1; ii >= 0; ii--) {
                ElementReference pcRef = tc.getPayloadConfig().get(ii);
                PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, pcRef);
                if (payloadConfig.getType() == PayloadConfigType.SCIENCE) {
                    for (int iii = payloadConfig.getInstrument().size()-1; iii >= 0; iii--) {
                        ElementReference instrumentRef = payloadConfig.getInstrument().get(iii);
                        Instrument instrument = (Instrument) referenceHandler.get(instrumentRef);
                        if (!instrument.isInCalibration())
                            return instrument;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The stored total is the exposure time plus the overhead, and the overhead is also kept
     * separately. For example, 1200 seconds of exposure and 900 seconds of overhead give a total
     * of 2100.
     */
    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
    }

    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    /**
     * The children are the acquisition reference, a BVIT acquisition placeholder when any science
     * instrument is a BVIT, and the telescope configurations with calibration setups inserted. The
     * placeholder is only added when an acquisition exists.
     */
    @Override
    public void updateProposalComponent(boolean recursive) {
        List<Object> children = new ArrayList<>();
        if (getAcquisition() != null) {
            children.add(getAcquisition());
            if (containsBvit()) {
                children.add(XmlElement.newInstance(BvitAcquisition.class));
            }
        }
        try {
            List<TelescopeConfig> telescopeConfigs = addFPCalibrationsAndRings();
            children.addAll(telescopeConfigs);
        } catch (IOException ioe) {
            // Failures while copying configurations are rethrown unchecked, because this method
            // cannot declare IOException.
            throw new RuntimeException(ioe);
        }

        proposalComponent = ProposalComponentHelper.createProposalComponent(this, "observation",
                children.toArray(), recursive);
    }

    /**
     * Returns copies of the telescope configurations of the observation in which a Fabry-Perot calibration
     * setup is added before and a ring calibration setup after each sequence of RSS Fabry-Perot science setups
     * (or before/after every such setup if calibrations between scans are requested). The calibration setups
     * are added to the payload configuration of the corresponding science setup. If the observation contains
     * no Fabry-Perot setup, the original telescope configurations are returned.
     *
     * @return the telescope configurations with added FP calibrations and rings.
     */
    private List<TelescopeConfig> addFPCalibrationsAndRings() throws IOException {
        // The acquisition is excluded, so the first list entry is the first science instrument.
        List<TelescopeConfig> telescopeConfigs = telescopeConfigurations(false);

        List<XmlElement> instruments = new ArrayList<>();
        List<PayloadConfig> instrumentPCs = new ArrayList<>();
        List<TelescopeConfig> instrumentTCs = new ArrayList<>();

        // Three parallel lists get one entry per instrument, and each entry records the
        // instrument's payload and telescope configuration. Index i therefore means the same setup
        // in all three lists.
        for (TelescopeConfig tc : telescopeConfigs) {
            if (tc == null)
                continue;
            for (PayloadConfig pc : tc.payloadConfigurations(false)) {
                for (XmlElement instrumentConfig : pc.instruments()) {
                    // One entry for each instrument in each setup.
                    instruments.add(instrumentConfig);
                    instrumentPCs.add(pc);
                    instrumentTCs.add(tc);
                }
            }
        }

        // Determine if there is at least one FP setup.
        boolean fp = false;
        for (XmlElement instrumentConfig : instruments) {
            if (isInstrumentFP(instrumentConfig)) {
                fp = true;
                break;
            }
        }

        if (!fp) {
            // Nothing to do.
            return telescopeConfigs;
        }

        // Rebuild the telescope and payload configurations from copies, adding the calibration setups.
        List<TelescopeConfig> updatedTCs = new ArrayList<>();

        TelescopeConfig previousTC = null;
        PayloadConfig previousPC = null;
        TelescopeConfig currentUpdatedTC = null;
        PayloadConfig currentUpdatedPC = null;

        // Consecutive instruments from the same original telescope configuration or payload
        // configuration share one copy, compared with equals(). A new copy, emptied of its
        // children, is started whenever the original changes.
        for (int i = 0; i < instruments.size(); i++) {
            // The first instrument in the list never gets a pre-science calibration.
            boolean previousIsAcquisition = i == 0;
            XmlElement instrumentConfig = instruments.get(i);
            TelescopeConfig currentTC = instrumentTCs.get(i);
            if (previousTC == null || !previousTC.equals(currentTC)) {
                // Start a brand new telescope configuration
                currentUpdatedTC = (TelescopeConfig)currentTC.copy(false);
                currentUpdatedTC.getPayloadConfig().clear();
                updatedTCs.add(currentUpdatedTC);
            }
            previousTC = currentTC;
            PayloadConfig currentPC = instrumentPCs.get(i);
            if (previousPC == null || !previousPC.equals(currentPC)) {
                // Start a brand new payload configuration
                currentUpdatedPC = (PayloadConfig)currentPC.copy(false);
                currentUpdatedPC.getInstrument()._clear();
                currentUpdatedTC.getPayloadConfig().addAsReference(currentUpdatedPC);
            }
            previousPC = currentPC;

            // Setups that are not Fabry-Perot are copied through unchanged, and between scans they
            // separate one sequence of Fabry-Perot setups from the next.
            if (!isInstrumentFP(instrumentConfig)) {
                // This isn't a FP science setup.
                currentUpdatedPC.getInstrument().addAsReference(scienceConfig(instrumentConfig));
            } else {
                // This is a FP science setup, so we may need to add a separate setup for the pre-science calibrations.

                boolean previousIsFP = i > 0 && isInstrumentFP(instruments.get(i-1));
                boolean nextIsFP = i < instruments.size()-1 && isInstrumentFP(instruments.get(i+1));
                // Add pre-science calibration setup if the start of a set of scans that includes this setup.
                if ((instrumentConfig instanceof Rss) &&
                        !previousIsAcquisition &&
                        (!previousIsFP || ((Rss)instrumentConfig).isFabryPerotCalBetweenScans())) {
                    currentUpdatedPC.getInstrument().addAsReference(fpCalConfig((Rss)instrumentConfig));
                }
                // Add FP science setup
                currentUpdatedPC.getInstrument().addAsReference(scienceConfig(instrumentConfig));

                // Add post-science calibration setup if the end of a set of scans that includes this setup.
                if ((instrumentConfig instanceof Rss) &&
                        (!nextIsFP || ((Rss)instrumentConfig).isRingBetweenScans())) {
                    currentUpdatedPC.getInstrument().addAsReference(ringConfig((Rss)instrumentConfig));
                }
            }
        }

        return updatedTCs;
    }

    private XmlElement scienceConfig(XmlElement instrumentConfig) throws IOException {
        return instrumentConfig.copy(false);
    }

    /**
     * Wraps a copy of the RSS setup in a calibration setup for a night-time Fabry-Perot
     * calibration. The calibration is marked as not between scans, because it belongs to this one
     * science setup.
     */
    private RssCalibrationSetup fpCalConfig(Rss instrumentConfig) throws IOException {
        RssCalibrationSetup rssCalibrationSetup = XmlElement.newInstance(RssCalibrationSetup.class);

        rssCalibrationSetup.getInstrument().addAsReference(0, (Rss)instrumentConfig.copy(false));
        rssCalibrationSetup._setDoneAtNight(true); // default for FP calibrations.
        RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
        RssCalibration.RssFabryPerotCalibration rssFabryPerotCalibration = XmlElement.newInstance(RssCalibration.RssFabryPerotCalibration.class);
        rssFabryPerotCalibration._setBetweenScans(false); // default for setup-specific calibrations
        rssCalibration._setRssFabryPerotCalibration(rssFabryPerotCalibration);
        rssCalibrationSetup._setRssCalibration(rssCalibration);

        return rssCalibrationSetup;
    }

    /**
     * Builds the same kind of calibration setup as fpCalConfig(), but with a ring calibration
     * instead of a Fabry-Perot calibration.
     */
    private RssCalibrationSetup ringConfig(Rss instrumentConfig) throws IOException {
        RssCalibrationSetup rssCalibrationSetup = XmlElement.newInstance(RssCalibrationSetup.class);
        rssCalibrationSetup.getInstrument().addAsReference(0, (Rss)instrumentConfig.copy(false));

        rssCalibrationSetup._setDoneAtNight(true); // default for ring calibrations.
        RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
        RssCalibration.Ring ring = XmlElement.newInstance(RssCalibration.Ring.class);
        ring._setBetweenScans(false); // default for setup-specific calibrations
        rssCalibration._setRing(ring);
        rssCalibrationSetup._setRssCalibration(rssCalibration);

        return rssCalibrationSetup;
    }


    /**
     * Only RSS setups in Fabry-Perot mode count, and any other object, including null, gives
     * false.
     */
    private boolean isInstrumentFP(Object instrumentObservation) {
        return (instrumentObservation instanceof Rss) && ((Rss)instrumentObservation).isFabryPerotSetup();
    }


	/**
	 * Parses the finding chart names to determine the time restrictions that were used in the default finding chart queries.
	 */
	public static List<TimeRestriction> timeRestrictionsFromFindingCharts(Set<String> fcNames) throws IllegalArgumentException, DatatypeConfigurationException {
        IntervalList<Date> fcIntervals = new IntervalList<>();
        for (String fcName : fcNames) {
			Matcher matcher = FC_NAME_PATTERN.matcher(fcName);
			if (!matcher.matches())
				throw new IllegalArgumentException("Finding chart name cannot be parsed: " + fcName);
			long timestampStart = 1000 * Long.parseLong(matcher.group(1));
			long timestampEnd = 1000 * Long.parseLong(matcher.group(2));

			fcIntervals = fcIntervals.union(new Interval<>(new Date(timestampStart), new Date(timestampEnd)));
		}

		List<TimeRestriction> restrictions = new ArrayList<>();
        for (Interval<Date> interval : fcIntervals.getIntervals()) {
			TimeRestriction restriction = XmlElement.newInstance(TimeRestriction.class);
            // The calendars use the UT zone, so the XML time restrictions carry UT rather than the
            // default time zone.
            GregorianCalendar gcStart = (GregorianCalendar) GregorianCalendar.getInstance(AstronomicalData.UT);
            gcStart.setTime(interval.getFrom());
            GregorianCalendar gcEnd = (GregorianCalendar) GregorianCalendar.getInstance(AstronomicalData.UT);
            gcEnd.setTime(interval.getTo());
            restriction.setTimeStart(DatatypeFactory.newInstance().newXMLGregorianCalendar(gcStart));
			restriction.setTimeEnd(DatatypeFactory.newInstance().newXMLGregorianCalendar(gcEnd));
			restrictions.add(restriction);
		}
		return restrictions;
	}
}
