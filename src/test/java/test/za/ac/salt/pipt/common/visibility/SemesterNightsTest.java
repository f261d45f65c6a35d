/*
 * Checks the first and last night returned by SemesterNights.semesterNights for semesters 2011-1
 * and 2011-2. Each night's start and end must lie within one minute of fixed UT clock times.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Calendar;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.SemesterNights;

public class SemesterNightsTest {
    private static final long MILLISECONDS_IN_MINUTE = 60 * 1000L;

    @Test
    public void testSemesterNights() throws Exception {
        IntervalList<Date> nights = SemesterNights.semesterNights(2011, 1);

        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        calendar.set(2011, Calendar.MARCH, 1, 18, 37, 0);
        // Milliseconds are cleared once and stay zero, because the later set calls with six fields
        // do not touch them.
        calendar.set(Calendar.MILLISECOND, 0);
        Interval<Date> night = nights.getIntervals().get(0);
        long diff = night.getFrom().getTime() - calendar.getTimeInMillis();
        // The tolerance is strictly less than one minute in either direction.
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);

        // A night starts in the evening and ends after midnight, so its end falls on the next
        // calendar day: here 18:37 on 1 March to 03:02 on 2 March.
        calendar.set(2011, Calendar.MARCH, 2, 3, 2, 0);
        diff = night.getTo().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);

        nights = SemesterNights.semesterNights(2011, 1);
        // The last night of semester 1 starts on 30 September and ends at 02:52 on 1 October,
        // before the semester end at 12:00 that day.
        night = nights.getIntervals().get(nights.size() - 1);

        calendar.set(2011, Calendar.SEPTEMBER, 30, 18, 1, 0);
        diff = night.getFrom().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);
        calendar.set(2011, Calendar.OCTOBER, 1, 2, 52, 0);
        diff = night.getTo().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);




        nights = SemesterNights.semesterNights(2011, 2);
        night = nights.getIntervals().get(0);
        calendar.set(2011, Calendar.OCTOBER, 1, 18, 1, 0);
        diff = night.getFrom().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);
        calendar.set(2011, Calendar.OCTOBER, 2, 2, 51, 0);
        diff = night.getTo().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);

        nights = SemesterNights.semesterNights(2011, 2);
        night = nights.getIntervals().get(nights.size() - 1);

        // 2012 is a leap year, so the last night of semester 2 starts on 29 February.
        calendar.set(2012, Calendar.FEBRUARY, 29, 18, 37, 0);
        diff = night.getFrom().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);
        calendar.set(2012, Calendar.MARCH, 1, 3, 2, 0);
        diff = night.getTo().getTime() - calendar.getTimeInMillis();
        Assert.assertTrue(Math.abs(diff) < MILLISECONDS_IN_MINUTE);
    }
}
