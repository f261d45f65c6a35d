package test.za.ac.salt.pipt.common.visibility;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.AstronomicalTwilight;
import za.ac.jaldelio.astro.DarkTimeCalculator;
import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.astro.SaltVisibilityWindows;
import za.ac.jaldelio.pipt.common.visibility.MoonIlluminatedFractionTimeIntervalConstraint;
import za.ac.jaldelio.pipt.common.visibility.SemesterNights;
import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 * Visibility of a target at SALT: its visibility windows, the nights with their twilights and the
 * moon conditions.
 */
public class SaltVisibilityJobTest {

    /**
     * RightAscension takes 90.0 here while the windows are compared with 6.0, so the window bounds
     * are hours on the same scale as the 6 h right ascension, and 6.0 is the meridian crossing.
     */
    @Test
    public void testWindowsOfTargetWithTwoTracks() {
        // RA 6 h, Dec -50: the target crosses the annulus twice, east and west of the meridian
        SaltVisibilityWindows windows = new SaltVisibilityWindows(new RightAscension(90.0), new Declination(-50.0));
        // The two tracks must be strictly ordered: east start, east end, the meridian at 6 h, west
        // start, west end.
        Assert.assertTrue(windows.getEastStart() < windows.getEastEnd());
        Assert.assertTrue(windows.getEastEnd() < 6.0 && windows.getWestStart() > 6.0);
        Assert.assertTrue(windows.getWestStart() < windows.getWestEnd());
        // the tracks are symmetric about the meridian
        Assert.assertEquals(6.0 - windows.getEastStart(), windows.getWestEnd() - 6.0, 1e-9);
        // Both pairs of bounds must lie the same distance from 6 h. Moving one bound alone breaks
        // the symmetry within 1e-9 h.
        Assert.assertEquals(6.0 - windows.getEastEnd(), windows.getWestStart() - 6.0, 1e-9);
    }

    @Test
    public void testSingleTrackAndInvisibleTarget() {
        // a target culminating in the annulus has a single track, reported as east start and west end
        SaltVisibilityWindows windows = new SaltVisibilityWindows(new RightAscension(0.0), new Declination(-70.0));
        Assert.assertNotNull(windows.getEastStart());
        Assert.assertNull(windows.getEastEnd());
        Assert.assertNull(windows.getWestStart());
        Assert.assertNotNull(windows.getWestEnd());

        // a northern target never reaches the annulus
        TrackingModelImpl model = new TrackingModelImpl();
        // Declination +40 is out of the tracker's reach, so both tracks are null rather than an
        // exception being thrown.
        Assert.assertNull(model.eastTrack(40.0));
        Assert.assertNull(model.westTrack(40.0));
        // The length and maximum for an unreachable target are exactly zero, with no tolerance.
        Assert.assertEquals(0.0, model.trackLength(40.0, 0.0), 0.0);
        Assert.assertEquals(0.0, model.maximumTrackLength(40.0), 0.0);
    }

    @Test
    public void testTrackLength() {
        TrackingModelImpl model = new TrackingModelImpl();
        // Declination -50 has two tracks, so eastTrack is not null here.
        TrackHA east = model.eastTrack(-50.0);
        // a track can start within the east track, and is limited by the tracker's reach
        double length = model.trackLength(-50.0, east.getStartHA() + 0.1);
        Assert.assertTrue(length > 0);
        Assert.assertTrue(length <= model.maximumTrackLength(-50.0));
        // The east track's span in hours times 3600 gives seconds. Starting 0.1 h late, a track
        // can't cover the whole span.
        Assert.assertTrue(length < (east.getEndHA() - east.getStartHA()) * 3600);
        // between the tracks (near the meridian) the target can't be tracked
        Assert.assertEquals(0.0, model.trackLength(-50.0, 0.0), 0.0);
        // at a declination of -43 degrees the longest track lasts about an hour and a quarter
        Assert.assertEquals(4500, model.maximumTrackLength(-43.0), 500);
    }

