package za.ac.jaldelio.pipt.manager.visibility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.LunarAngularDistanceInfo;
import za.ac.jaldelio.astro.LunarPhaseInfo;
import za.ac.jaldelio.astro.MoonBrightnessInfo;
import za.ac.jaldelio.astro.NightInfo;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.PositionOfTime;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.visibility.TrackInfo;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * Works out when an observation can be done by narrowing night time step by step with expiry, time
 * restrictions, tracks and Moon conditions.
 */
public class ObservationFeasibility {

	// Whether observations may extend further into the twilight (larger twilight shifts)
	private boolean ignoreTwilight = false;
	
	
	public void setIgnoreTwilight(boolean ignoreTwilight) {
		this.ignoreTwilight = ignoreTwilight;
	}

	/**
	 * Converts the intervals from
	 * <code>availableTimeIntervals()</code> into julian day starts.
	 * 
	 * @param observationParameters 
	 * @param maximumFractionOfAvailableTrack
	 * @param startTime
	 * @param endTime
	 * @param noDayReason
	 * @return the list of Julian day starts
	 * @throws Exception 
	 */
	
	public List<Date> availableJulianDays(ObservationParameters observationParameters, double maximumFractionOfAvailableTrack, Date startTime, Date endTime,
			StringBuilder noDayReason)
			throws Exception {
		// Each Julian day appears once, in the order of the first interval that starts in it.
		List<Date> julianDays = new ArrayList<>();
		IntervalList<Date> availableTimeIntervals = availableTimeIntervals(observationParameters, maximumFractionOfAvailableTrack,
				startTime, endTime, noDayReason, false);
		
		for (Interval<Date> interval : availableTimeIntervals.getIntervals()) {
			// The day is taken from the interval start only, so an interval running past a Julian
			// day boundary counts for its starting day alone.
			Date julianDay = AstronomicalData.beginningOfJulianDay(interval.getFrom());
			if (!julianDays.contains(julianDay)) {
				julianDays.add(julianDay);
			}
		}
		
		return julianDays;
	}
	
