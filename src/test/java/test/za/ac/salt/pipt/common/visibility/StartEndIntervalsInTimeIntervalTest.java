/*
 * Checks StartEndIntervalsInTimeInterval.startEndIntervals. Given start times, end times and an
 * enclosing interval T, it should return the start–end intervals that lie within T, clipped to T.
 * Each parameter row gives the raw starts and ends, the bounds of T, and the expected clipped
 * starts and ends. The test then compares these element by element.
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
import za.ac.jaldelio.pipt.common.visibility.StartEndIntervalsInTimeInterval;

@RunWith(Parameterized.class)
public class StartEndIntervalsInTimeIntervalTest {
    private List<Date> startTimes = new ArrayList<Date>();
    private List<Date> endTimes;
    /**
     * The enclosing time interval that every returned interval must fit within.
     */
    private Interval<Date> T;
    private List<Date> intervalStartTimes;
    private List<Date> intervalEndTimes;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // In the second row, the first pair starts on 28 February, before T, and is clipped to
        // 2011-03-01 00:00. The last pair ends on 3 May and is clipped to T's end, 2011-05-01
        // 23:59. In the fourth row, one pair ends exactly at T's start and the other starts
        // exactly at T's end, and no intervals are expected. So touching T at a single instant
        // yields nothing.
        return Arrays.asList(new Object[][]{
                {new String[]{"2011-04-17 12:00", "2011-04-18 17:17"},
                        new String[]{"2011-04-17 14:21", "2011-04-18 18:41"},
                        "2011-03-01 00:00", "2011-05-01 23:59",
                        new String[]{"2011-04-17 12:00", "2011-04-18 17:17"},
                        new String[]{"2011-04-17 14:21", "2011-04-18 18:41"}},
                {new String[]{"2011-02-28 01:01", "2011-04-17 12:00", "2011-04-18 17:17", "2011-04-30 22:22"},
                        new String[]{"2011-03-02 13:57", "2011-04-17 14:21", "2011-04-18 18:41", "2011-05-03 17:08"},
                        "2011-03-01 00:00", "2011-05-01 23:59",
                        new String[]{"2011-03-01 00:00", "2011-04-17 12:00", "2011-04-18 17:17", "2011-04-30 22:22"},
                        new String[]{"2011-03-02 13:57", "2011-04-17 14:21", "2011-04-18 18:41", "2011-05-01 23:59"}},
                {new String[]{"2012-01-01 00:00", "2012-12-31 00:00"},
                        new String[]{"2012-01-02 00:00", "2012-12-31 23:59"},
                        "2012-01-01 00:00", "2012-12-31 23:59",
                        new String[]{"2012-01-01 00:00", "2012-12-31 00:00"},
                        new String[]{"2012-01-02 00:00", "2012-12-31 23:59"}},
                {new String[]{"2011-12-31 23:00", "2012-12-31 23:59"},
                        new String[]{"2012-01-01 00:00", "2013-01-01 05:16"},
                        "2012-01-01 00:00", "2012-12-31 23:59",
                        new String[]{}, new String[]{}}
        });
    }

    /**
     * startTimes and endTimes are paired by index, as are intervalStartTimes and intervalEndTimes.
     */
    public StartEndIntervalsInTimeIntervalTest(String[] startTimes, String[] endTimes, String startTimeT,
                                               String endTimeT, String[] intervalStartTimes, String[] intervalEndTimes) {
        for(String startTime: startTimes) {
            this.startTimes.add(ValueParser.parseDate(startTime));
        }
        this.endTimes = new ArrayList<Date>();
        for(String endTime: endTimes) {
            this.endTimes.add(ValueParser.parseDate(endTime));
        }
        T = new Interval<Date>(ValueParser.parseDate(startTimeT), ValueParser.parseDate(endTimeT));
        this.intervalStartTimes = new ArrayList<Date>();
        for(String intervalStartTime: intervalStartTimes) {
            this.intervalStartTimes.add(ValueParser.parseDate(intervalStartTime));
        }
        this.intervalEndTimes = new ArrayList<Date>();
        for(String intervalEndTime: intervalEndTimes) {
            this.intervalEndTimes.add(ValueParser.parseDate(intervalEndTime));
        }
    }

    @Test
    public void testStartEndIntervals() throws Exception {
        List<Interval<Date>> intervals =
                StartEndIntervalsInTimeInterval.startEndIntervals(startTimes, endTimes, T).getIntervals();

        // The count is checked first, so the indexed loop below cannot run past the expected
        // lists.
        Assert.assertEquals(intervals.size(), intervalStartTimes.size());
        Assert.assertEquals(intervals.size(), intervalStartTimes.size());
        for(int i = 0; i < intervals.size(); i++) {
            // The message prints the expected time and the whole computed interval, so a failure
            // shows both bounds.
            Assert.assertEquals("Start times differ: " + intervalStartTimes.get(i) + ", " + intervals.get(i),
                    intervalStartTimes.get(i), intervals.get(i).getFrom());
            Assert.assertEquals("End times differ: " + intervalEndTimes.get(i) + ", " + intervals.get(i),
                    intervalEndTimes.get(i), intervals.get(i).getTo());
        }
    }
}
