package za.ac.jaldelio.pipt.manager.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.HeliocentricJulianDay;
import za.ac.jaldelio.astro.JulianDay;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.StartEndIntervalsInTimeInterval;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TimeBase;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Feasibility checks and available time intervals for the blocks of a Phase 2 proposal.
 * <p/>
 * Given a block, the available intervals can be calculated.  Or vice-versa the block
 * can be checked to be schedulable or not.
 * @see ObservationFeasibility
 *
 */
public class Phase2ObservationFeasibility {

    /** The calculator used for the feasibility. */
    private ObservationFeasibility observationFeasibility;

    /** The Phase 2 semester for which the feasibility is calculated. */
    private Interval<Date> semester;

    /**
     * Create a feasibility checker for the given semester.
     * @param semester The interval of the Phase 2 semester.
     */
    public Phase2ObservationFeasibility(Interval<Date> semester) {
        this.semester = semester;
        observationFeasibility = new ObservationFeasibility();
    }


    /**
     * Whether or not  the visibility or feasibility calculations should consider the twilight times.
     * @param ignoreTwilight The boolean that expresses in the twilight is negligible. 
     */
    public void setIgnoreTwilight(boolean ignoreTwilight) {
        this.observationFeasibility.setIgnoreTwilight(ignoreTwilight);
    }

    /**
     * Checks the feasibility of a Phase 2 proposal.
     * The feasibility is checked by calculating at least a single instance when the block can be observed.
     * @param proposal The proposal.
     * @throws Exception if a block to be observed in the proposal semester cannot be observed.
     */
    public void checkFeasibility(Proposal proposal) throws Exception {
        // Any phase other than 2 is rejected before a single block is inspected.
        if (proposal.getPhase().longValue() != 2L) {
            throw new IllegalArgumentException("The proposal is no Phase 2 proposal.");
        }
        // Blocks not meant for observing and blocks outside the proposal semester are skipped. A
        // proposal whose blocks are all skipped therefore passes without any calculation.
        for (Block block : proposal.getBlocks(true).getBlock()) {
            if (block.isNotForObserving()) {
                continue;
            }
            if (!block.isInProposalSemester()) {
                continue;
            }
            StringBuilder noIntervalReason = new StringBuilder();
            // A fraction of 1 asks for the full available track, and a null start time keeps the
            // semester start. The moon brightnesses come from the overload that picks them by
            // proposal semester.
            IntervalList<Date> availableTimeIntervals = availableTimeIntervals(block, 1, null, noIntervalReason);
            // The first block without any interval ends the check with an exception, and later
            // blocks are not examined. The reason text filled in by the calculator is appended to
            // the message.
            if (availableTimeIntervals.size() == 0) {
                String message = "The block \"" + block.getName() + "\" cannot be observed: " + noIntervalReason;
                throw new NonSchemaValidationException(message, true);
            }
        }
    }

    /**
     * Collect the all necessary light-weight data from the block to calculate the visible timestamp intervals.
     * @param block The Phase 2 observation block.
     * @param moonBrightnesses A list of accepted moon brightnesses.
     * @param startTime The start time to use instead of the semester start, if it is earlier.
     * @return A light-weight object containing that data.
     */
    public ObservationFeasibility.ObservationParameters observationParameters(Block block, List<Moon> moonBrightnesses, Date startTime) {
        // The block must resolve to exactly one observation; see _observation.
        Observation observation = _observation(block);
        ReferenceHandler referenceHandler = block.referenceHandler();
        Acquisition acquisition = referenceHandler.get(Acquisition.class, observation.getAcquisition());
        Target target = referenceHandler.get(Target.class, acquisition.getTarget());
        double obsTime = block.getObsTime().getTotalTime().getValue();
        /* Round to the nearest whole number. */
        long preScienceOverhead = Math.round(block.preScienceOverhead());
        long postScienceOverhead = Math.round(observation.calibrationTimeBeforeOrAfterScience(false));
        // For a continuous visit the required time covers all visits together. For example, a
        // total time of 1200 with 3 visits gives 3600.
        if (block.getContinuousVisit() != null) {
            obsTime = obsTime * block.getVisits();
        }
        {
            // These defaults apply when the block sets no lunar limits: maximum phase 100 and
            // minimum distance 0. A limit object whose value is null counts as unset.
            double maximumLunarPhase = 100;
            if ((block.getMaximumLunarPhase() != null) && (block.getMaximumLunarPhase().getValue() != null)) {
                maximumLunarPhase = block.getMaximumLunarPhase().getValue();
            }
            double minimumLunarDistance = 0;
            Block.MinimumLunarAngularDistance minimumLunarAngularDistance = block.getMinimumLunarAngularDistance();
            if ((minimumLunarAngularDistance != null) && (minimumLunarAngularDistance.getValue() != null)) {
                minimumLunarDistance = minimumLunarAngularDistance.getValue();
            }
            // The start can only move earlier than the semester start, never later, and the end
            // always stays at the semester end. This local interval shadows the field.
            Date semesterStart = semester.getFrom();
            if ((startTime != null) && (startTime.getTime() < semesterStart.getTime())) {
        	semesterStart = startTime;
            }
            Interval<Date> semester = new Interval<Date>(semesterStart, this.semester.getTo());
            // A missing expiry date is passed on as null.
            Date expiryDate = null;
            if (block.getExpiryDate() != null) {
        	expiryDate = block.getExpiryDate().toGregorianCalendar().getTime();
            }
            // This is null when the observation has neither time restrictions nor phase
            // constraints.
            IntervalList<Date> timeRestrictionIntervals = _timeRestrictionIntervals(observation, semester);
            // The final flag marks a continuous visit, matching the scaling of obsTime above.
            ObservationFeasibility.ObservationParameters observationParameters =
            	new ObservationFeasibility.ObservationParameters(target, moonBrightnesses, 
        		maximumLunarPhase, minimumLunarDistance, obsTime, preScienceOverhead, postScienceOverhead,
                expiryDate, timeRestrictionIntervals, block.getContinuousVisit() != null);
            return observationParameters;
        }
    }