	/**
	 * The calculated time intervals are within the time intervals 
	 * defined by startTime and endTime.
	 * The calculated time intervals include the overheads since the observationparameters
	 * have been specified including the overheads.
	 * 
	 * Returns an empty list if no intervals are possible.
	 * Provides reason for the empty list in the supplied StringBuilder. The 
	 * StringBuilder is empty if there were observable time intervals.
	 * 
	 * @param observationParameters 
	 * 
	 * @param maximumFractionOfAvailableTrack
	 * @param startTime
	 * @param endTime
	 * @param noIntervalReason
	 * @param ignoreMoonConstraints
	 * @return the IntervalList.
	 * @throws Exception 
	 */
	public IntervalList<Date> availableTimeIntervals(ObservationParameters observationParameters, double maximumFractionOfAvailableTrack, Date startTime, Date endTime,
			StringBuilder noIntervalReason, boolean ignoreMoonConstraints)
			throws Exception {
        // The reason is cleared first so that it stays empty when intervals are found; later steps
        // append only while it is still empty, so the first failing step names the reason.
        noIntervalReason.setLength(0);

        Interval<Date> semester = new Interval<Date>(startTime, endTime);

        File resourcesDirectory = LocalDataStorage.getResourcesDirectory();

        NightInfo nightInfo = new NightInfo(resourcesDirectory);
        IntervalList<Date> nightTimes = nightInfo.nighttimeIntervals(semester);
        
		// extend the nightTimes intervals to include twilight, based on the
		// maximum lunar phase

        long twilightShift = 1000 * Math.round(twilightShift(observationParameters.maximumLunarPhase));
		
		List<Interval<Date>> shiftedNightTimes = new ArrayList<Interval<Date>>();
		for (Interval<Date> interval : nightTimes.getIntervals()) {
			// Night intervals are widened on both sides; for example a gray-phase shift of 600 s
			// moves the start 10 minutes earlier and the end 10 minutes later.
			long shiftedStart = interval.getFrom().getTime() - twilightShift;
			long shiftedEnd = interval.getTo().getTime() + twilightShift;
			shiftedNightTimes.add(new Interval<Date>(new Date(shiftedStart), new Date(shiftedEnd)));
		}
		
        IntervalList<Date> availableTimes = new IntervalList<Date>(shiftedNightTimes);
        if (availableTimes.size() == 0) noIntervalReason.append("no nights in interval");
        
		Date expiryDate = observationParameters.expiryDate;
		
        if (expiryDate != null) {
        	Interval<Date> nonExpiredInterval;
        	// an expiry date not after the start time leaves no usable time after the start
        	if (expiryDate.getTime() > startTime.getTime()) {
        		nonExpiredInterval = new Interval<Date>(startTime, expiryDate);
        	} else {
        		// With the expiry date at or before the start time this interval lies at or before
        		// the start, leaving no time after the start.
        		nonExpiredInterval = new Interval<Date>(
						new Date(expiryDate.getTime() - 1), // one millisecond earlier
						startTime);
        	}
            availableTimes = availableTimes.intersection(nonExpiredInterval);
        }
        // This can also append when the nights were already empty, giving two reasons together.
        if (availableTimes.size() == 0) noIntervalReason.append("the expiry date makes observations impossible");
        IntervalList<Date> timeRestrictionIntervals = observationParameters.timeRestrictions;
		// A null or empty restriction list means no time restriction at all, not "no time
		// allowed".
		if (timeRestrictionIntervals != null && timeRestrictionIntervals.size() > 0) {
			// the time restriction windows are extended by the pre-science overhead

			IntervalList<Date> extendedTRIntervals = extendedObservationWindows(timeRestrictionIntervals,
					observationParameters,
					true, false);

			availableTimes = availableTimes.intersection(extendedTRIntervals);
			if (availableTimes.size() == 0 && noIntervalReason.length() == 0) noIntervalReason.append(			
					"time restrictions or phase constraints cannot be fulfilled");
		}


		// dummy targets have no proper coordinates at this point 
		// (no tracking model information etc)
		Target target = observationParameters.target;
		
		// Dummy targets are returned before the track and Moon checks, so their intervals are
		// neither length-checked nor Moon-filtered.
		if (target.getDummyTarget() != null) {
			return availableTimes;
		}

        // obsTime is in seconds, as it is compared with millisecond differences divided by 1000.
        double obsTime = observationParameters.obsTime;
        
        // the post-science overhead is not included in the track length
		
        obsTime -= observationParameters.postScienceOverhead;

        TrackInfo trackInfo = new TrackInfo(new TrackingModelImpl(), maximumFractionOfAvailableTrack);
        
        // retain moving target coordinates while the tracks are calculated
        target.setRetainingMovingTargetCoordinates(true);
        
        // The finally block turns coordinate retention off again even when track calculation
        // throws.
        try {
            IntervalList<Date> tracks;

            // select one out of the two trackInfo.tracks(...) definitions
            // depending on observation.continuousVisit

            if (!observationParameters.continuousVisit) {
	            tracks = trackInfo.tracks(target, obsTime, semester);
            } else {
	            // For a continuous visit tracks are requested for 1 s only, so short tracks are
	            // kept here and filtered later by the length check.
	            tracks = trackInfo.tracks(target, 1.0, semester);
            } 
            
            availableTimes = availableTimes.intersection(tracks);
        } finally {
            target.setRetainingMovingTargetCoordinates(false);
        }
        
        if (availableTimes.size() == 0 && noIntervalReason.length() == 0) noIntervalReason.append("available track length too short");
        
        // Adjacent pieces are merged first so the length check below sees whole tracks rather than
        // fragments.
        availableTimes = availableTimes.simplify();
		
		// check if the length of the available track >= obsTime
		
        List<Interval<Date>> longEnoughTimes = new ArrayList<Interval<Date>>();
        for (Interval<Date> availableTime : availableTimes.getIntervals()) {
        	// Lengths are compared in seconds; for example a 3600000 ms interval is 3600 s and
        	// passes for obsTime up to 3600.
        	if ((availableTime.getTo().getTime() - availableTime.getFrom().getTime()) / 1000. >= obsTime) {
        		longEnoughTimes.add(availableTime);
        	}
        }
        
		availableTimes = new IntervalList<Date>(longEnoughTimes);
        
        if (availableTimes.size() == 0 && noIntervalReason.length() == 0) noIntervalReason.append("observation too long for available tracks");

        if (!ignoreMoonConstraints) {
        
	        // now check the requested moon brightness, lunar phase and lunar distance constraints
	
			File resourcesDir = LocalDataStorage.getResourcesDirectory();
			
			// check Moon brightness
			MoonBrightnessInfo moonBrightnessInfo = new MoonBrightnessInfo(resourcesDir, true);
			List<Moon> moonBrightnesses = observationParameters.moonBrightnesses;
			IntervalList<Date> moonConditionIntervals;
			// An empty list or one containing ANY leaves the whole semester open as far as
			// brightness goes.
			if (moonBrightnesses.contains(Moon.ANY) || moonBrightnesses.size() == 0) {
				moonConditionIntervals = new IntervalList<Date>(semester);
			} else {
				IntervalList<Date> moonBrightnessIntervals = new IntervalList<Date>();
				for (Moon moon : moonBrightnesses) {
					// Any of the requested brightnesses is acceptable, so their intervals are
					// united.
					moonBrightnessIntervals = moonBrightnessIntervals.union(
							moonBrightnessInfo.moonBrightnessIntervals(moon, semester));
				}
				moonConditionIntervals = moonBrightnessIntervals;
			}
			
			double maximumLunarPhase = observationParameters.maximumLunarPhase;
			LunarPhaseInfo lunarPhaseInfo = new LunarPhaseInfo(resourcesDir, true);
			IntervalList<Date> lunarPhaseIntervals = lunarPhaseInfo.lunarPhaseNotExceededIntervals(semester,
					maximumLunarPhase);
			moonConditionIntervals = moonConditionIntervals.intersection(lunarPhaseIntervals);
			
			LunarAngularDistanceInfo lunarAngularDistanceInfo = new LunarAngularDistanceInfo(resourcesDir, true);
			double mladValue = observationParameters.minimumLunarDistance;
	
			// for efficiency, we only calculate Target coordinates 
			// at the start and at the end, and then use interpolation.
			
			PositionOfTime targetPosition = new TargetPosition(target, semester.getFrom(), semester.getTo());
			
			IntervalList<Date> lunarDistanceIntervals = lunarAngularDistanceInfo.lunarDistanceExceededIntervals(
					 semester, targetPosition, mladValue);
			// Moon set is ok also when checking the lunar distance
			IntervalList<Date> moonSetIntervals = moonBrightnessInfo.moonUpOrDownIntervals(false, semester);
			// While the Moon is down its distance from the target does not matter.
			lunarDistanceIntervals = lunarDistanceIntervals.union(moonSetIntervals);
			
			moonConditionIntervals = moonConditionIntervals.intersection(lunarDistanceIntervals);
			
			// move the start of each moon-condition interval earlier by the
			// preScienceOverhead, but not before the end of the previous interval
			
			long preScienceOverhead = 1000 * observationParameters.preScienceOverhead;
			List<Interval<Date>> shiftedMoonConditionIntervals = new ArrayList<Interval<Date>>();
			
			// The shift lets the pre-science overhead start before the Moon condition holds;
			// capping it at the previous end keeps the shifted intervals from overlapping.
			for (int i = 0; i < moonConditionIntervals.getIntervals().size(); i++) {
				Interval<Date> previousInterval = i > 0 ? moonConditionIntervals.getIntervals().get(i-1) : null;
				Interval<Date> interval = moonConditionIntervals.getIntervals().get(i);
				
				long shiftedStart = interval.getFrom().getTime() - preScienceOverhead;
				
				if (previousInterval != null) {
					long previousEnd = previousInterval.getTo().getTime();
					if (shiftedStart < previousEnd) {
						shiftedStart = previousEnd;
					}
				}
				
				shiftedMoonConditionIntervals.add(new Interval<Date>(new Date(shiftedStart), interval.getTo()));
			}
	
			availableTimes = availableTimes.intersection(new IntervalList<Date>(shiftedMoonConditionIntervals));
			if (availableTimes.size() == 0 && noIntervalReason.length() == 0) noIntervalReason.append(
					"Moon brightness condition unavailable, lunar phase too large or lunar angular distance too small");
        }
	
        // The Moon filtering can split intervals, so they are merged and length-checked again.
        availableTimes = availableTimes.simplify();
		
		// check if the length of the available track >= obsTime
		
        longEnoughTimes = new ArrayList<Interval<Date>>();
        for (Interval<Date> availableTime : availableTimes.getIntervals()) {
        	if ((availableTime.getTo().getTime() - availableTime.getFrom().getTime()) / 1000. >= obsTime) {
        		longEnoughTimes.add(availableTime);
        	}
        }
        
		// With moon constraints ignored this recheck still runs but only repeats the earlier one.
		availableTimes = new IntervalList<Date>(longEnoughTimes);

        if (availableTimes.size() == 0 && noIntervalReason.length() == 0) noIntervalReason.append(
        		"observation too long for available tracks with the requested Moon brightness, lunar phase and lunar angular distance");

        
        return availableTimes;
	}

