/*
 * Parameterized test of MoonIlluminatedFractionTimeIntervalConstraint. Each parameter set holds
 * parallel lists of start and end strings for the input intervals, the same for the expected
 * constrained intervals, and a maximum illuminated fraction. The constructor parses these into two
 * IntervalList<Date> fields. testApplyTo applies the constraint and compares the result with the
 * expected list, checking the count and each start time to within an hour. End times are never
 * asserted.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.MoonIlluminatedFractionTimeIntervalConstraint;

@RunWith(Parameterized.class)
public class MoonIlluminatedFractionTimeIntervalConstraintTest {

    private IntervalList<Date> intervals;
    private IntervalList<Date> constrainedIntervals;
    private double maximumIlluminatedFraction;

    // dates in parsable format to be used as input
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // One set: six input intervals, ten expected ones and a fraction of 0.25. The array order
        // must match the constructor's parameter order. The first input, 01-20 03:56 to 01-22
        // 17:44, is expected to split into three daily pieces, while 01-28 21:29 to 02-01 00:00 is
        // kept unchanged.
        return Arrays.asList(new Object[][] { {
            Arrays.asList("2011-01-20 03:56","2011-01-28 21:29","2011-02-02 20:04","2011-02-03 00:00","2011-02-08 01:14","2011-02-10 07:00"),
            Arrays.asList("2011-01-22 17:44","2011-02-01 00:00","2011-02-02 20:44","2011-02-07 02:00","2011-02-09 16:33","2011-02-11 07:00"),
            Arrays.asList("2011-01-20 04:16","2011-01-21 05:26","2011-01-22 06:35","2011-01-28 21:29","2011-02-02 20:04","2011-02-03 00:00","2011-02-08 01:14","2011-02-08 20:03","2011-02-10 07:00","2011-02-10 21:13"),
            Arrays.asList("2011-01-20 18:09","2011-01-21 18:48","2011-01-22 17:44","2011-02-01 00:00","2011-02-02 20:44","2011-02-07 02:00","2011-02-08 15:36","2011-02-09 09:42","2011-02-10 10:39","2011-02-11 07:00"),
            0.25
        } });
    }

    /**
     * Each pair of start and end lists is indexed in parallel and must have equal lengths. The
     * intervals built from them must also meet IntervalList's ordering rules, or construction
     * fails before any test runs.
     */
    public MoonIlluminatedFractionTimeIntervalConstraintTest(
            List<String> startTimes,
            List<String> endTimes,
            List<String> constrainedStartTimes,
            List<String> constrainedEndTimes,
            Double maximumIlluminatedFraction
    ) {
        // convert start/end times into intervals
        List<Interval<Date>> intervalList = new ArrayList<Interval<Date>>();
        // The loop runs over startTimes, so a shorter endTimes list would throw an index
        // exception.
        for (int i = 0; i < startTimes.size(); i++)
            intervalList.add(new Interval<Date>(ValueParser.parseDate(startTimes.get(i)), ValueParser.parseDate(endTimes.get(i))));
        intervals = new IntervalList<Date>(intervalList);

        // convert constrained start/end times into intervals
        List<Interval<Date>> constrainedIntervalList = new ArrayList<Interval<Date>>();
        for (int i = 0; i < constrainedStartTimes.size(); i++)
            constrainedIntervalList.add(new Interval<Date>(ValueParser.parseDate(constrainedStartTimes.get(i)), ValueParser.parseDate(constrainedEndTimes.get(i))));
        constrainedIntervals = new IntervalList<Date>(constrainedIntervalList);

        // remember maximum illuminated fraction
        this.maximumIlluminatedFraction = maximumIlluminatedFraction;
    }

    @Test
    public void testApplyTo() throws Exception {
        IntervalList<Date> calculatedIntervals = new MoonIlluminatedFractionTimeIntervalConstraint(maximumIlluminatedFraction).applyTo(intervals);

        // make sure to have the same start times
        Assert.assertEquals(constrainedIntervals.size(), calculatedIntervals.size());
        for (int i = 0; i < constrainedIntervals.size(); i++) {
            // One hour is 3,600,000 ms. The long times widen to the double overload of
            // assertEquals, with this value as the delta.
            long precision = 1 * 60 * 60 * 1000;	// 1 hour
            Assert.assertEquals(constrainedIntervals.getIntervals().get(i).getFrom().getTime(), calculatedIntervals.getIntervals().get(i).getFrom().getTime(), precision);
        }
    }

}
