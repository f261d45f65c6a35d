/*
 * Parameterized test of TimeOfDate.getTime: JUnit passes each parameter row to the constructor,
 * which parses the date string, and the test compares the resulting hour of day in the given time
 * zone to within 0.00001 hours.
 */
package test.za.ac.salt.pipt.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.TimeOfDate;

@RunWith(value = Parameterized.class) public class TimeOfDateTest {

    private Date date;
    private TimeZone timeZone;
    private double time;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // The expected values are the clock time in the string shifted by the zone's offset and
        // wrapped into 0 to 24 hours; for example 23:15 with SAST's two hours gives 25.25, which
        // wraps to 1.25, and 03:20:20 with EST's minus five gives -1.66, which wraps to 22.3389.
        return Arrays.asList(new Object[][]{
                {"2008-01-09 17:30", AstronomicalData.UT, 17.5},
                {"2011-08-12 20:17:43", AstronomicalData.SAST, 22.2952777778},
                {"2013-04-17 23:15", AstronomicalData.SAST, 1.25},
                {"2011-07-07 09:00", new SimpleTimeZone(-5 * 3600000, "EST"), 4.0},
                {"2005-12-16 03:20:20", new SimpleTimeZone(-5 * 3600000, "EST"), 22.338888889}
        });
    }

    public TimeOfDateTest(String date, TimeZone timeZone, Double time) {
        this.date = ValueParser.parseDate(date);
        this.timeZone = timeZone;
        this.time = time;
    }

    @Test
    public void testGetTime() throws Exception {
        Assert.assertEquals(time, TimeOfDate.getTime(date, timeZone), 0.00001);
    }

}
