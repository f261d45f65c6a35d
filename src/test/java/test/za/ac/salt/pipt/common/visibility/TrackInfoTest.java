/*
 * Tests TrackInfo's hour-angle and time-based track calculations against two tracking models. One
 * is a private stub with fixed east and west hour-angle windows, used by testHATracks and
 * testTracks, so their expected values follow from the stub's arithmetic. The other is the
 * production TrackingModelImpl, always written with its full package because the stub shadows its
 * simple name; the start-interval and maximum-length tests use it. testMovingTargetTracks feeds
 * TrackInfo a private TargetPosition backed by an ephemeris resource and only prints the tracks.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackInfo;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;

/**
 * Test class for TrackInfo.
 */
public class TrackInfoTest {

	/** 
	 * Test method for {@link TrackInfo#haTrackIntervals(double, double)}.
	 */
	@Test
	public void testHATracks() {
		// 5385.255658... is 5400 / 1.00273790935, the stub's full 1.5-hour track length, and
		// 3590.17... is 3600 / 1.00273790935. With either minimum, the whole east window 8–11.5
		// and the whole west window 12.5–16 are expected.
		testHATracks(5385.255658181325, intervalList(i(8.0, 11.5), i(12.5, 16.0)));
		testHATracks(3590.17043878755, intervalList(i(8.0, 11.5), i(12.5, 16.0)));
	}
	
	private void testHATracks(final double minimumTrackLengthUT, IntervalList<Double> expectedIntervalList) {
		
		List<Interval<Double>> expectedIntervals = expectedIntervalList.getIntervals();
		
		final TrackingModel trackingModel = new TrackingModelImpl();

		TrackInfo trackInfo = new TrackInfo(trackingModel, 1.0);
		IntervalList<Double> haTracks = trackInfo.haTrackIntervals(0.0, minimumTrackLengthUT);
		List<Interval<Double>> haIntervals = haTracks.getIntervals();
		
		Assert.assertEquals(expectedIntervals.size(), haIntervals.size());
		
		for (int i = 0; i < expectedIntervals.size(); i++) {
			final double expectedStartHA = expectedIntervals.get(i).getFrom();
			final double expectedEndHA = expectedIntervals.get(i).getTo();
			final double startHA = haIntervals.get(i).getFrom();
			final double endHA = haIntervals.get(i).getTo();
			
			// The tolerance is 1/300 of an hour, which is 12 s.
			Assert.assertEquals(expectedStartHA, startHA, 0.0033333333333333335);
			Assert.assertEquals(expectedEndHA, endHA, 0.0033333333333333335);
		}
	}
	
	/**
	 * Test the HA track starts for a range of declinations and minimum track 
	 * lengths. 
	 */
	@Test
	public void testHATrackStarts() {
		double dec;
		
		// For each declination the first, largest minimum length expects no start intervals, and
		// shorter minimums expect one or two. The counts do not change steadily: at -70°17'08"
		// they go 0, 1, 2, 1, 1 as the length falls from 10700 to 6000.
		dec = ValueParser.parseDeclination( "-3 45 41");
		testHATrackStarts(dec, 4250, 0);
		testHATrackStarts(dec, 4000, 2);
		testHATrackStarts(dec, 1400, 2);

		dec = ValueParser.parseDeclination( "9 45 00");
		testHATrackStarts(dec, 3350, 0);
		testHATrackStarts(dec, 3275, 2);
		testHATrackStarts(dec, 3268, 2);
		testHATrackStarts(dec, 2000, 1);

		dec = ValueParser.parseDeclination( "-20 15 33");
		testHATrackStarts(dec, 3750, 0);
		testHATrackStarts(dec, 3700, 2);
		testHATrackStarts(dec, 1750, 2);

		dec = ValueParser.parseDeclination( "-70 17 08");
		testHATrackStarts(dec, 10700, 0);
		testHATrackStarts(dec, 10621, 1);
		testHATrackStarts(dec, 9770, 2);
		testHATrackStarts(dec, 9600, 1);
		testHATrackStarts(dec, 6000, 1);

		// HA specific tests
		testHATrackStarts(dec, 10621, 
				Arrays.asList(
						Arrays.asList(-2.6327843965639937, -2.63195106323066) 
				));
		testHATrackStarts(dec, 9770, 
				Arrays.asList(
						Arrays.asList(-2.6327843965639937, -1.4286177298971388), 
						Arrays.asList(-1.3450066187860146, -0.02361772989700936) 
				));
	}
	
