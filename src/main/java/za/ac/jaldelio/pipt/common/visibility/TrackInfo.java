package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;

/**
 * Low level class for target tracking.
 * 
 * TrackingModel, specifies when the telescope can track, and max track length.
 * maximumFractionOfAvailableTrack, is the fraction of the maximum track length
 * which may be used.
 */
public class TrackInfo
{
    /**
     * Hour angle step in hours, i.e. one second of hour angle.
     */
    static final double TRACK_RESOLUTION = 1.0 / 3600.0;

    private TrackingModel trackingModel;
    private double maximumFractionOfAvailableTrack;
    
    public TrackInfo(TrackingModel trackingModel, double maximumFractionOfAvailableTrack)
    {
        this.trackingModel = trackingModel;
        this.maximumFractionOfAvailableTrack = maximumFractionOfAvailableTrack;
    }
    
    /**
     * Returns an intervalList that contains the hour angle tracking intervals
     * for the east and west track. East track is always returned first.
     * 
     * @param declination
     *          declination of the target
     * @param minimumTrackLengthUT
     *          minimum track length in seconds for a track to be included
     * 
     * @return
     *          hour angle intervals covered by tracks that are at least
     *          minimumTrackLengthUT long
     */
    public IntervalList<Double> haTrackIntervals(double declination, double minimumTrackLengthUT)
    {        
        List<Interval<Double>> intervals = new ArrayList<Interval<Double>>();

        intervals.addAll(haTrackIntervals(declination, minimumTrackLengthUT, trackingModel.eastTrack(declination)));
        intervals.addAll(haTrackIntervals(declination, minimumTrackLengthUT, trackingModel.westTrack(declination)));
 
        return new IntervalList<Double>(intervals);
    }
    
    /**
     * Scans start hour angles across the track and returns the hour angle ranges covered by tracks
     * of at least the minimum length, merging overlaps.
     */
    private List<Interval<Double>> haTrackIntervals(double declination, double minimumTrackLengthUT, TrackHA track)
    {
        List<Interval<Double>> intervals = new ArrayList<Interval<Double>>();

        if(track == null)
            return intervals;
         
        double trackStartHA = track.getStartHA();

        while(trackStartHA < track.getEndHA())
        {
            double trackLengthUT = trackingModel.trackLength(declination, trackStartHA);

            if(trackLengthUT >= minimumTrackLengthUT)
            {
                // UT seconds become sidereal hours, e.g. 3600 s is about 1.0027 hours of hour
                // angle.
                double trackEndHA = trackStartHA + trackLengthUT/3600.0 * 1.00273790935;

                Interval<Double> previousInterval = intervals.size()> 0 ? intervals.get(intervals.size() - 1) : null;
                
                // merge with the previous interval if they overlap
                if(previousInterval != null && previousInterval.getTo().doubleValue() > trackStartHA)
                {
                    intervals.remove(intervals.size() - 1);
                    Interval<Double> interval = new Interval<Double>(previousInterval.getFrom(), trackEndHA);
                    intervals.add(interval);
                }
                else
                    intervals.add(new Interval<Double>(trackStartHA, trackEndHA));
            }

            trackStartHA += TRACK_RESOLUTION;
        } 
        return intervals;
    }

    /**
     * Returns the hour angle intervals in which a track of at least
     * minimumTrackLengthUT seconds can be started, for the east and west track.
     * 
     * @param declination
     * @param minimumTrackLengthUT
     * @return IntervalList
     */
    public IntervalList<Double> haTrackStartIntervals(double declination, double minimumTrackLengthUT)
    {        
        List<Interval<Double>> intervals = new ArrayList<Interval<Double>>();

        intervals.addAll(haTrackStartIntervals(declination, minimumTrackLengthUT, trackingModel.eastTrack(declination)));
        intervals.addAll(haTrackStartIntervals(declination, minimumTrackLengthUT, trackingModel.westTrack(declination)));
 
        return new IntervalList<Double>(intervals);
    }
    
    /**
     * Collects runs of consecutive start hour angles whose track meets the minimum length.
     */
    private List<Interval<Double>> haTrackStartIntervals(double declination, double minimumTrackLengthUT, TrackHA track)
    {
        List<Interval<Double>> intervals = new ArrayList<Interval<Double>>();

        if(track == null)
            return intervals;
         
        double trackStartHA = track.getStartHA();

        Double intervalStart = null;
        Double intervalEnd = null;
        
        while(trackStartHA < track.getEndHA())
        {
            double trackLengthUT = trackingModel.trackLength(declination, trackStartHA);

            if(trackLengthUT >= minimumTrackLengthUT)
            {
                // A run of one sample sets only intervalStart, so it is never added.
                if(intervalStart != null)
                {
                    intervalEnd = trackStartHA;
                }
                else
                {
                    intervalStart = trackStartHA;
                }
            }
            else
            {
                if(intervalStart != null && intervalEnd != null)
                {
                    intervals.add(new Interval<Double>(intervalStart, intervalEnd));
                }
                intervalStart = null;
                intervalEnd = null;
            }
            trackStartHA += TRACK_RESOLUTION;
        } 
        
        // Closes a run still open when the scan reaches the track's end.
        if(intervalStart != null && intervalEnd != null)
            intervals.add(new Interval<Double>(intervalStart, intervalEnd));
        
        return intervals;
    }

