/*
 * Checks the right ascension and declination from Sun.position against tabulated values for twelve
 * dates. JUnit builds one instance per row, and the constructor parses the sexagesimal strings
 * into angles.
 */
package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.Sun;

@RunWith(Parameterized.class)
public class SunPositionTest
{
    private Date   date;
    private double alpha;
    private double delta;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters()
    {
        // Each row is {date at 0:00, RA as "hh mm ss.s", declination as a signed "dd mm ss.s"}.
        return Arrays.asList(new Object[][]
        {
            {"1992-10-13 0:00", "13 13 31.40", "-07 47 06.0"},
            {"2009-02-15 0:00", "21 54 40.180", "-12 42 19.7"},
            {"2009-05-07 0:00", "02 56 26.920", "+16 47 34.0"},
            {"2009-08-01 0:00", "08 45 18.510", "+18 02 02.2"},
            {"2009-10-11 0:00", "13 05 41.860", "-06 59 19.5"},
            {"2009-12-25 0:00", "18 14 28.030", "-23 23 49.2"},
            {"2009-12-26 0:00", "18 18 54.280", "-23 22 03.1"},
            {"1980-01-01 0:00", "18 42 16.550", "-23 05 02.0"}, // JD2444239.5
            {"1984-10-12 0:00", "13 09 31.830", "-07 22 53.0"}, // JD2446000.5
            {"1990-06-07 0:00", "04 59 12.490", "+22 42 23.3"}, // JD2448048.5
            {"1998-03-25 0:00", "00 15 11.520", "+01 38 41.3"}, // JD2450897.5
            {"2005-09-20 0:00", "11 49 28.440", "+01 08 25.6"}  // JD2453629.5
        });
    }

    public SunPositionTest(String date, String alpha, String delta)
    {
        this.date  = ValueParser.parseDate(date);
        // Both strings are parsed into angles that are compared directly with getRAAngle and
        // getDecAngle, so they must use the same degree units.
        this.alpha = ValueParser.parseRightAscension(alpha);
        this.delta = ValueParser.parseDeclination(delta);
    }

    @Test
    public void testApparentPosition()
    {
        Position position = Sun.getInstance().position(date);

        // A tolerance of 0.01 degrees is 36 arcseconds, or 2.4 seconds of right ascension.
        Assert.assertEquals(alpha, position.getRAAngle(),  1.0e-2);
        Assert.assertEquals(delta, position.getDecAngle(), 1.0e-2);
    }
}
