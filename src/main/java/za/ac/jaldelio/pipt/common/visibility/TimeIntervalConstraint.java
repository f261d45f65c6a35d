/*
 * Subclasses supply a time-dependent value and a sampling step. applyTo cuts each input interval
 * into equal pieces no longer than that step and checks the constraint at both ends of each piece.
 * It keeps the satisfied part of each piece, finding a linearly interpolated boundary where the
 * sign changes.
 */
package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

/**
 * A constraint depending on time only. The constraint is regarded as satisfied
 * where its value is non-negative.
 */
public abstract class TimeIntervalConstraint
{
    abstract public double constraint(Date t); // satisfied if non-negative

    abstract public double resolution(); // in seconds

    public IntervalList<Date> applyTo(IntervalList<Date> intervals)
    {
        List<Interval<Date>> constrainedIntervals = new ArrayList<Interval<Date>>();
        
        for(Interval<Date> interval : intervals.getIntervals())
        {
            // Rounding up keeps pieces within the resolution; e.g. 3600 s at 600 s gives 6 pieces,
            // and 3700 s gives 7 pieces of about 528.6 s. A zero-length interval gives n = 0 and
            // no pieces.
            int n = (int)Math.ceil((interval.getTo().getTime() - interval.getFrom().getTime()) / (1000.0 * resolution()));
            
            double dt = (interval.getTo().getTime() - interval.getFrom().getTime()) / (double)n;
            for(int i = 0; i < n; i++)
            {
                Date from = new Date(Math.round(interval.getFrom().getTime() + i * dt));
                Date to;
                // The last piece ends exactly at the interval's end, so rounding of dt cannot
                // shift it.
                if(i < n - 1)
                    to = new Date(Math.round(interval.getFrom().getTime() + (i+1) * dt));
                else
                    to = interval.getTo();
                
                Interval<Date> constrainedInterval = applyToInterval(from, to, interval);
                
                if(constrainedInterval != null)
                    constrainedIntervals.add(constrainedInterval);
            }
        }
        return new IntervalList<Date>(constrainedIntervals);
    }
    
    // the boundary within [a, b] is found by linear interpolation of the constraint
    private Interval<Date> applyToInterval(Date a, Date b, Interval<Date> interval)
    {
        double constraintA = constraint(a);
        double constraintB = constraint(b);

        Interval<Date> constrainedInterval;
        if(constraintA >= 0.0 && constraintB >= 0.0) {
            constrainedInterval = new Interval<Date>(a,b);
        } else if(constraintA >= 0.0 && constraintB < 0.0) {
            // The sign change makes m nonzero; e.g. constraint values 2 at a and -2 at b put the
            // root midway.
            double m = (constraintB - constraintA)/(b.getTime() - a.getTime());
            double root = a.getTime() - constraintA / m;
            Date to = new Date(Math.round(root));
            
            // A root that rounds onto a would give an empty piece, so none is kept.
            if(to.compareTo(a) != 0)
                constrainedInterval = new Interval<Date>(a, to);
            else
                constrainedInterval = null;
        } else if(constraintA < 0.0 && constraintB >= 0.0) {
            double m = (constraintB - constraintA)/(b.getTime() - a.getTime());
            double root = a.getTime() - constraintA / m;
            Date from = new Date(Math.round(root));
            
            if(from.compareTo(b) != 0)
                constrainedInterval = new Interval<Date>(from, b);
            else
                constrainedInterval = null;
        } else {
            // Both ends negative means nothing is kept, even if the constraint is positive briefly
            // in between.
            constrainedInterval = null;
        }

        return constrainedInterval;
    }

}