    /**
     * Return the single observation of a block.
     * @param block The Phase 2 observation block.
     * @return The observation of the block.
     * @throws IllegalArgumentException if the block contains more than one observation.
     */
    private static Observation _observation(Block block) {
        String message = "The feasibility can only be checked for blocks with a single observation.";
        List<ElementReference> subBlocks = block.getSubBlock();
        // Only more than one entry is rejected. An empty list reaches get(0), which throws
        // IndexOutOfBoundsException. Each level (sub-block, sub-sub-block, pointing, observation)
        // is checked the same way.
        if (subBlocks.size() > 1) {
            throw new IllegalArgumentException(message);
        }
        ReferenceHandler referenceHandler = block.referenceHandler();
        SubBlock subBlock = referenceHandler.get(SubBlock.class, subBlocks.get(0));
        List<ElementReference> subSubBlocks = subBlock.getSubSubBlock();
        if (subSubBlocks.size() > 1) {
            throw new IllegalArgumentException(message);
        }
        SubSubBlock subSubBlock = referenceHandler.get(SubSubBlock.class, subSubBlocks.get(0));
        List<ElementReference> pointings = subSubBlock.getPointing();
        if (pointings.size() > 1) {
            throw new IllegalArgumentException(message);
        }
        Pointing pointing = referenceHandler.get(Pointing.class, pointings.get(0));
        List<ElementReference> observations = pointing.getObservation();
        if (observations.size() > 1) {
            throw new IllegalArgumentException(message);
        }
        return referenceHandler.get(Observation.class, observations.get(0));
    }

    /**
     * Builds the allowed windows for an observation. Phase constraints take precedence: when both
     * kinds are present, the phase-based intervals replace the time restriction intervals. The
     * result is null when neither kind is present. The semester interval is only used for the
     * phase constraints.
     */
    private static IntervalList<Date> _timeRestrictionIntervals(Observation observation, Interval<Date> semester) {
        List<PhaseConstraint> phaseConstraints = observation.getPhaseConstraint();
        List<TimeRestriction> timeRestrictions = observation.getTimeRestriction();
        IntervalList<Date> timeRestrictionIntervals = null;
        if (timeRestrictions.size() > 0) {
            timeRestrictionIntervals = timeRestrictionIntervals(observation);
        }
        if (phaseConstraints.size() > 0) {
            timeRestrictionIntervals = phaseTimeIntervals(phaseConstraints, observation, semester);
        }
        return timeRestrictionIntervals;
    }

