/*
 * Parameterized test of RisingsSettingsForTimeInterval.visibilityMeasure. Each row gives an
 * interval and a flag passed to the TestRisingsSettingsOnDay stub from
 * RisingsSettingsForTimeIntervalTest. It also gives a query time and the expected measure. The
 * constructor parses the strings, and testIsVisible builds the object and compares the measure
 * exactly. The rows show the measure crossing zero at 23:56:00 and at 02:56:00, changing by one
 * per second on either side. It is negative for times before the interval. main and dt are helpers
 * for working out millisecond differences by hand and are not run by JUnit.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.visibility.RisingsSettingsForTimeInterval;
import za.ac.jaldelio.pipt.viscalc.view.RisingsSettingsOnDay;

@RunWith(Parameterized.class)
public class RisingsSettingsForTimeIntervalIsVisibleTest {

    private Interval<Date> interval;
    private boolean visibleWhenRisen;
    private Date t;
    private long visibilityMeasure;

    // dates in parsable format to be used as input
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Columns are from, to, visibleWhenRisen, query time and expected measure. Expected values
        // are written as minutes times 60, so 57 * 60L is 3420. The 01:26 rows show a peak:
        // 89*60+59 one second before and after, and 90*60 = 5400 exactly at 01:26:00. Flipping the
        // flag at 01:14 turns 3420 into -6360.
        return Arrays.asList(new Object[][] {

            { "2011-01-01 00:17", "2011-01-03 12:43", true, "2011-01-01 01:14", 57 * 60L },
            { "2011-01-01 00:17", "2011-01-03 12:43", false, "2011-01-01 01:14", -106 * 60L },

            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-01 23:55:59", -1L },
            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-01 23:56:00", 0L },
            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-01 23:56:01", 1L },
            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-02 02:55:59", 1L },
            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-02 02:56:00", 0L },
            { "2011-01-01 00:00", "2011-01-03 12:43", true, "2011-01-02 02:56:01", -1L },

            { "2011-01-01 00:00", "2011-01-01 12:43", true, "2011-01-01 02:56", 240L },
            { "2011-01-01 00:00", "2011-01-01 12:43", true, "2011-01-01 03:00:01", -1L },

            // query time just before the start of the interval
            { "2011-01-01 00:05:01", "2011-01-01 12:43", true, "2011-01-01 00:05:00", -1L },

            // short interval (5 minutes)
            { "2011-01-01 00:05:01", "2011-01-01 00:10:00", true, "2010-01-01 00:10:01", -1L },

            { "2011-01-01 07:00:00", "2011-01-01 08:00:00", true, "2011-01-01 07:30:00", -1L },

            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-02 01:25:59", 89*60+59L },
            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-02 01:26:00", 90*60L },
            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-02 01:26:01", 89*60+59L },

            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-01 13:27:59", -628*60L+1 },
            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-01 13:28:00", -628*60L },
            { "2011-01-01 00:00:00", "2011-01-03 12:00:00", true, "2011-01-01 13:28:01", -628*60L+1 },

        } );
    }

    /**
     * Parameters arrive boxed from the Object arrays, which is why Boolean and Long are used; a
     * row's literal must be a long (hence the L suffix) to match.
     */
    public RisingsSettingsForTimeIntervalIsVisibleTest(String from,
            String to, Boolean visibleWhenRisen, String t, Long visibilityMeasure) {
        interval = new Interval<Date>(ValueParser.parseDate(from), ValueParser.parseDate(to));
        this.visibleWhenRisen = visibleWhenRisen;
        this.t = ValueParser.parseDate(t);
        this.visibilityMeasure = visibilityMeasure;
    }

    @Test
    public void testIsVisible() throws Exception {
        // The stub receives visibleWhenRisen, and 467 and 468 show that this flag alone changes
        // the measure for the same interval and time.
        RisingsSettingsOnDay risingsSettingsOnDay = new RisingsSettingsForTimeIntervalTest.TestRisingsSettingsOnDay(visibleWhenRisen);
        RisingsSettingsForTimeInterval risingsSettingsForTimeInterval = new RisingsSettingsForTimeInterval(interval, risingsSettingsOnDay);
        // The long expected value widens to double; with a 0.0001 tolerance the measure must match
        // the row exactly.
        Assert.assertEquals(visibilityMeasure, risingsSettingsForTimeInterval.visibilityMeasure(t), 0.0001);
    }

    public static void main(String[] argv) {
        // Prints the milliseconds from the first date to the second.
        System.out.println(dt("2010-12-31 00:10:01", "2011-01-01 00:05:01"));
    }

    /**
     * Returns s2 minus s1 in milliseconds, which is negative when s2 is the earlier date.
     */
    public static long dt(String s1, String s2) {
        return ValueParser.parseDate(s2).getTime() - ValueParser.parseDate(s1).getTime();
    }

}