    public IntervalList<Date> tracks(TargetPosition targetPosition, double utMinimumTrackLength, Interval<Date> interval)
    {
        if(targetPosition.isSidereal())
        {
            // use the position in the middle of the interval
            Date t = new Date((interval.getFrom().getTime() + interval.getTo().getTime()) / 2L);
            Position position = targetPosition.position(t);

            double ra = position.getRAAngle();
            double dec = position.getDecAngle();
            
            return tracksForNonMovingTarget(ra, dec, utMinimumTrackLength, interval);
        }
        else
        {
            return tracksForMovingTarget(targetPosition, utMinimumTrackLength, interval);
        }
    }

    /**
     * Returns intervals in interval for which the target has a track of 
     * length at least utMinimumTrackLength.
     *  
     * @param rightAscension
     * @param declination
     * @param utMinimumTrackLength
     * @param interval
     * 
     * @return IntervalList<Date>
     */
    public IntervalList<Date> tracksForNonMovingTarget(double rightAscension, double declination, double utMinimumTrackLength, Interval<Date> interval)
    {
        // No track can meet the minimum if the allowed fraction of the longest track is shorter.
        if(maximumAllowedTime(declination, maximumFractionOfAvailableTrack) < utMinimumTrackLength) {
            List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
            return new IntervalList<Date>(intervals);
        }

        double theta = GreenwichSiderealTime.siderealTime(interval.getFrom()) + SaltData.getLon();
        double startHourAngle = AngleHelper.reducedAngle(theta - rightAscension) / 15.0;
        
        IntervalList<Double> haTrackIntervals = haTrackIntervals(declination, utMinimumTrackLength);
        if(haTrackIntervals.size() == 0)
        {
            List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
            return new IntervalList<Date>(intervals);            
        }
        
        //ut0h is the time at which the hour angle of the target was zero
        //most recently before the start of the interval
        double dt = startHourAngle/24.0 * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
        Date ut0h = new Date(interval.getFrom().getTime() - Math.round(dt));
    
        List<Interval<Double>> haIntervals = haTrackIntervals.getIntervals();
        
        int dayCounter = 0;
        List<Interval<Date>> utIntervals = new ArrayList<Interval<Date>>();
        // Adds the hour angle intervals for each successive sidereal day until the last one
        // reaches the interval end; this needs at least one ha interval.
        for(;;)
        {
            for(Interval<Double> haInterval : haIntervals)
            {
                double utFrom = ut0h.getTime() + dayCounter * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY + haInterval.getFrom().doubleValue() / 24.0 * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
                double utTo = ut0h.getTime() + dayCounter * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY + haInterval.getTo().doubleValue() / 24.0 * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;

                Interval<Date> utInterval = new Interval<Date>(new Date(Math.round(utFrom)), new Date(Math.round(utTo)));
                
                utIntervals.add(utInterval);
            }
            
            if(utIntervals.get(utIntervals.size() - 1).getTo().getTime()>= interval.getTo().getTime())
                break;
            dayCounter += 1;
        }

        //remove any intervals that are shorter than the utMinimumTrackLength after intersecting with the interval 
        IntervalList<Date> constrainedUTIntervals = new IntervalList<Date>(utIntervals).intersection(interval);
        List<Interval<Date>> validUTIntervals = new ArrayList<Interval<Date>>();
        for(Interval<Date> utInterval : constrainedUTIntervals.getIntervals())
        {
            if((utInterval.getTo().getTime() - utInterval.getFrom().getTime()) / 1000.0 >= utMinimumTrackLength)
                validUTIntervals.add(utInterval);
        }

        return new IntervalList<Date>(validUTIntervals);
    }
    