    /**
     * Get the available timestamp intervals within the time interval of the Phase 2 semester.  If startTime
     * is earlier than the semester start, the interval starts at startTime instead.  For proposals with a
     * Horizons target the interval is narrowed to the time restrictions of the block.
     * 
     * @param block The Phase 2 observation block.
     * @param moonBrightnesses A list of accepted moon brightnesses.
     * @param maximumFractionOfAvailableTrack The maximal fraction of the maximum available track length that is
     * supposed to be observed in one block iteration.  This track length limit only applies to each block 
     * iteration separately and not to the block altogether.
     * @param startTime The start time to use instead of the semester start, if it is earlier.  May be null.
     * @param noIntervalReason The reason is set to contain an explanation in case that no interval was found.
     * @return The timestamp intervals.
     */
    public IntervalList<Date> availableTimeIntervals(Block block,
			     List<Moon> moonBrightnesses,
			     double maximumFractionOfAvailableTrack,
			     Date startTime,
			     StringBuilder noIntervalReason) throws Exception {
        Date semesterStart = semester.getFrom();
        if ((startTime != null) && (startTime.getTime() < semesterStart.getTime())) {
	    semesterStart = startTime;
	}
        Interval<Date> semester = new Interval<Date>(semesterStart, this.semester.getTo());
        // For a proposal with a Horizons target, the interval is narrowed to the span of the
        // block's time restrictions before the calculation.
        if (block.proposal() != null && ((Proposal) block.proposal()).hasHorizonsTarget()) {
           semester = timeRestrictionIntervalForTracks(block, semester);
        }
	// The time restriction intervals inside the parameters are built from startTime and the full
	// semester, not from the narrowed interval.
	ObservationFeasibility.ObservationParameters observationParameters = 
	    observationParameters(block, moonBrightnesses, startTime);
	IntervalList<Date> result = 
	    observationFeasibility.
		availableTimeIntervals(observationParameters, maximumFractionOfAvailableTrack,
				       semester.getFrom(), semester.getTo(), noIntervalReason,
				       false);
	return result;
    }

    /**
     * Narrow the given semester to the span of the time restrictions of the block's observation.
     * @param block The Phase 2 observation block.
     * @param semester The semester interval.
     * @return The narrowed interval.
     */
    public static Interval<Date> timeRestrictionIntervalForTracks(Block block, Interval<Date> semester) {
        // Gaps between the time restrictions are not kept; only the earliest start and the latest
        // end are used. For example, a semester of 1 May to 31 October with restrictions of 10–20
        // June and 1–5 August gives 10 June to 5 August.
        Observation observation = _observation(block);        
        IntervalList<Date> timeRestrictions = _timeRestrictionIntervals(observation, semester);
        // without time restrictions or phase constraints the semester stays as it is
        if (timeRestrictions == null) {
            return semester;
        }
        Date timeRestrictionStart = null, timeRestrictionEnd = null;
        for (Interval<Date> tr : timeRestrictions.getIntervals()) {
            if (timeRestrictionStart == null || tr.getFrom().compareTo(timeRestrictionStart) < 0) {
               timeRestrictionStart = tr.getFrom();
            }
            if (timeRestrictionEnd == null || tr.getTo().compareTo(timeRestrictionEnd) > 0) {
               timeRestrictionEnd = tr.getTo();
            }
        }
        Date updatedSemesterStart = semester.getFrom();
        Date updatedSemesterEnd = semester.getTo();
        // The start moves only if it lies strictly inside the semester. A restriction that starts
        // before the semester keeps the semester start.
        if (timeRestrictionStart != null && timeRestrictionStart.compareTo(semester.getFrom()) > 0 && timeRestrictionStart.compareTo(semester.getTo()) < 0) {
           updatedSemesterStart = timeRestrictionStart;
        } 
        // The end moves only if it lies strictly inside the semester. It can therefore only
        // shorten the semester, never extend it.
        if (timeRestrictionEnd != null && timeRestrictionEnd.compareTo(semester.getFrom()) > 0 && timeRestrictionEnd.compareTo(semester.getTo()) < 0) {
           updatedSemesterEnd = timeRestrictionEnd;
        }
        return new Interval<Date>(updatedSemesterStart, updatedSemesterEnd);
    } 

    /**
     * Get the available timestamp intervals between the given start and end time.
     *
     * @param block The Phase 2 observation block.
     * @param moonBrightnesses A list of accepted moon brightnesses.
     * @param maximumFractionOfAvailableTrack The maximal fraction of the maximum available track length that is
     * supposed to be observed in one block iteration.  This track length limit only applies to each block
     * iteration separately and not to the block altogether.
     * @param startTime The start of the time interval.
     * @param endTime The end of the time interval.
     * @param noIntervalReason The reason is set to contain an explanation in case that no interval was found.
     * @return The timestamp intervals.
     */
    public IntervalList<Date> availableTimeIntervals(Block block,
			     List<Moon> moonBrightnesses,
			     double maximumFractionOfAvailableTrack,
			     Date startTime, Date endTime,
			     StringBuilder noIntervalReason) throws Exception {
	// Unlike the semester-based overload, startTime and endTime are passed on as given, without
	// clamping to the semester. If startTime is earlier than the semester start, it still moves
	// the start used for the phase constraints.
	ObservationFeasibility.ObservationParameters observationParameters = 
	    observationParameters(block, moonBrightnesses, startTime);
	IntervalList<Date> result = 
	    observationFeasibility.
		availableTimeIntervals(observationParameters, maximumFractionOfAvailableTrack,
				       startTime, endTime, noIntervalReason, false);
	return result;
    }

