/*
 * Checks Sun.R, the Sun's distance, against tabulated values for five dates, with one
 * parameterized instance per row.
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

import za.ac.jaldelio.astro.Sun;

@RunWith(Parameterized.class)
public class SunDistanceTest
{
    private Date   date;
    private double R;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters()
    {
        // Each row is {date at 0:00, expected R}, and the trailing comment gives the Julian day of
        // that midnight.
        return Arrays.asList(new Object[][]
        {
            {"1980-01-01 0:00", 0.9832763}, // JD2444239.5
            {"1984-10-12 0:00", 0.9978926}, // JD2446000.5
            {"1990-06-07 0:00", 1.0147967}, // JD2448048.5
            {"1998-03-25 0:00", 0.9971740}, // JD2450897.5
            {"2005-09-20 0:00", 1.0042582}  // JD2453629.5
        });
    }

    public SunDistanceTest(String date, Double R)
    {
        this.date = ValueParser.parseDate(date);
        this.R    = R;
    }

    @Test
    public void testDistance()
    {
        // R must agree to within 1e-4 in the table's unit.
        Assert.assertEquals(R, Sun.getInstance().R(date), 1.0e-4);
    }
}
