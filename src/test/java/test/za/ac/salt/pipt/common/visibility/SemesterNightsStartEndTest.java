/*
 * Checks SemesterNights.semesterStart and semesterEnd against fixed dates. Per the rows, semester
 * 1 runs from 1 March 12:00 to 1 October 12:00 of the given year. Semester 2 runs from 1 October
 * 12:00 to 1 March 12:00 of the following year, so one semester's end equals the next one's start.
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

import za.ac.jaldelio.pipt.common.visibility.SemesterNights;

@RunWith(Parameterized.class)
public class SemesterNightsStartEndTest {
    private int year;
    private int semester;
    private Date semesterStart;
    private Date semesterEnd;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        return Arrays.asList(new Object[][]{
                {2011, 1, "2011-03-01 12:00", "2011-10-01 12:00"},
                {2011, 2, "2011-10-01 12:00", "2012-03-01 12:00"},
                {2012, 1, "2012-03-01 12:00", "2012-10-01 12:00"},
                {2012, 2, "2012-10-01 12:00", "2013-03-01 12:00"},
                {2013, 1, "2013-03-01 12:00", "2013-10-01 12:00"},
                {2013, 2, "2013-10-01 12:00", "2014-03-01 12:00"}
        });
    }

    /**
     * The boxed Integer parameters are unboxed into the int fields.
     */
    public SemesterNightsStartEndTest(Integer year, Integer semester, String semesterStart, String semesterEnd) {
        this.year = year;
        this.semester = semester;
        this.semesterStart = ValueParser.parseDate(semesterStart);
        this.semesterEnd = ValueParser.parseDate(semesterEnd);
    }

    @Test
    public void testSemesterStart() throws Exception {
        // assertEquals on Date compares exact milliseconds, so the computed start must match the
        // parsed string with no tolerance.
        Assert.assertEquals(semesterStart, SemesterNights.semesterStart(year, semester));
    }

    @Test
    public void testSemesterEnd() throws Exception {
        Assert.assertEquals(semesterEnd, SemesterNights.semesterEnd(year, semester));
    }
}