    /**
     * Returns intervals in interval for which the target has a track of 
     * length at least utMinimumTrackLength.
     *  
     * @param targetPosition
     * @param utMinimumTrackLength
     * @param interval
     * 
     * @return IntervalList<Date>
     */
    public IntervalList<Date> tracksForMovingTarget(TargetPosition targetPosition, double utMinimumTrackLength, Interval<Date> interval)
    {
        // 1. Return intervals for which the track length is at least 
        // utMinimumTrackLength, in the period from one day before
        // to one day after interval. 
        long lowTimeAccuracy = 600000;
        // Accuracies are in milliseconds: 10 minutes, 30 seconds and 1 second.
        long mediumTimeAccuracy = 30000;
        long highTimeAccuracy = 1000;
        
        // A day is searched before and after, so tracks that start earlier but reach into the
        // interval are found.
        long startTime = interval.getFrom().getTime() - 86400000L;
        long endTime = interval.getTo().getTime() + 86400000L;

        IntervalList<Date> tracks = findMovingTargetTacks(startTime, endTime, targetPosition, utMinimumTrackLength, lowTimeAccuracy);
        // 2. Refine up to time accuracy of 30 seconds
        // For each interval in tracks (from 1.), find all the tracks with time
        // accuracy of 30 seconds, but with interval start dates between 
        // interval.getFrom() - 10 minutes and interval.getFrom().
        tracks = refineTracksForMovingTargets(targetPosition, utMinimumTrackLength, lowTimeAccuracy, mediumTimeAccuracy, tracks);
        // 3. Refine up to time accuracy of 1 second
        // For each interval in tracks (from 2.), find all the tracks with time
        // accuracy of 1 second, but with interval start dates between 
        // interval.getFrom() - 30 seconds and interval.getFrom().
        tracks = refineTracksForMovingTargets(targetPosition, utMinimumTrackLength, mediumTimeAccuracy, highTimeAccuracy, tracks);

        // 4. Intersect the tracks (from 3) with the input interval.
        return tracks.intersection(interval);
    }

    // For each interval in initial tracks, find all the tracks
    // with refined time accuracy, but with interval start dates 
    // between interval.getFrom() - unrefined time accuracy 
    // and interval.getFrom().
    private IntervalList<Date> refineTracksForMovingTargets(
            TargetPosition targetPosition, double utMinimumTrackLength,
            long unrefinedTimeAccuracy, long refinedTimeAccuracy,
            IntervalList<Date> initialIntervals)
    {
        IntervalList<Date> refinedIntervals = new IntervalList<Date>();
                
        for(Interval<Date> interval : initialIntervals.getIntervals())
        {
            long startTime = interval.getFrom().getTime() - unrefinedTimeAccuracy;
            long endTime = interval.getFrom().getTime();
            
            IntervalList<Date> tracks = findMovingTargetTacks(startTime, endTime, targetPosition, utMinimumTrackLength, refinedTimeAccuracy);        
            // The coarse track is kept and any finer tracks starting in the gap before it are
            // added.
            tracks = tracks.union(interval);
        
            refinedIntervals = refinedIntervals.union(tracks);
        }
        return refinedIntervals;
    }

    private IntervalList<Date> findMovingTargetTacks(long startTime, long endTime,
            TargetPosition targetPosition, double utMinimumTrackLength,
            long timeAccuracy)
    {
        IntervalList<Date> tracks = new IntervalList<Date>();
        // Both ends are sampled, so the window holds floor((end-start)/step)+1 samples.
        for(long t = startTime; t <= endTime; t += timeAccuracy)
        {
            Date tDate = new Date(t);
            double theta = GreenwichSiderealTime.siderealTime(tDate) + SaltData.getLon();
            
            Position position = targetPosition.position(tDate);
            
            double hourAngle = AngleHelper.reducedAngle(theta - position.getRAAngle())/15.0;
            // Maps the reduced hour angle from [0, 24) to (-12, 12] hours, east negative.
            hourAngle = hourAngle > 12.0 ? hourAngle - 24.0 : hourAngle;
            double declination = position.getDecAngle();
            double trackLength = trackingModel.trackLength(declination, hourAngle);

            if(trackLength >= utMinimumTrackLength && maximumAllowedTime(declination, maximumFractionOfAvailableTrack) >= utMinimumTrackLength)
            {
                // Each track runs from the sample time for the model's track length, converted
                // from seconds.
                Interval<Date> track = new Interval<Date>(tDate, new Date(t + Math.round(1000.0 * trackLength)));
                tracks = tracks.union(track);
            }
        }
        return tracks;
    }
    
    /**
     * The maximum length of observable time, given as a fraction of the
     * maximum track length.
     * 
     * @param declination
     * @param maximumFraction
     * 
     * @return double
     */
    private static double maximumAllowedTime(double declination, double maximumFraction)
    {
        TrackingModel trackingModel = new TrackingModelImpl();
        // The result is the fraction times the longest track, e.g. 0.5 of 3000 s gives 1500 s.
        double maximumTrackLength = trackingModel.maximumTrackLength(declination);
        return maximumFraction * maximumTrackLength;
    }
}