    @Test
    public void testIntervalIntersection() {
        Interval<Double> a = new Interval<Double>(1.0, 5.0);
        Assert.assertEquals(new Interval<Double>(3.0, 5.0), a.intersection(new Interval<Double>(3.0, 8.0)));
        Assert.assertEquals(new Interval<Double>(2.0, 4.0), a.intersection(new Interval<Double>(2.0, 4.0)));
        // touching or separate intervals have no overlap
        Assert.assertNull(a.intersection(new Interval<Double>(5.0, 6.0)));
        Assert.assertNull(a.intersection(new Interval<Double>(7.0, 9.0)));
    }

    /**
     * Declinations must lie within -90 to +90. Anything outside throws.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testIllegalDeclination() {
        new TrackingModelImpl().eastTrack(-91.0);
    }

    @Test
    public void testSemesterNightsAreTwilightToTwilight() {
        // Semester 2 of 2012 runs from 1 October 2012 to 28 February 2013: 31 + 30 + 31 + 31 + 28
        // = 151 nights.
        IntervalList<Date> nights = SemesterNights.semesterNights(2012, 2);
        // one night per day from 1 October to 28 February
        Assert.assertEquals(151, nights.size());
        Interval<Date> first = nights.getIntervals().get(0);
        AstronomicalTwilight twilight = new AstronomicalTwilight(SaltData.getLon(), SaltData.getLat(),
                SemesterNights.semesterStart(2012, 2));
        // Exact equality holds because both sides come from AstronomicalTwilight with the same
        // longitude, latitude and date.
        Assert.assertEquals(twilight.getEveningTwilight(), first.getFrom());
        Assert.assertEquals(twilight.getMorningTwilight(), first.getTo());
    }

    @Test
    public void testDarkTimeCoversTheNight() {
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        // clear() zeroes every field, including the milliseconds, so noon is exact.
        calendar.clear();
        calendar.set(2011, Calendar.SEPTEMBER, 18, 12, 0, 0);
        Date noon = calendar.getTime();
        Map<DarkTimeCalculator.MoonBrightness, Long> night =
                new DarkTimeCalculator(SaltData.getLon(), SaltData.getLat()).parseNight(noon);
        long sum = 0;
        for (long t : night.values()) {
            sum += t;
        }
        AstronomicalTwilight twilight = new AstronomicalTwilight(SaltData.getLon(), SaltData.getLat(), noon);
        // The categories must cover the night from evening to morning twilight with no gap or
        // overlap. Their sum has to match exactly.
        Assert.assertEquals(twilight.getMorningTwilight().getTime() - twilight.getEveningTwilight().getTime(), sum);
    }

    @Test
    public void testMoonConstraintKeepsMoonlessTimeAtFullMoon() {
        // full moon on 19 January 2011: with a maximum illuminated fraction of 0.25 only the time
        // when the moon is below the horizon remains
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        calendar.clear();
        calendar.set(2011, Calendar.JANUARY, 19, 0, 0, 0);
        Date from = calendar.getTime();
        // This is one day after midnight UT: 24 * 3600 * 1000 = 86,400,000 ms.
        Date to = new Date(from.getTime() + 24 * 3600 * 1000L);
        IntervalList<Date> constrained = new MoonIlluminatedFractionTimeIntervalConstraint(0.25)
                .applyTo(new IntervalList<Date>(new Interval<Date>(from, to)));
        long allowed = 0;
        for (Interval<Date> interval : constrained.getIntervals()) {
            allowed += interval.getTo().getTime() - interval.getFrom().getTime();
        }
        Assert.assertTrue(allowed > 0);
        // Some moonless time must remain, but strictly less than the whole day.
        Assert.assertTrue(allowed < 24 * 3600 * 1000L);
        // with no limit on the moon's brightness the whole day is allowed
        IntervalList<Date> unconstrained = new MoonIlluminatedFractionTimeIntervalConstraint(1.0)
                .applyTo(new IntervalList<Date>(new Interval<Date>(from, to)));
        // A maximum fraction of 1.0 leaves the input list unchanged.
        Assert.assertEquals(new IntervalList<Date>(new Interval<Date>(from, to)), unconstrained);
    }
}