	private void testHATrackStarts(double dec, double minimumTrackLength, int expectedIntervalCount) {
		TrackingModel trackingModel = 
				new za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl();
		TrackInfo trackInfo = new TrackInfo(trackingModel, 1);
		
		IntervalList<Double> intervals = 
				trackInfo.haTrackStartIntervals(dec, minimumTrackLength);
		
		Assert.assertEquals(expectedIntervalCount, intervals.size());
	}
	
	private void testHATrackStarts(double dec, double minimumTrackLength, 
			List<List<Double>> expectedIntervals) {
		TrackingModel trackingModel = 
				new za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl();
		TrackInfo trackInfo = new TrackInfo(trackingModel, 1);
		
		List<Interval<Double>> intervals = 
				trackInfo.haTrackStartIntervals(dec, minimumTrackLength).
				getIntervals();
		Assert.assertEquals(expectedIntervals.size(), intervals.size());
		// The size assertion above guarantees that expectedIntervals.get(i) exists; each inner
		// list is {start HA, end HA}.
		for (int i = 0; i < intervals.size(); i++) {
			List<Double> expectedInterval = expectedIntervals.get(i);
			Interval<Double> interval = intervals.get(i);
			
			Assert.assertEquals("Start HAs differ.", 
					expectedInterval.get(0), interval.getFrom(), 1e-4);
			Assert.assertEquals("End HAs differ.", 
					expectedInterval.get(1), interval.getTo(), 1e-4);
		}
	}
	