	// extends the observation windows by the pre-science and/or post-science overhead
	private IntervalList<Date> extendedObservationWindows(IntervalList<Date> observationWindows,
			ObservationParameters constraints, boolean includePreScienceTime, boolean includePostScienceTime) {
		List<Interval<Date>> extendedObservationWindows = new ArrayList<Interval<Date>>();
		for (Interval<Date> interval : observationWindows.getIntervals()) {
			Date startTime = interval.getFrom();
			Date endTime = interval.getTo();
			if (includePreScienceTime) {
				long startMilliseconds = startTime.getTime();
				// Overheads are in seconds; the 1000L factor keeps the multiplication in long
				// arithmetic.
				startMilliseconds -= 1000L * constraints.preScienceOverhead;
				startTime = new Date(startMilliseconds);
			}
			if (includePostScienceTime) {
				long endMilliseconds = endTime.getTime();
				endMilliseconds += 1000L * constraints.postScienceOverhead;
				endTime = new Date(endMilliseconds);
			}
			extendedObservationWindows.add(new Interval<Date>(startTime, endTime));
		}
		return new IntervalList<Date>(extendedObservationWindows);
	}

	/**
	 * Returns a twilight shift based on maximumLunarPhase
	 * and whether twilight observations are allowed.
	 * 
	 * Returns null if maximumLunarPhase is null.
	 * 
	 * @return the twilight shift in seconds
	 */
	
