/*
 * Checks TargetVisibility.maximumTrackLength over interval lists, using stub TrackLength
 * implementations with known values. One test uses a ramp over a few minutes, as a single interval
 * and then split into three pieces. The other uses a step function over thirty days.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.TargetVisibility;
import za.ac.jaldelio.pipt.common.visibility.TrackLength;

public class TargetVisibilityTest {
    @Test
    public void testMaximumTrackLength() throws Exception {
        TrackLength tl = new TestTrackLength1();
        // 1293753600000 is a whole number of days since the epoch, so the stub below gives 0 at t1
        // and rises by 0.1 per second after it.
        long t1 = 1293753600000L;
        long t2 = t1 + 317 * 1000L;
        List<Interval<Date>> l = new ArrayList<Interval<Date>>();
        l.add(new Interval<Date>(new Date(t1), new Date(t2)));
        IntervalList<Date> intervals = new IntervalList<Date>(l);
        TargetVisibility tv = new TargetVisibility(tl);
        // The stub reaches 28 at 280 s after t1 and 31.7 at t2 (317 s), so the expected maximum is
        // below the stub's peak value inside the interval.
        Assert.assertEquals(28., tv.maximumTrackLength(intervals), 0.000001);
        l.clear();
        l.add(new Interval<Date>(new Date(t1), new Date(t1 + 60000)));
        // The same 317 s span is split into three intervals with 10 s gaps at 60–70 s and 120–130
        // s. The expected maximum stays 28, which lies in the last piece.
        l.add(new Interval<Date>(new Date(t1 + 70000), new Date(t1 + 120000)));
        l.add(new Interval<Date>(new Date(t1 + 130000), new Date(t2)));
        intervals = new IntervalList<Date>(l);
        Assert.assertEquals(28., tv.maximumTrackLength(intervals), 0.000001);
    }

    @Test
    public void testMaximumTrackLengthForLongInterval() throws Exception {
        // A 30 day interval at 60 s resolution; the target is only trackable from day 26 on.
        final long t1 = 1293753600000L;
        TrackLength tl = new TrackLength() {
            // The value is 0 before day 26 and 100 from then on, so an expected result of 100
            // shows that the late part of the interval is reached.
            public double trackLength(Date t) { return t.getTime() >= t1 + 26 * 86400000L ? 100 : 0; }
            public int getTimeResolution() { return 60; }
        };
        List<Interval<Date>> l = new ArrayList<Interval<Date>>();
        // Thirty days at a 60 s step is 43200 sample points.
        l.add(new Interval<Date>(new Date(t1), new Date(t1 + 30 * 86400000L)));
        Assert.assertEquals(100., new TargetVisibility(tl).maximumTrackLength(new IntervalList<Date>(l)), 0.000001);
    }

    /**
     * Returns one tenth of the seconds elapsed since UT midnight, with a time resolution of 10.
     */
    private static class TestTrackLength1 implements TrackLength {
        @Override
        public double trackLength(Date t) {
            // The modulo wraps at each UT midnight, so the value restarts from 0 every day. For
            // example, at 280 s past midnight it gives 28.
            return 0.1 * (t.getTime() % (24 * 3600 * 1000L)) / 1000.;
        }

        @Override
        public int getTimeResolution() {
            return 10;
        }
    }
}