	/** 
	 * Test method for {@link TrackInfo#tracksForNonMovingTarget(double, double, double, Interval) tracksForNonMovingTarget}.
	 */
	@Test
	public void testTracks() {
		// First some test data
		Date date = ValueParser.parseDate("2012-03-15 9:55:00");
		// Setting RA to the local sidereal time at 09:55 on 15 March 2012 puts the target on the
		// meridian at that moment, so the expected track times below are offsets from it.
		double lst = GreenwichSiderealTime.siderealTime(date) + SaltData.getLon();
		final double ra = lst;
		
		new TargetPosition() {

			@Override
			public Position position(Date t) {
				return new Position(ra, -54, ValueParser.parseDate("2000-01-01 00:00:00"));
			}

			@Override
			public boolean isSidereal() {
				return true;
			}
			
		};
		
		
		Date startDate = ValueParser.parseDate("2012-03-15 6:00:00");
		Date endDate = ValueParser.parseDate("2012-03-17 6:00:00");
		
		Interval<Date> interval = new Interval<Date>(startDate, endDate); 
		TrackInfo trackInfo = new TrackInfo(new TrackingModelImpl(), 1.0);
		List<Interval<Date>> nonMovingTracks = trackInfo.tracksForNonMovingTarget(ra, -54, 3600, interval).getIntervals(); 
		Assert.assertEquals(4, nonMovingTracks.size());
		
		long[] start = new long[4];
		long[] end = new long[4];
		// Each offset is a stub window edge in hours times 3,600,000 / 1.00273790935. For example,
		// HA 8 gives about 28,721,364 ms (7 h 58.7 min), so the first track runs from about 17:54
		// to 21:23 and the second from about 22:23 to 01:52. Tracks 2 and 3 repeat these one
		// sidereal day later, and every boundary is allowed a 2-minute tolerance.
		start[0] = Math.round(date.getTime() + 2.87213635103004E07);
		end[0] = Math.round(date.getTime() + 4.128696004605683E07);
		start[1] = Math.round(date.getTime() + 4.487713048484438E07);
		end[1] = Math.round(date.getTime() + 5.74427270206008E07);
		start[2] = start[0] + AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
		end[2] = end[0] + AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
		start[3] = start[1] + AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
		end[3] = end[1] + AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY;
		
		for (int i = 0; i < 4; i++) {
			Assert.assertEquals(start[i], nonMovingTracks.get(i).getFrom().getTime(), 2 * 1000 * 60);
			Assert.assertEquals(end[i], nonMovingTracks.get(i).getTo().getTime(), 2 * 1000 * 60);
		}
		
		// Starting the window at 00:00 adds one expected track. The stub places the previous day's
		// west track from about 22:27 on 14 March to 01:56 on 15 March, partly inside this window.
		startDate = ValueParser.parseDate("2012-03-15 0:00:00");
		endDate = ValueParser.parseDate("2012-03-17 6:00:00");
		
		interval = new Interval<Date>(startDate, endDate); 
		nonMovingTracks = trackInfo.tracksForNonMovingTarget(ra, -54, 3600, interval).getIntervals(); 
		Assert.assertEquals(5, nonMovingTracks.size());
		
		// The fourth track starts about 22:19 on 16 March and runs past this 23:40 end, yet it is
		// still expected.
		startDate = ValueParser.parseDate("2012-03-15 6:00:00");
		endDate = ValueParser.parseDate("2012-03-16 23:40:00");
		
		interval = new Interval<Date>(startDate, endDate); 
		nonMovingTracks = trackInfo.tracksForNonMovingTarget(ra, -54, 3600, interval).getIntervals(); 
		Assert.assertEquals(4, nonMovingTracks.size());
		
		// With the window ending at 23:00, only about 41 minutes of the fourth track fall inside
		// it, and three tracks are expected.
		startDate = ValueParser.parseDate("2012-03-15 6:00:00");
		endDate = ValueParser.parseDate("2012-03-16 23:00:00");
		
		interval = new Interval<Date>(startDate, endDate); 
		nonMovingTracks = trackInfo.tracksForNonMovingTarget(ra, -54, 3600, interval).getIntervals(); 
		Assert.assertEquals(3, nonMovingTracks.size());
		
		
		
	}
	
	
	/** 
	 * Test method for {@link TrackInfo#tracksForMovingTarget(TargetPosition, double, Interval) tracksForMovingTarget}.
	 */
	@Test
	public void testMovingTargetTracks() {
		// d1 is 1992-03-07 12:00 plus 55,349,568 ms (about 15 h 22.5 min), and P is about 3 h 37
		// min. The printed phase is the fractional part of (d2 - d1) / P, which lies in [0, 1);
		// nothing else in the test uses it.
		long d1 = ValueParser.parseDate("1992-03-07 12:00:00").getTime();
		d1 = (long) (d1 + 5.5349568E07);
		long d2 = ValueParser.parseDate("2012-05-01 05:25:24").getTime();
		double P = 1.302545016E07;
		double diff = d2 - d1;
		System.out.println((d1 / 1000) + " " + (d2 / 1000) + " " + P + " " +"PHASE: " + (diff - P * Math.floor(diff / P)) / P);
		
		TargetPosition position = new TrackInfoTargetPosition();
		TrackInfo trackInfo = new TrackInfo(new za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl(), 1.0);
		
		Date start = ValueParser.parseDate("2012-07-23 0:00:00");
		Date end = ValueParser.parseDate("2012-07-26 0:00:00");
		
		
		Interval<Date> interval = new Interval<Date>(start, end); 
		// The tracks from the ephemeris-backed position are only printed; nothing is asserted.
		IntervalList<Date> tracks = trackInfo.tracksForMovingTarget(position, 917, interval);
		for (Interval<Date> ti: tracks.getIntervals()) {
			System.out.println(ti);
		}
	}
		
	
	/**
	 * Test the method of the TrackInfo class which computes maximum tracks
	 * from the model TrackHA data.
	 */
	@Test
	public void testMaximumTrackLength() {
		// Each tabulated length must match the production model within 5% of itself (±530.1 at
		// -70°). HashMap iteration means the lines are printed in no fixed order.
		TrackingModel model = 
				new za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl();
		// The following are taken from the TrackingModelImpl and therefore 
		// should be within 5%.
		Map<Double, Double> maximumTrackLengths = new HashMap<Double, Double>();
		maximumTrackLengths.put(+10d, 3285d);
		maximumTrackLengths.put( 0d, 3796d);
		maximumTrackLengths.put(-20d, 3747d);
		maximumTrackLengths.put(-43d, 4252d);
		maximumTrackLengths.put(-70d, 10602d);
		for (double declination: maximumTrackLengths.keySet()) {
			Assert.assertEquals(maximumTrackLengths.get(declination), 
					model.maximumTrackLength(declination), 
					0.05 * maximumTrackLengths.get(declination)); 
			System.out.println(declination + " " + maximumTrackLengths.get(declination) + " " + model.maximumTrackLength(declination));
		}
	}
	
	private static Interval<Double> i(double a, double b) {
		return new Interval<Double>(a, b);
	}
	
	@SafeVarargs
    private static IntervalList<Double> intervalList(Interval<Double>... intervals) {
		return new IntervalList<Double>(Arrays.asList(intervals));
	}
	
