/*
 * Runs ObservationFeasibility.availableTimeIntervals with fixed phase-1 settings and summarises
 * the result. The trackCount and nightCount overloads all go through availableTimeIntervals and
 * count either its intervals or the distinct Julian days they start in. visibilityRanges groups an
 * interval list into runs, and maximumTrackLength stands apart from the rest.
 */
package za.ac.jaldelio.pipt.manager.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class Phase1ObservationFeasibility {

	/**
	 * Available time intervals for phase-1 purposes, without overheads.
	 */
	public static IntervalList<Date> availableTimeIntervals(Target target, double obsTime, Moon moon,
			double maximumLunarPhase, Interval<Date> semester, StringBuilder noIntervalReason) throws Exception {

		List<Moon> moonBrightnesses = new ArrayList<Moon>();
		
		// When isForOrEarlier(2015, 1) holds, the requested brightness is kept; otherwise Moon.ANY
		// is used, which ObservationFeasibility turns into the whole semester, so only the lunar
		// phase and lunar distance limits remain.
		if (target.proposal().isForOrEarlier(2015L, 1L)) {
			moonBrightnesses.add(moon);
		} else {
			moonBrightnesses.add(Moon.ANY);
		}
		
		// Zero overheads, a null expiry date and an empty restriction list make
		// ObservationFeasibility skip the expiry and time-restriction intersections; 30.0 is
		// passed as the minimum lunar distance.
		ObservationFeasibility.ObservationParameters observationParameters = 
				new ObservationFeasibility.ObservationParameters(
						target,
						moonBrightnesses,
						maximumLunarPhase,
						30.0,
						obsTime,
						0, // no pre-science overhead
						0, // no post-science overhead
						null, // null for expiry date
						new IntervalList<Date>(), // empty list for timeRestrictions
						false // continuousVisit
						);

		ObservationFeasibility of = new ObservationFeasibility();
		
		return of.availableTimeIntervals(observationParameters, 1, semester.getFrom(), semester.getTo(), noIntervalReason, false);
	}

	public static List<VisibilityRange> visibilityRanges(IntervalList<Date> tracks) {

		long THIRTY_DAYS = 30L * 1000L * 60L * 60L * 24L;
		
		// An empty list yields no ranges, so every VisibilityRange built here holds at least one
		// track.
		if (tracks.size() == 0) return new ArrayList<VisibilityRange>();
		
		List<Interval<Date>> trackIntervals = tracks.getIntervals();
		List<VisibilityRange> ranges = new ArrayList<VisibilityRange>();
		List<Interval<Date>> currentRangeTracks = new ArrayList<Interval<Date>>();
		currentRangeTracks.add(trackIntervals.get(0));
		
		for (int i=1; i < trackIntervals.size(); i++) {
			
			// Tracks are taken in list order. A track that starts less than thirty days after the
			// previous one ends joins the current range, so tracks ending 1 March and starting 20
			// March stay together, while a gap of exactly thirty days opens a new range.
			if (trackIntervals.get(i).getFrom().getTime() - trackIntervals.get(i - 1).getTo().getTime() < THIRTY_DAYS) {
				currentRangeTracks.add(trackIntervals.get(i));
			} else {
				ranges.add(new VisibilityRange(currentRangeTracks));
				currentRangeTracks = new ArrayList<Interval<Date>>();
				currentRangeTracks.add(trackIntervals.get(i));
			}
		}
		
		if (currentRangeTracks.size() > 0) {
			ranges.add(new VisibilityRange(currentRangeTracks));
		}
		
		return ranges;
	}
	
	public static class VisibilityRange {
		/**
		 * The list is stored as given, and getBeginning and getEnd read its first and last
		 * entries, so the list must be non-empty and in time order.
		 */
		private List<Interval<Date>> tracks;

		public VisibilityRange(List<Interval<Date>> tracks) {
			this.tracks = tracks;
		}
		
		public Date getBeginning() {
			return tracks.get(0).getFrom();
		}
		
		public Date getEnd() {
			return tracks.get(tracks.size() - 1).getTo();
		}
		
		public int getTrackCount() {
			return tracks.size();
		}
	}
	
	/**
	 * Returns the number of available track intervals.
	 */
	
	public static int trackCount(Target target, double obsTime, Moon moon, double maximumLunarPhase, Interval<Date> semester,
			StringBuilder noIntervalReason) throws Exception {
		IntervalList<Date> tracks = Phase1ObservationFeasibility.availableTimeIntervals(target,
				obsTime, moon, maximumLunarPhase, semester, noIntervalReason);

		return tracks.size();
	}
	
	/**
	 * The number of available tracks when the lunar phase is not restricted.
	 */
	public static int trackCount(Target target, double obsTime, Moon moon, Interval<Date> semester) throws Exception {
		return trackCount(target, obsTime, moon, 100, semester, new StringBuilder());
	}

	/**
	 * The number of nights with available tracks when the lunar phase is not restricted.
	 */
	public static int nightCount(Target target, double obsTime, Moon moon, Interval<Date> semester) throws Exception {
		return nightCount(target, obsTime, moon, 100, semester, new StringBuilder());
	}
	
	/**
	 * Converts available track intervals into Julian days
	 * that are touched by tracks.
	 */
	
	public static int nightCount(Target target, double obsTime, Moon moon, double maximumLunarPhase, Interval<Date> semester,
			StringBuilder noIntervalReason) throws Exception {
		long twelveHours = 12L * 60L * 60L * 1000L;
		long day = 24L * 60L * 60L * 1000L;

		IntervalList<Date> tracks = Phase1ObservationFeasibility.availableTimeIntervals(target,
				obsTime, moon, maximumLunarPhase, semester, noIntervalReason);

		// Several tracks in the same Julian day add the same Date, so they count once.
		Set<Date> julianDays = new HashSet<Date>();

		for (Interval<Date> track : tracks.getIntervals()) {
			// Shifting back twelve hours, flooring to a whole UTC day and adding twelve hours
			// gives the noon-UTC start of the Julian day: a track from 03:00 UTC on 5 January maps
			// to 12:00 UTC on 4 January.
			long t = track.getFrom().getTime() - twelveHours;
			long julianDay = t  - t%day + twelveHours;
			julianDays.add(new Date(julianDay));
		}

		return julianDays.size();
	}
	
	public static Double maximumTrackLength(Target target) throws Exception {
		// A target without coordinates gives 0 without consulting the tracking model.
		if (target.getCoordinates() == null) return 0d;
		TrackingModel trackingModel = new TrackingModelImpl();
		// 600.0 is subtracted from the model's maximum for the target's declination, and negative
		// results are clamped, so a maximum of 500 gives 0.
		return Math.max(0.,
				trackingModel.maximumTrackLength(target.getCoordinates().getDeclination().toAngle().doubleValue())
					- 600.0);
	}

}