    /**
     * Get the available timestamp intervals within the time interval of the Phase 2 semester.  If startTime
     * is earlier than the semester start, the interval starts at startTime instead.
     * The block's moon brightness is used for proposals for 2015-1 or earlier; otherwise any moon
     * brightness is accepted.
     *
     * @param block The Phase 2 observation block.
     * @param maximumFractionOfAvailableTrack The maximal fraction of the maximum available track length that is
     * supposed to be observed in one block iteration.  This track length limit only applies to each block
     * iteration separately and not to the block altogether.
     * @param startTime The start time to use instead of the semester start, if it is earlier.  May be null.
     * @param noIntervalReason The reason is set to contain an explanation in case that no interval was found.
     * @return The timestamp intervals.
     */
    public IntervalList<Date> availableTimeIntervals(Block block,
			     double maximumFractionOfAvailableTrack,
			     Date startTime,
			     StringBuilder noIntervalReason) throws Exception {
        // A proposal for 2015-1 or earlier accepts only the block's own moon setting. Later
        // proposals, and a block without a proposal, accept any moon.
        List<Moon> moonBrightnesses = new ArrayList<Moon>();
    	if (block.proposal() != null && block.proposal().isForOrEarlier(2015L, 1L)) {
			moonBrightnesses.add(block.getMoon());
		} else {
            moonBrightnesses.add(Moon.ANY);
        }
	return availableTimeIntervals(block, moonBrightnesses, maximumFractionOfAvailableTrack, startTime, noIntervalReason);
    }

    /**
     * Get the days within the Phase 2 semester on which the defined observation is available.
     *
     * @param block The Phase 2 observation block.
     * @param moonBrightnesses A list of accepted moon brightnesses.
     * @param maximumFractionOfAvailableTrack See description of the method
     *          {@link #availableTimeIntervals(Block, List, double, Date, StringBuilder)}.
     * @param noDayReason The reason in case that no interval was found.
     * @return The available days.
     */
    public List<Date> availableJulianDays(Block block, 
				 List<Moon> moonBrightnesses,
				 double maximumFractionOfAvailableTrack, StringBuilder noDayReason)
	throws Exception {
	// The semester start is passed as the start time, so the semester is never widened here. The
	// calculator of the field is used, so a value set through setIgnoreTwilight applies to it.
	ObservationFeasibility.ObservationParameters observationParameters = 
	    observationParameters(block, moonBrightnesses, semester.getFrom());
	ObservationFeasibility of = observationFeasibility;
	List<Date> result = of.availableJulianDays(observationParameters, maximumFractionOfAvailableTrack,
				       semester.getFrom(), semester.getTo(), noDayReason);
	return result;
    }

    /**
     * Get the days within the Phase 2 semester on which the defined observation is available.
     * The block's moon brightness is used for proposals for 2015-1 or earlier; otherwise any moon
     * brightness is accepted.
     *
     * @param block The Phase 2 observation block.
     * @param maximumFractionOfAvailableTrack See description of the method
     *          {@link #availableTimeIntervals(Block, List, double, Date, StringBuilder)}.
     * @param noDayReason The reason in case that no interval was found.
     * @return The available days.
     */
    public List<Date> availableJulianDays(Block block, double maximumFractionOfAvailableTrack,
            StringBuilder noDayReason) throws Exception {
        List<Moon> moonBrightnesses = new ArrayList<Moon>();
    	if (block.proposal() != null && block.proposal().isForOrEarlier(2015L, 1L)) {
            moonBrightnesses.add(block.getMoon());
        } else {
            moonBrightnesses.add(Moon.ANY);
        }
        return availableJulianDays(block, moonBrightnesses, maximumFractionOfAvailableTrack, noDayReason);
    }

    private static IntervalList<Date> timeRestrictionIntervals(Observation observation) {
        return observation.timeRestrictionIntervals();
    }