	/**
	 * The stub returns the same windows for every declination, and every one of its methods
	 * ignores the declination.
	 */
	private static class TrackingModelImpl implements TrackingModel {

		@Override
        public TrackHA eastTrack(double declination) throws IllegalArgumentException {
			// ha from 8 to 11.5 
			return new TrackHA(8, 11.5);
		}

		@Override
        public TrackHA westTrack(double declination) throws IllegalArgumentException {
			// ha from 12.5 to 16
			return new TrackHA(12.5, 16);
		}

		/**
		 * Track length in seconds, divided by 1.00273790935: a full 1.5 hours up to HA 10 (or
		 * 14.5), then shrinking linearly to 0 at the window end. For example, HA 11 gives 3600 ×
		 * 0.5 / 1.00273790935 ≈ 1795.1. Any HA outside both windows, including the gap from 11.5
		 * to 12.5, gives 0.
		 */
		@Override
        public double trackLength(double declination, double hourAngle) {
			if (hourAngle >= 8 && hourAngle <= 11.5) {
				return 3600.0 * ((hourAngle <= 10) ? 1.5 : (11.5 - hourAngle)) / 1.00273790935;
			}
			if (hourAngle >= 12.5 && hourAngle < 16) {
				return 3600.0 * ((hourAngle <= 14.5) ? 1.5 : (16 - hourAngle)) / 1.00273790935;
			}
			
			return 0;
		}

		@Override
        public double maximumTrackLength(double declination) {
			return 3600;
		}
		
		
	}

	/**
	 * The parsed coordinates and their epochs are kept in two parallel lists with matching
	 * indices, filled on the first call to position.
	 */
	private static class TrackInfoTargetPosition implements TargetPosition {
		private List<MovingTargetCoordinates> movingTargetCoordinatesList;
		private List<Date> movingTargetEpochs;

		@Override
		public Position position(Date t) {
			try {
				double minDeltaT = Double.POSITIVE_INFINITY;
				int minMTCIndex = -1;
				// The ephemeris is read from data/Ephemerides.txt relative to this test class; if
				// either list is null, both are rebuilt.
				if (movingTargetCoordinatesList == null || movingTargetEpochs == null) {
					// Read the ephemerides from the test resource
					InputStream ephemerides = TrackInfoTest.class.getResourceAsStream("data/Ephemerides.txt"); 
					MovingTargetDataParser parser = new MovingTargetDataParser();
					movingTargetCoordinatesList = parser.parse(ephemerides);
					movingTargetEpochs = new ArrayList<Date>();
					for (MovingTargetCoordinates mtc: movingTargetCoordinatesList) {
						movingTargetEpochs.add(mtc.getEpoch().toGregorianCalendar().getTime());
					}
				}

				// Scans for the entry whose epoch is nearest to t, and the strict < keeps the
				// earlier entry on ties. An empty ephemeris leaves the index at -1, so the get
				// below fails and the catch rethrows it.
				for (int i = 0; i < movingTargetCoordinatesList.size(); i++) {
					double absDeltaT = Math.abs(t.getTime() - movingTargetEpochs.get(i).getTime());
					if (absDeltaT < minDeltaT) {
						minDeltaT = absDeltaT;
						minMTCIndex = i;
					}
				}
				MovingTargetCoordinates minMTC = movingTargetCoordinatesList.get(minMTCIndex);
				Date equinox = minMTC.getEquinox();
				long epoch = movingTargetEpochs.get(minMTCIndex).getTime();
				// Extrapolates linearly from the nearest epoch: elapsed years times each rate,
				// divided by 3600, is added to the angle. For example, a rate of 36 over half a
				// year adds 0.005. Only RA is passed through reducedAngle.
				double deltaTYears = (double)(t.getTime() - epoch) / AstronomicalData.MILLISECONDS_PER_YEAR;
				double ra = minMTC.getPosition().getRAAngle() + (deltaTYears * minMTC.getRightAscensionDot()) / 3600.0;
				ra = AngleHelper.reducedAngle(ra);
				double dec = minMTC.getPosition().getDecAngle() + (deltaTYears * minMTC.getDeclinationDot()) / 3600.0;

				return new Position(ra, dec, equinox);
			} catch (Exception e) {
				throw new RuntimeException("The target position couldn't be calculated: " + e.getMessage(), e);
			}
		}

		@Override
		public boolean isSidereal() {
			return false;
		}

	}


}