	public Double twilightShift(Double maximumLunarPhase) {
		// All shifts are in seconds; allowing more twilight triples the dark and bright shifts and
		// doubles the gray one.
		double darkTwilightShift = ignoreTwilight ? 900 : 300;
        double grayTwilightShift = ignoreTwilight ? 1800 : 600;
        double brightTwilightShift = ignoreTwilight ? 2700 : 900;
        
        // Callers that unbox the result, such as Math.round, fail with a NullPointerException when
        // maximumLunarPhase is null.
        if (maximumLunarPhase == null) return null;
        
		// The phase limits are offset by 0.5 before comparing; a phase below the dark limit plus
		// 0.5 gets the dark shift, below the gray limit plus 0.5 the gray shift, otherwise the
		// bright shift.
		return 	maximumLunarPhase <  SaltData.MAXIMUM_DARK_LUNAR_PHASE + 0.5 ? darkTwilightShift : 
        	   	maximumLunarPhase <  SaltData.MAXIMUM_GRAY_LUNAR_PHASE + 0.5 ?  grayTwilightShift
        		:brightTwilightShift;
	}
	
	/**
	 * For sidereal targets the position is interpolated linearly between the positions at the two
	 * ends of the interval, avoiding a full calculation per time.
	 */
	private static class TargetPosition implements PositionOfTime {
		
		private Target target;
		private Date startTime;
		private Double alphaStart, deltaStart;
		private Double dAlpha_dt, dDelta_dt; 	// per millisecond
		private Date equinox;
		
		public TargetPosition(Target target, Date startTime, Date endTime) {
			this.target = target;
			
			if (target.isSidereal()) {
				Position positionStart = target.position(startTime);
				Position positionEnd = target.position(endTime);
				
				if (positionStart != null && positionEnd != null) {
					this.startTime = startTime;
					alphaStart = positionStart.getRAAngle();
					deltaStart = positionStart.getDecAngle();
					
					double alphaEnd = positionEnd.getRAAngle();
					double deltaEnd = positionEnd.getDecAngle();
					
					// The rates are per millisecond; equal start and end times would divide by
					// zero.
					dAlpha_dt = (alphaEnd - alphaStart) / (endTime.getTime() - startTime.getTime());
					dDelta_dt = (deltaEnd - deltaStart) / (endTime.getTime() - startTime.getTime());
					
					equinox = positionStart.getEquinox(); // we assume that this is the same for positionEnd
				}
			}
		}

		@Override
		public Position position(Date t) {
			// alphaStart stays null for non-sidereal targets or when either end position was null,
			// and the target is then asked directly.
			if (alphaStart != null) { // target is sidereal
				
				// The linear formula takes no account of RA wrapping at 0/360 degrees between the
				// two end positions.
				double alpha = alphaStart + dAlpha_dt * (t.getTime() - startTime.getTime());
				double delta = deltaStart + dDelta_dt * (t.getTime() - startTime.getTime());
				
				return new Position(alpha, delta, equinox);
			} else { 
				// non-sidereal target; use default position-model
				return target.position(t);
			}
		}
	}
	
	public static class ObservationParameters {
		public Target target;
		public List<Moon> moonBrightnesses; 
		public Double maximumLunarPhase;
		public Double minimumLunarDistance;
		public double obsTime;
		public long preScienceOverhead;
		public long postScienceOverhead;
		public Date expiryDate;
		public IntervalList<Date> timeRestrictions;
		public boolean continuousVisit;
		
		public ObservationParameters(
				Target target,
				List<Moon> moonBrightnesses,
				Double maximumLunarPhase,
				Double minimumLunarDistance,
				double obsTime,
				long preScienceOverhead,
				long postScienceOverhead,				
				Date expiryDate, 
				IntervalList<Date> timeRestrictions, 
				boolean continuousVisit) {
			super();
			this.target = target;
			this.moonBrightnesses = moonBrightnesses;
			this.maximumLunarPhase = maximumLunarPhase;
			this.minimumLunarDistance = minimumLunarDistance;
			this.obsTime = obsTime;
			this.preScienceOverhead = preScienceOverhead;
			this.postScienceOverhead = postScienceOverhead;
			this.expiryDate = expiryDate;
			this.timeRestrictions = timeRestrictions;
			this.continuousVisit = continuousVisit;
		}

	}
}
