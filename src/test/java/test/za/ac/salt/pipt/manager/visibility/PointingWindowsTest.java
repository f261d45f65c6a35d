/*
 * Verifies PointingWindows against reference windows and checks its normalisation of sidereal
 * intervals. For pointing windows, reference start and end dates are turned into local sidereal
 * hours. These are compared, window by window and in order, with the windows computed from a right
 * ascension, a declination and a minimum track length. For normalisation, each case pairs an input
 * interval with the interval expected after shifting it into the first day.
 */
package test.za.ac.salt.pipt.manager.visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.visibility.PointingWindows;

public class PointingWindowsTest {
	
	@Test 
	public void testPointingWindows() {
		double ra = ValueParser.parseRightAscension("0 00 00");
		double dec = ValueParser.parseDeclination("+0 00 00");
		List<Interval<Date>> windows = Arrays.asList(new Interval<Date>(ValueParser.parseDate("2013-10-10 19:14:35"), ValueParser.parseDate("2013-10-10 19:48:35")), 
				  									 new Interval<Date>(ValueParser.parseDate("2013-10-10 21:50:10"), ValueParser.parseDate("2013-10-10 22:23:57")));
		// The comparison goes by index, so these two windows must be listed in the order the
		// computation returns them.
		testPointingWindows(ra, dec, 3500, windows);
		
		ra = ValueParser.parseRightAscension("12 00 00");
		dec = ValueParser.parseDeclination("-30 00 00");
		windows = Arrays.asList(new Interval<Date>(ValueParser.parseDate("2014-03-10 19:57:08"), ValueParser.parseDate("2014-03-10 20:26:15")), 
					            new Interval<Date>(ValueParser.parseDate("2014-03-11 01:46:09"), ValueParser.parseDate("2014-03-11 02:15:36")));
		testPointingWindows(ra, dec, 2000, windows);
	}
	
	private void testPointingWindows(double ra, double dec, double minimumTrackLength, List<Interval<Date>> expectedWindows) {
		RightAscension rightAscension = new RightAscension(ra);
		Declination declination = new Declination(dec);
		List<Interval<Double>> expectedSiderealWindows = new ArrayList<Interval<Double>>();
		for (Interval<Date> expectedWindow : expectedWindows) {
			// convert the Date into local sidereal time (in hours)
			Date startTime = expectedWindow.getFrom();
			Date endTime = expectedWindow.getTo();
			// Sidereal time and longitude are added as degrees and divided by 15 to give hours;
			// for example 300 plus 20 gives 320 / 15 ≈ 21.33 hours.
			double siderealStart = (GreenwichSiderealTime.siderealTime(startTime) + SaltData.getLon()) / 15;
			double siderealEnd =(GreenwichSiderealTime.siderealTime(endTime) + SaltData.getLon()) / 15;
			// Subtracting 24 once maps only [24, 48) back into the day, so the summed hours must
			// stay below 48. A window that crosses 0h ends up with its end below its start, for
			// example 23.9 to 0.1.
			if (siderealStart >= 24) {
				siderealStart -= 24;
			}
			if (siderealEnd >= 24) {
				siderealEnd -= 24;
			}
			expectedSiderealWindows.add(new Interval<Double>(siderealStart, siderealEnd));
		}
		List<Interval<Double>> siderealWindows = PointingWindows.pointingWindows(rightAscension, declination, minimumTrackLength);	
		// Sizes are checked first because the loop below indexes both lists up to the computed
		// list's size.
		Assert.assertEquals(expectedSiderealWindows.size(), siderealWindows.size());
		
		// tolerance in hours (about 5 seconds)
		final double TOLERANCE = 0.0015;
		
		for (int i = 0; i < siderealWindows.size(); i++) {
			double expectedSiderealStart =  expectedSiderealWindows.get(i).getFrom();
			double expectedSiderealEnd = expectedSiderealWindows.get(i).getTo();
			double siderealStart = siderealWindows.get(i).getFrom();
			double siderealEnd = siderealWindows.get(i).getTo();
			Assert.assertEquals(expectedSiderealStart, siderealStart, TOLERANCE);
			Assert.assertEquals(expectedSiderealEnd, siderealEnd, TOLERANCE);
		}
	}
	
	@Test
	public void testNormalizedSiderealInterval() throws Exception {
		// The expected values show the rule: the start is moved by whole days into [0, 24) and the
		// end by the same amount, so the length is kept and the end may pass 24. For example,
		// -245.1 to -228.7 moves by 264 hours, which is 11 days, to 18.9 to 35.3.
		testNormalizedSiderealInterval(-3, -2, 21, 22);
		testNormalizedSiderealInterval(-4.6, -1.7, 19.4, 22.3);
		testNormalizedSiderealInterval(-0.9, 1.2, 23.1, 25.2);
		testNormalizedSiderealInterval(25.4, 26.7, 1.4, 2.7);
		// A start of exactly 24 is expected to become 0, so 24 itself lies outside the normalised
		// range.
		testNormalizedSiderealInterval(24.0, 24.7, 0, 0.7);
		testNormalizedSiderealInterval(-245.1, -228.7, 18.9, 35.3);
		testNormalizedSiderealInterval(89.3, 97.4, 17.3, 25.4);
		testNormalizedSiderealInterval(11.2, 13.4, 11.2, 13.4);
		testNormalizedSiderealInterval(0, 8.9, 0, 8.9);
		testNormalizedSiderealInterval(0.2, 0.6, 0.2, 0.6);
		// A start that is already in range is left alone even when its end goes past 24.
		testNormalizedSiderealInterval(23.1, 24.9, 23.1, 24.9);
	}
	
	private void testNormalizedSiderealInterval(double start, double end, double expectedNormalizedStart, double expectedNormalizedEnd) {
		Interval<Double> interval = new Interval<Double>(start, end);
		Interval<Double> expectedNormalizedInterval = new Interval<Double>(expectedNormalizedStart, expectedNormalizedEnd);
		Interval<Double> normalizedInterval = PointingWindows.normalizedSiderealInterval(interval);
		// Whole-day shifts of decimals such as -245.1 are not exact in floating point, so the
		// endpoints are compared within 1e-5 hours.
		Assert.assertEquals(expectedNormalizedInterval.getFrom().doubleValue(), normalizedInterval.getFrom().doubleValue(), 1e-5);
		Assert.assertEquals(expectedNormalizedInterval.getTo().doubleValue(), normalizedInterval.getTo().doubleValue(), 1e-5);
	}

}
