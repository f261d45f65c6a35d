package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.AstronomicalTwilight;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;

/**
 * The semesters and their nights. Semester 1 of a year runs from 1 March to 1 October (noon UT),
 * semester 2 from 1 October to 1 March of the following year. A night runs from the evening to
 * the morning astronomical twilight at SALT.
 */
public class SemesterNights
{
    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    /**
     * Returns the start (noon UT) of the given semester.
     *
     * @throws IllegalArgumentException if the semester is neither 1 nor 2
     */
    public static Date semesterStart(int year, int semester)
    {
        checkSemester(semester);
        return semester == 1 ? noon(year, Calendar.MARCH) : noon(year, Calendar.OCTOBER);
    }

    /**
     * Returns the end (noon UT) of the given semester.
     *
     * @throws IllegalArgumentException if the semester is neither 1 nor 2
     */
    public static Date semesterEnd(int year, int semester)
    {
        checkSemester(semester);
        // Semester 2 ends in the following year.
        return semester == 1 ? noon(year, Calendar.OCTOBER) : noon(year + 1, Calendar.MARCH);
    }

    /**
     * Returns the nights (from evening to morning astronomical twilight) of the given semester.
     */
    public static IntervalList<Date> semesterNights(int year, int semester)
    {
        long end = semesterEnd(year, semester).getTime();
        List<Interval<Date>> nights = new ArrayList<Interval<Date>>();
        // Steps from noon to noon with the end excluded, so each noon gives at most one night
        // starting that evening. Semester 1 spans 214 days, so it has at most 214 nights.
        for (long t = semesterStart(year, semester).getTime(); t < end; t += MILLISECONDS_PER_DAY) {
            AstronomicalTwilight twilight = new AstronomicalTwilight(SaltData.getLon(), SaltData.getLat(), new Date(t));
            // Days without both twilights, or where the evening twilight isn't before the morning
            // one, add no night.
            if (twilight.getEveningTwilight() != null && twilight.getMorningTwilight() != null
                    && twilight.getEveningTwilight().before(twilight.getMorningTwilight())) {
                nights.add(new Interval<Date>(twilight.getEveningTwilight(), twilight.getMorningTwilight()));
            }
        }
        return new IntervalList<Date>(nights);
    }

    private static void checkSemester(int semester)
    {
        if (semester != 1 && semester != 2) {
            throw new IllegalArgumentException("The semester must be 1 or 2: " + semester);
        }
    }

    /**
     * month is a zero-based Calendar constant such as Calendar.MARCH, not 3.
     */
    private static Date noon(int year, int month)
    {
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        // clear() resets every field, including milliseconds, which set(...) leaves alone, so the
        // result is exactly 12:00:00.000 UT.
        calendar.clear();
        calendar.set(year, month, 1, 12, 0, 0);
        return calendar.getTime();
    }
}
