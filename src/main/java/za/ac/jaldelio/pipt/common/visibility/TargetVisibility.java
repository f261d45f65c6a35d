package za.ac.jaldelio.pipt.common.visibility;

import java.util.Date;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

/**
 * Finds the longest track that fits within the given time intervals.
 */
public class TargetVisibility
{
    private final TrackLength trackLength;
    
    public TargetVisibility(TrackLength trackLength)
    {
        this.trackLength = trackLength;
    }

    public double maximumTrackLength(IntervalList<Date> intervals)
    {
        // Find the maximum track length for any time in intervals, making sure
        // no track is longer than fits in the time interval.
        double maximumTrackLength = 0.0;

        for(Interval<Date> interval : intervals.getIntervals()) 
        {
            long start = interval.getFrom().getTime(); 
            // Sampling step in milliseconds, e.g. a resolution of 60 seconds gives 60000; int
            // arithmetic overflows beyond about 2147483 seconds.
            int increment = 1000 * trackLength.getTimeResolution(); //in milliseconds
            // Steps include the interval start, e.g. a 150 s interval at 60 s gives 3 samples at
            // 0, 60 and 120 s.
            long steps = 1 + (interval.getTo().getTime() - interval.getFrom().getTime()) / increment;
            
            for(long i = 0; i < steps; i++)
            {
                double trackLength = trackLength(new Date(start + i * increment), interval);
                if(trackLength > maximumTrackLength)
                {
                    maximumTrackLength = trackLength;
                }
            }

            // also check the end of the interval
            double trackLength = trackLength(interval.getTo(), interval);
            
            // The end itself always gives a length of at most zero, so this only matters if every
            // sample was negative.
            maximumTrackLength = (trackLength > maximumTrackLength) ? trackLength : maximumTrackLength;
        }

        return maximumTrackLength;
    }

    // Return the minimum of the track length at utSuggestedTime and the time
    // left until the end of the time interval.
    private double trackLength(Date utSuggestedTime, Interval<Date> timeInterval)
    {
        double trackLength = this.trackLength.trackLength(utSuggestedTime);
        // Capped by the seconds remaining, e.g. 1000 s of track 300 s before the end gives 300.
        return Math.min(trackLength, (timeInterval.getTo().getTime()-utSuggestedTime.getTime())/1000.0);
    }
}
