/*
 * Works out telescope track lengths and track windows for a target whose position may change over
 * time. trackLength turns sidereal time and site longitude into an hour angle in hours and asks
 * the tracking model for the length. tracksInInterval takes the position at the range's start and
 * gets the east track and any west track hour-angle limits. addTimesForDay turns each limit into
 * UT instants, one UT day at a time. StartEndIntervalsInTimeInterval then pairs the collected
 * starts and ends into intervals.
 */
package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.ConstantTargetPosition;
import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;

public class TargetTracking
{
	private TargetPosition targetPosition;
    /**
     * Only trackLength uses this field; tracksInInterval builds its own model.
     */
    private TrackingModel trackingModel = new TrackingModelImpl();

    /**
     * Read once when the class loads and added to sidereal time in degrees.
     */
    private static final double LONGITUDE = SaltData.getLon();

	public TargetTracking(TargetPosition targetPosition)
	{
		this.targetPosition = targetPosition;
	}

	public TargetTracking(double rightAscension, double declination, Date equinox)
	{
		this(new ConstantTargetPosition(rightAscension, declination, equinox));
	}

	public double trackLength(Date t)
	{
	    Position position = targetPosition.position(t);
	    
        double gst = GreenwichSiderealTime.siderealTime(t); // returns time in degrees
        
        // Local sidereal time minus right ascension, all in degrees.
        double hourAngle = gst + LONGITUDE - position.getRAAngle();
        
        hourAngle = AngleHelper.reducedAngle(hourAngle);

        // Maps east-of-meridian angles to negatives; e.g. a reduced 350° becomes -10°, which is
        // about -0.667 h.
        if (hourAngle >= 180.0) {
            hourAngle -= 360.0;
        }
        
        hourAngle = hourAngle / 15.0; // convert degrees to hours

        return trackingModel.trackLength(position.getDecAngle(), hourAngle);
	}
	
	public IntervalList<Date> tracksInInterval(Interval<Date> interval)
	{
	    // The position is taken once at the range's start, so target motion within the range is
	    // ignored.
	    Position position = targetPosition.position(interval.getFrom());

	    double rightAscension = position.getRAAngle();
	    double declination = position.getDecAngle();

	    TrackingModel trackingModel = new TrackingModelImpl();

        TrackHA eastTrack = trackingModel.eastTrack(declination);
        TrackHA westTrack = trackingModel.westTrack(declination);
	    
        List<Date> startTimes = new ArrayList<Date>();
        List<Date> endTimes = new ArrayList<Date>();
        
        Date dayStart = interval.getFrom();
        
        // Steps in 24-hour UT days, and the last day may pass the range's end; addTimesForDay
        // drops times at or after interval.getTo().
        while(dayStart.getTime() < interval.getTo().getTime()) 
        {
            addTimesForDay(dayStart, rightAscension, startTimes, eastTrack.getStartHA(), interval);
            addTimesForDay(dayStart, rightAscension, endTimes, eastTrack.getEndHA(), interval);
            if (westTrack != null)
            {
                addTimesForDay(dayStart, rightAscension, startTimes, westTrack.getStartHA(), interval);
                addTimesForDay(dayStart, rightAscension, endTimes, westTrack.getEndHA(), interval);
            }
            
            dayStart = new Date(dayStart.getTime() + 86400000L);
        }

        return StartEndIntervalsInTimeInterval.startEndIntervals(startTimes, endTimes, interval);
	}
	
    private void addTimesForDay(Date dayStart, double rightAscension, List<Date> times, double hourAngle, Interval<Date> interval)
    {
        // Sidereal time at dayStart plus longitude, minus RA, gives the target's hour angle at
        // dayStart in hours.
        double theta = GreenwichSiderealTime.siderealTime(dayStart) + SaltData.getLon();
        double startHourAngle = AngleHelper.reducedAngle(theta - rightAscension) / 15.0;

        // bring hourAngle into [startHourAngle, startHourAngle + 24)
        for(; hourAngle >= startHourAngle; hourAngle -= 24.0) {}
        // Shifts the limit by whole sidereal days into [startHourAngle, startHourAngle + 24); e.g.
        // a limit of -3 h with a start of 22 h ends at 45 h, which is 23 sidereal hours after
        // dayStart.
        for(; hourAngle < startHourAngle; hourAngle += 24.0) {}

        long dayStartTime = dayStart.getTime();
        long dayEndTime = dayStartTime + 86400000L;

        // convert the sidereal hour angle difference to UT milliseconds
        for(long time = dayStartTime + Math.round(3.6E06 * (hourAngle - startHourAngle) / 1.00273790935); time < dayEndTime && time < interval.getTo().getTime(); time += AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY)
        {
            times.add(new Date(time));
        }
    }

}
