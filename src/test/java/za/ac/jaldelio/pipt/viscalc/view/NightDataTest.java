package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

/**
 * Twilight times for a night, the track length left between the twilights and the coordinate
 * conversions behind the airmass and sun/moon positions.
 */
public class NightDataTest {

    // 1 March 2024, 12:00 UT
    private static final Date NIGHT = new Date(1709294400000L);

    @Test
    public void testTwilightLiesBetweenSunsetAndSunrise() {
        AstronomicalTwilightForNight twilight = new AstronomicalTwilightForNight(NIGHT);
        SunriseSunsetForNight sun = new SunriseSunsetForNight(NIGHT);
        Assert.assertTrue(sun.getSunset().before(twilight.getEveningTwilight()));
        Assert.assertTrue(twilight.getEveningTwilight().before(twilight.getMorningTwilight()));
        Assert.assertTrue(twilight.getMorningTwilight().before(sun.getSunrise()));
        // astronomical twilight ends well over an hour after sunset
        long dusk = twilight.getEveningTwilight().getTime() - sun.getSunset().getTime();
        // Between one and two hours, in milliseconds.
        Assert.assertTrue(dusk > 3600000L && dusk < 7200000L);
    }

    @Test
    public void testTrackLengthOutsideTwilight() {
        AstronomicalTwilightForNight twilight = new AstronomicalTwilightForNight(NIGHT);
        long evening = twilight.getEveningTwilight().getTime();
        long morning = twilight.getMorningTwilight().getTime();
        // starts 10 minutes before the end of evening twilight
        Assert.assertEquals(1200, CreateNightData.trackLengthOutsideTwilight(new Date(evening - 600000L), 1800, twilight), 1e-6);
        // lies wholly in the dark time
        Assert.assertEquals(1800, CreateNightData.trackLengthOutsideTwilight(new Date(evening + 600000L), 1800, twilight), 1e-6);
        // runs into morning twilight
        Assert.assertEquals(300, CreateNightData.trackLengthOutsideTwilight(new Date(morning - 300000L), 1800, twilight), 1e-6);
        // ends before evening twilight is over
        Assert.assertEquals(0, CreateNightData.trackLengthOutsideTwilight(new Date(evening - 3600000L), 1800, twilight), 1e-6);
    }

    @Test
    public void testConversions() {
        // GSTtoLST is the inverse of LSTtoGST
        Assert.assertEquals(5.2, new LSTtoGST().GST(new GSTtoLST().LST(5.2, 20.81), 20.81), 1e-9);
        // The longitude is in degrees and counts as hours / 15: 1.0 + (-30 / 15) = -1.0, which
        // wraps to 23.0.
        Assert.assertEquals(23.0, new GSTtoLST().LST(1.0, -30.0), 1e-9);
        // a target on the meridian culminates at 90 degrees minus its distance from the zenith
        Assert.assertEquals(90 - 27.62, new EquatorialToHorizon(0, -60, -32.38).getAltitude(), 1e-9);
        // Twelve hours from the meridian, a declination of 60 at that latitude lies the same 62.38
        // degrees below the horizon.
        Assert.assertEquals(-(90 - 27.62), new EquatorialToHorizon(12, 60, -32.38).getAltitude(), 1e-6);
        // day numbers count leap days from March on
        Assert.assertEquals(1, new DateToDayNumber().dayNumber(2023, 1, 1));
        // 31 days of January and 28 of February make 1 March 2023 day 60. The leap day of 2024
        // moves it to 61 and gives 366 days in that year.
        Assert.assertEquals(60, new DateToDayNumber().dayNumber(2023, 3, 1));
        Assert.assertEquals(61, new DateToDayNumber().dayNumber(2024, 3, 1));
        Assert.assertEquals(366, new DateToDayNumber().dayNumber(2024, 12, 31));
        // an ecliptic longitude of 90 degrees lies at RA 6h and a declination of the obliquity
        EclipticToEquatorial e = new EclipticToEquatorial();
        // Day 1.5 is noon on 1 January 2000. Alpha comes back in degrees, so 90 is 6h, and delta
        // equals the obliquity of that epoch.
        e.equatorial(2000, 1, 1.5, 90, 0);
        Assert.assertEquals(90, e.getAlpha(), 1e-9);
        Assert.assertEquals(23.4393, e.getDelta(), 1e-3);
        e.equatorial(2000, 1, 1.5, 270, 0);
        Assert.assertEquals(270, e.getAlpha(), 1e-9);
        Assert.assertEquals(-23.4393, e.getDelta(), 1e-3);
    }
}
