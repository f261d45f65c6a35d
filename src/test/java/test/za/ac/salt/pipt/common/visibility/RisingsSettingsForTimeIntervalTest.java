/*
 * Checks that RisingsSettingsForTimeInterval turns daily risings and settings into the visibility
 * intervals inside a time interval. Each parameter row gives the interval bounds, a flag, and the
 * expected interval starts and ends. The constructor turns these into an Interval and an
 * IntervalList. A stub RisingsSettingsOnDay supplies the risings and settings. It rises once per
 * sidereal day, starting 2011-01-01 00:00 UT, and sets three hours after each rising. With the
 * flag true, the expected intervals are the risen spans clipped to the time interval. With it
 * false, they are the gaps between those spans.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.RisingsSettingsForTimeInterval;
import za.ac.jaldelio.pipt.viscalc.view.RisingsSettings;
import za.ac.jaldelio.pipt.viscalc.view.RisingsSettingsOnDay;

@RunWith(Parameterized.class)
public class RisingsSettingsForTimeIntervalTest {

    private Interval<Date> timeInterval;
    private IntervalList<Date> visibilityIntervals;
    private RisingsSettingsOnDay risingsSettingsOnDay;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Worked row: for 2011-01-01 00:05 to 2011-01-03 23:50 with the flag true, the first span
        // starts at 00:05 instead of 00:00. The third sidereal rising after the anchor (3 × 23:56
        // = 71:48) falls at 2011-01-03 23:48, and its span is cut at 23:50. In the last row, the
        // interval runs from 03:05 to 23:55. That lies wholly between the setting at 03:00 and the
        // next rising at 23:56, so the expected list is empty.
        return Arrays.asList(new Object[][]{
                {"2010-12-31 23:55", "2011-01-03 23:45", Boolean.TRUE,
                        Arrays.asList("2011-01-01 00:00", "2011-01-01 23:56", "2011-01-02 23:52"),
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52")},
                {"2011-01-01 00:00", "2011-01-03 23:48", Boolean.TRUE,
                        Arrays.asList("2011-01-01 00:00", "2011-01-01 23:56", "2011-01-02 23:52"),
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52")},
                {"2011-01-01 00:05", "2011-01-03 23:50", Boolean.TRUE,
                        Arrays.asList("2011-01-01 00:05", "2011-01-01 23:56", "2011-01-02 23:52", "2011-01-03 23:48"),
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52", "2011-01-03 23:50")},
                {"2011-01-01 02:55", "2011-01-03 02:50", Boolean.TRUE,
                        Arrays.asList("2011-01-01 02:55", "2011-01-01 23:56", "2011-01-02 23:52"),
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:50")},
                {"2011-01-01 03:00", "2011-01-03 02:52", Boolean.TRUE,
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52"),
                        Arrays.asList("2011-01-02 02:56", "2011-01-03 02:52")},
                {"2011-01-01 03:05", "2011-01-03 02:55", Boolean.TRUE,
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52"),
                        Arrays.asList("2011-01-02 02:56", "2011-01-03 02:52")},
                {"2010-12-31 23:55", "2011-01-03 23:45", Boolean.FALSE,
                        Arrays.asList("2010-12-31 23:55", "2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52"),
                        Arrays.asList("2011-01-01 00:00", "2011-01-01 23:56", "2011-01-02 23:52", "2011-01-03 23:45")},
                {"2011-01-01 00:00", "2011-01-03 23:48", Boolean.FALSE,
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52"),
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52", "2011-01-03 23:48")},
                {"2011-01-01 00:05", "2011-01-03 23:50", Boolean.FALSE,
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56", "2011-01-03 02:52"),
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52", "2011-01-03 23:48")},
                {"2011-01-01 02:55", "2011-01-03 02:50", Boolean.FALSE,
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56"),
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52")},
                {"2011-01-01 03:00", "2011-01-03 02:52", Boolean.FALSE,
                        Arrays.asList("2011-01-01 03:00", "2011-01-02 02:56"),
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52")},
                {"2011-01-01 03:05", "2011-01-03 02:55", Boolean.FALSE,
                        Arrays.asList("2011-01-01 03:05", "2011-01-02 02:56", "2011-01-03 02:52"),
                        Arrays.asList("2011-01-01 23:56", "2011-01-02 23:52", "2011-01-03 02:55")},
                {"2011-01-01 03:05", "2011-01-01 23:55", Boolean.TRUE,
                        Arrays.asList(),
                        Arrays.asList()},
        });
    }

    /**
     * intervalStarts and intervalEnds are paired by index, so intervalEnds must hold at least as
     * many entries as intervalStarts.
     */
    public RisingsSettingsForTimeIntervalTest(String from, String to, Boolean visibleWhenRisen, List<String> intervalStarts,
                                              List<String> intervalEnds) {
        timeInterval = new Interval<Date>(ValueParser.parseDate(from), ValueParser.parseDate(to));
        risingsSettingsOnDay = new TestRisingsSettingsOnDay(visibleWhenRisen);
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        for (int i = 0; i < intervalStarts.size(); i++) {
            Interval<Date> interval = new Interval(ValueParser.parseDate(intervalStarts.get(i)), ValueParser.parseDate(intervalEnds.get(i)));
            intervals.add(interval);
        }
        visibilityIntervals = new IntervalList<Date>(intervals);
    }

    @Test
    public void testGetRisingTimes() throws Exception {

    }

    @Test
    public void testGetSettingTimes() throws Exception {

    }

    @Test
    public void testGetVisibilityIntervals() throws Exception {
        // The result is compared with assertEquals, so the equals method of IntervalList decides
        // whether the expected and computed lists match.
        Assert.assertEquals(visibilityIntervals, new RisingsSettingsForTimeInterval(timeInterval, risingsSettingsOnDay).getVisibilityIntervals());
    }

    /**
     * The rising time repeats every 23 h 56 min from the anchor and the setting time is three
     * hours later. isVisibleWhenRisen returns the flag given to the constructor.
     */
    public static class TestRisingsSettingsOnDay implements RisingsSettingsOnDay {
        private boolean visibleWhenRisen;
        /**
         * Sidereal days are counted from this instant. It is filled once in the static block, in
         * UT.
         */
        private static long JANUARY_1_2011;
        private static final long MILLISECONDS_PER_DAY = 86400000L;
        /**
         * 86160000 ms is 23 h 56 min, so each rising comes four minutes earlier by the clock than
         * the day before.
         */
        private static final long MILLISECONDS_PER_SIDEREAL_DAY	= 86160000L;

        static {
            Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
            calendar.set(2011, Calendar.JANUARY, 1, 0, 0, 0);
            // Calendar.getInstance keeps the current milliseconds, and set with six fields leaves
            // them alone, so they are cleared here to make the anchor exact.
            calendar.set(Calendar.MILLISECOND, 0);
            JANUARY_1_2011 = calendar.getTimeInMillis();
        }

        public TestRisingsSettingsOnDay(boolean visibleWhenRisen) {
            this.visibleWhenRisen = visibleWhenRisen;
        }

        @Override
        public RisingsSettings risingsSettings(final Date startTime) {
            // Gives the latest rising at or before startTime when startTime is at or after the
            // anchor. Example: for 2011-01-02 00:00 the elapsed time is 86400000, the remainder is
            // 240000 (4 min), and the result is 2011-01-01 23:56. Before the anchor the remainder
            // is negative, so the result is the next rising instead: for 2010-12-31 23:55 it is
            // 2011-01-01 00:00.
            long startOfSiderealDay = startTime.getTime() -(startTime.getTime() - JANUARY_1_2011) % MILLISECONDS_PER_SIDEREAL_DAY;
            // Events are collected over one solar day from startTime, and the end is inclusive.
            long endTime = startTime.getTime() + MILLISECONDS_PER_DAY;

            final List<Date> risingTimes = new ArrayList<Date>();
            final List<Date> settingTimes = new ArrayList<Date>();

            for(long risingTime = startOfSiderealDay; risingTime <= endTime; risingTime += MILLISECONDS_PER_SIDEREAL_DAY) {
                // startOfSiderealDay can lie before startTime, so earlier risings are dropped
                // here.
                if(risingTime >= startTime.getTime())
                    risingTimes.add(new Date(risingTime));
            }
            // the target sets three hours after it has risen
            for(long settingTime = startOfSiderealDay + 10800000L; settingTime <= endTime; settingTime += MILLISECONDS_PER_SIDEREAL_DAY) {
                // Each setting is filtered on its own. A setting whose rising came before
                // startTime is still kept: from 02:55, the rising at 00:00 is dropped but the
                // setting at 03:00 stays.
                if(settingTime >= startTime.getTime())
                    settingTimes.add(new Date(settingTime));
            }

            // Each call returns the same two list objects built above.
            return new RisingsSettings() {
                public List<Date> risingTimes() {
                    return risingTimes;
                }
                public List<Date> settingTimes() {
                    return settingTimes;
                }
            };
        }

        @Override
        public boolean isVisibleWhenRisen() {
            return visibleWhenRisen;
        }
    }
}