    /**
     * Return the time intervals within T during which the phase of the observation's target lies within
     * one of the phase constraints.
     *
     * @param phaseConstraints The phase constraints.
     * @param observation The observation for which the phase information is needed.
     * @param T The start-end time interval.
     * @return The phase intervals.
     */
    public static IntervalList<Date> phaseTimeIntervals(List<PhaseConstraint> phaseConstraints,
						   Observation observation, Interval<Date> T) {
        ReferenceHandler referenceHandler = observation.referenceHandler();
        Acquisition acquisition = referenceHandler.get(Acquisition.class, observation.getAcquisition());
        Target target = referenceHandler.get(Target.class, acquisition.getTarget());
        PeriodicTargetEphemeris pte = target.getPeriodicTargetEphemeris();
        if (pte == null) {
            throw new IllegalArgumentException("No phase information supplied for the target.");
        }
        // A missing ephemeris, time zero or period throws IllegalArgumentException instead of
        // yielding an empty list.
        Double timeZero = pte.getTimeZero(true).getTimeValue();
        if (timeZero == null) {
            throw new IllegalArgumentException("No start date supplied for the target phase.");
        }
        Double period = pte.getPeriod(true).getValue();
        if (period == null) {
            throw new IllegalArgumentException("No period supplied for the target phase.");
        }
        // HJD and BJD zero points both use the heliocentric conversion, and any other time base
        // uses plain Julian days. T is converted into the zero point's time base so that phases
        // can be computed.
        boolean isHJDOrBJD = pte.getTimeZero().getTimeBase() == TimeBase.HJD || pte.getTimeZero().getTimeBase() == TimeBase.BJD;
        double t0, t1;
        if (isHJDOrBJD) {
            t0 = HeliocentricJulianDay.toHJD(T.getFrom(), target);
            t1 = HeliocentricJulianDay.toHJD(T.getTo(), target);
        } else {
            t0 = JulianDay.toJulianDay(T.getFrom());
            t1 = JulianDay.toJulianDay(T.getTo());
        }
        double phase0 = pte.phase(t0), phase1 = pte.phase(t1);
        // This requires a non-empty T and a phase that grows with time. A zero-length T gives
        // equal phases and throws.
        if (phase0 >= phase1) {
            throw new IllegalStateException("The start phase must be less than the end phase.");
        }
        // Starting at the whole cycle containing T's start covers a constraint window that opens
        // before T but overlaps it. For example, phases 3.4 to 5.2 loop over cycles 3, 4 and 5.
        // With a constraint of 0.2 to 0.3 the candidates are 3.2–3.3, 4.2–4.3 and 5.2–5.3, and
        // they are handed on together with T.
        double phase = Math.floor(phase0);
        List<Date> startTimes = new ArrayList<Date>(), endTimes = new ArrayList<Date>();
        while (phase < phase1) {
            for (PhaseConstraint phaseConstraint : phaseConstraints) {
                Double phaseConstraintEnd = phaseConstraint.getPhaseEnd();
                Double phaseConstraintStart = phaseConstraint.getPhaseStart();
                if ((phaseConstraintStart == null) || (phaseConstraintEnd == null)) {
                    throw new IllegalStateException("Some phase constraint information is missing.");
                }
                // A constraint that wraps through phase 0, such as 0.9 to 0.1, becomes -0.1 to
                // 0.1, so the window runs across the cycle boundary.
                if (phaseConstraintEnd < phaseConstraintStart) {
                    phaseConstraintStart = phaseConstraintStart - 1;
                }
                t0 = pte.time(phase + phaseConstraintStart);
                t1 = pte.time(phase + phaseConstraintEnd);
                Date startTime, endTime;
                if (isHJDOrBJD) {
                    startTime = HeliocentricJulianDay.toGregorianDate(t0, target);
                    endTime = HeliocentricJulianDay.toGregorianDate(t1, target);
                } else {
                    startTime = JulianDay.toGregorianDate(t0);
                    endTime = JulianDay.toGregorianDate(t1);
                }
                // The start and end lists stay parallel: each constraint in each cycle adds
                // exactly one entry to both.
                startTimes.add(startTime);
                endTimes.add(endTime);
            }
            phase++;
        }
        return StartEndIntervalsInTimeInterval.startEndIntervals(startTimes, endTimes, T);
    }


    /**
     * Return the time interval of the next n days, starting from the current moment.
     * @param n Number of days.
     * @return The time interval with milliseconds precision.
     */
    private static Interval<Date> nextNDays(int n) {
        Date now = new Date();
        // The 24L forces long arithmetic. With int, 30 days would already need 2,592,000,000 ms
        // and overflow the int maximum of 2,147,483,647.
        Date afterNDays = new Date(now.getTime() + (n * 24L * 60 * 60 * 1000));
        return new Interval<Date>(now, afterNDays);
    }
}
