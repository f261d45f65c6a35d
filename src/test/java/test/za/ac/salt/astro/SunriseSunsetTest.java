/*
 * End-to-end check of SunriseSunset at latitude −30, longitude 0, for five dates in 2005. Each
 * parameter row gives the date and the expected UT sunrise and sunset, and each computed time must
 * fall within a minute of its expected value.
 */
package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.SunriseSunset;
import za.ac.jaldelio.pipt.common.AstronomicalData;

@RunWith(Parameterized.class)
public class SunriseSunsetTest
{
    private Date   date;
    private double latitude;
    private double longitude;
    private Date   sunrise;
    private Date   sunset;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters()
    {
        // Each row is {date, latitude, longitude, time zone, sunrise, sunset}. The January row has
        // the longest day (5:03–19:05) and the June row the shortest (6:51–17:07), as expected in
        // the southern hemisphere.
        return Arrays.asList(new Object[][]
        {
            {"2005-01-02 0:00", -30,  0, AstronomicalData.UT, "2005-01-02 5:03", "2005-01-02 19:05"},
            {"2005-03-23 0:00", -30,  0, AstronomicalData.UT, "2005-03-23 6:05", "2005-03-23 18:07"},
            {"2005-06-07 0:00", -30,  0, AstronomicalData.UT, "2005-06-07 6:51", "2005-06-07 17:07"},
            {"2005-09-19 0:00", -30,  0, AstronomicalData.UT, "2005-09-19 5:53", "2005-09-19 17:55"},
            {"2005-10-13 0:00", -30,  0, AstronomicalData.UT, "2005-10-13 5:24", "2005-10-13 18:09"}
        });
    }

    /**
     * The timeZone argument is received but not stored.
     */
    public SunriseSunsetTest(String date, double latitude, double longitude, TimeZone timeZone, String sunrise, String sunset)
    {
        // All the dates are in UT so no need time zone information.
        this.date      = ValueParser.parseDate(date);
        this.latitude  = latitude;
        this.longitude = longitude;
        this.sunrise   = ValueParser.parseDate(sunrise);
        this.sunset    = ValueParser.parseDate(sunset);
    }

    @Test
    public void testSunriseSunset()
    {
        // Actually testing the object and classes is an end-to-end
        // test.
        SunriseSunset sunriseSunset = new SunriseSunset(longitude, latitude, date);

        // Need to get within a minute to be correct.
        Assert.assertEquals(sunrise.getTime(), sunriseSunset.getSunrise().getTime(), 60.0*1000.0);
        // The tolerance is 60 000 ms because getTime compares the instants in milliseconds.
        Assert.assertEquals(sunset.getTime(),  sunriseSunset.getSunset().getTime(),  60.0*1000.0);
    }
}
