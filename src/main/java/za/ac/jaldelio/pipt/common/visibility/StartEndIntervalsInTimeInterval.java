/*
 * Sorts both lists in place, so callers see their lists reordered. Start times are kept only in
 * [from, to) and end times only in (from, to]. A start exactly at T's end therefore opens no
 * interval, and an end exactly at T's start closes none.
 */
package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

public class StartEndIntervalsInTimeInterval
{
    // pairs the sorted start times in T with the sorted end times in T, using the
    // boundaries of T for a missing first start or last end
    public static IntervalList<Date> startEndIntervals(List<Date> startTimes, List<Date> endTimes, Interval<Date> T)
    {
        // Note: all times are ut times (not sidereal)
        
        Collections.sort(startTimes);
        Collections.sort(endTimes);
        
        List<Date> startTimesInT = new ArrayList<Date>();
        List<Date> endTimesInT = new ArrayList<Date>();
        
        for(Date startTime : startTimes)
        {
            // The bounds are half-open, so a time equal to T's end counts only as an end and a
            // time equal to T's start counts only as a start.
            if(startTime.getTime() >= T.getFrom().getTime() && startTime.getTime() < T.getTo().getTime())
                startTimesInT.add(startTime);
        }
        
        for(Date endTime : endTimes)
        {
            if(endTime.getTime() > T.getFrom().getTime() && endTime.getTime() <= T.getTo().getTime())
                endTimesInT.add(endTime);
        }
        
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        
        if(startTimesInT.size() > 0 && endTimesInT.size() > 0)
        {
            int startIndex = 0;
            int endIndex = 0;
            
            // If the earliest end comes before the earliest start, a track was already running at
            // T's start, so T's start opens it; e.g. starts [10:00] and ends [08:00] become starts
            // [from, 10:00] and, after the next step, ends [08:00, to].
            if(startTimesInT.get(0).getTime() > endTimesInT.get(0).getTime())
                startTimesInT.add(0, T.getFrom());
            // The loop below reads endTimesInT at every start index, so after this padding it must
            // be at least as long as startTimesInT.
            if(startTimesInT.size() > endTimesInT.size())
                endTimesInT.add(T.getTo());

            for(int i = 0; i < startTimesInT.size(); i++)
                intervals.add(new Interval<Date>(startTimesInT.get(i), endTimesInT.get(i)));
        }
        else if(startTimesInT.size() > 0 && endTimesInT.size() == 0)
            intervals.add(new Interval<Date>(startTimesInT.get(0), T.getTo()));
        else if(startTimesInT.size() == 0 && endTimesInT.size() > 0)
            intervals.add(new Interval<Date>(T.getFrom(), endTimesInT.get(0)));

        // If both lists are empty, the result is an empty list.
        return new IntervalList<Date>(intervals);
    }
}
