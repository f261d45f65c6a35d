/*
 * Parameterized check of TargetTracking.tracksInInterval for a J2000 target. Each row gives an
 * interval, RA and Dec, and the expected track start and end times, which are paired by index. The
 * constructor parses the strings into lists, and the test first compares the number of tracks,
 * then each start and end within one minute.
 */
package test.za.ac.salt.pipt.viscalc.view;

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

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.visibility.TargetTracking;

@RunWith(value = Parameterized.class)
public class TrackTimesForTimeIntervalTest {

    private Interval<Date> timeInterval;
    private double rightAscension;
    private double declination;
    /**
     * Initialised here so the constructor only has to append the parsed times.
     */
    private List<Date> startTimes = new ArrayList<Date>();
    private List<Date> endTimes = new ArrayList<Date>();

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Expected tracks are cut to the interval. In the first row the track already running at
        // 00:00 starts at the interval start, and the last one ends at 2011-01-26 00:00. Rows
        // three and four differ only in their start: an interval opening at 22:56 inside the track
        // that began at 22:54 yields 22:56. Empty arrays mean no track in the interval.
        return Arrays.asList(new Object[][]{
                    {"2011-01-25 0:00", "2011-01-26 0:00", "7 00 00", "-50 00 00",
                        new String[]{"2011-01-25 00:00", "2011-01-25 17:38", "2011-01-25 23:35"},
                        new String[]{"2011-01-25 01:01", "2011-01-25 19:02", "2011-01-26 00:00"}},
                    {"2012-06-13 12:00", "2012-06-17 22:17", "14 00 00", "-32 00 00",
                        new String[]{"2012-06-13 15:39", "2012-06-13 21:32", "2012-06-14 15:35", "2012-06-14 21:28", "2012-06-15 15:32", "2012-06-15 21:25", "2012-06-16 15:28", "2012-06-16 21:21", "2012-06-17 15:24", "2012-06-17 21:17"},
                        new String[]{"2012-06-13 16:42", "2012-06-13 22:36", "2012-06-14 16:38", "2012-06-14 22:32", "2012-06-15 16:34", "2012-06-15 22:28", "2012-06-16 16:30", "2012-06-16 22:24", "2012-06-17 16:26", "2012-06-17 22:17"}},
                    {"2013-08-08 22:17", "2013-08-11 02:29", "23 30 00", "0 23 17",
                        new String[]{"2013-08-08 22:54", "2013-08-09 22:50", "2013-08-10 22:46"},
                        new String[]{"2013-08-09 02:59", "2013-08-10 02:55", "2013-08-11 02:29"}},
                    {"2013-08-08 22:56", "2013-08-11 02:49", "23 30 00", "0 23 17",
                        new String[]{"2013-08-08 22:56", "2013-08-09 22:50", "2013-08-10 22:46"},
                        new String[]{"2013-08-09 02:59", "2013-08-10 02:55", "2013-08-11 02:49"}},
                    {"2011-01-25 12:00", "2011-01-25 13:00", "7 00 00", "-50 00 00", //no tracks
                        new String[]{}, new String[]{}},
                    {"2011-01-25 17:00", "2011-01-25 18:00", "7 00 00", "-50 00 00", //one track 
                        new String[]{"2011-01-25 17:38"}, new String[]{"2011-01-25 18:00"}},
                });
    }

    public TrackTimesForTimeIntervalTest(String fromDate, String toDate, String rightAscension, String declination, String[] startTimes, String[] endTimes) {
        this.timeInterval = new Interval<Date>(ValueParser.parseDate(fromDate), ValueParser.parseDate(toDate));
        this.rightAscension = ValueParser.parseRightAscension(rightAscension);
        this.declination = ValueParser.parseDeclination(declination);
        for (String startTime : startTimes) {
            this.startTimes.add(ValueParser.parseDate(startTime));
        }
        for (String endTime : endTimes) {
            this.endTimes.add(ValueParser.parseDate(endTime));
        }
    }

    @Test
    public void testTrackTimesInInterval() {
        List<Interval<Date>> calculatedIntervals = new TargetTracking(rightAscension, declination, AstronomicalData.J2000).tracksInInterval(timeInterval).getIntervals();
        // use a large delta value to make the test robust (1 minute)
        double precision = 60000.0;
        // The count is checked first so that the indexed loop can't step past either list. This
        // also makes the loop skip entirely for the no-track row.
        Assert.assertEquals(startTimes.size(), calculatedIntervals.size());
        for (int i = 0; i < calculatedIntervals.size(); i++) {
            Assert.assertEquals(startTimes.get(i).getTime(), calculatedIntervals.get(i).getFrom().getTime(), precision);
            Assert.assertEquals(endTimes.get(i).getTime(), calculatedIntervals.get(i).getTo().getTime(), precision);
        }
    }
}
