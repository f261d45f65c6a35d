/*
 * Checks that a time-interval constraint's applyTo keeps the expected stretches of time, with one
 * JUnit run per parameter row. The constructor pairs each row's start and end strings, index by
 * index, into an input list and an expected list. testApplyTo compares the interval counts and
 * every boundary within the row's tolerance. The constraint is a private subclass: a sine with a
 * fortnight period anchored at 1 January 2011 UT, whose sign flips at each whole week after that
 * instant.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.TimeIntervalConstraint;

@RunWith(Parameterized.class)
public class TimeIntervalConstraintTest {
	private IntervalList<Date> intervals;
	private IntervalList<Date> constrainedIntervals;
	private long precision;
	
	/**
	 * Each row is {starts, ends, expected starts, expected ends, tolerance in ms}, and the
	 * expected intervals are the first week of each fortnight, where the sine is positive. Row two
	 * runs 23 minutes past 29 January 00:00, the start of a new positive week, so a third interval
	 * is expected. Row three begins at 23:48 on 31 December, where the sine is negative, so its
	 * first expected interval starts at 1 January 00:00.
	 */
	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		
		return Arrays.asList(new Object[][] {
				
				{Arrays.asList("2011-01-01 00:00"), Arrays.asList("2011-01-29 00:00"),
				 Arrays.asList("2011-01-01 00:00", "2011-01-15 00:00"), 
				 Arrays.asList("2011-01-08 00:00", "2011-01-22 00:00"), 0L},
				
				{Arrays.asList("2011-01-01 00:17"), Arrays.asList("2011-01-29 00:23"),
					 Arrays.asList("2011-01-01 00:17", "2011-01-15 00:00", "2011-01-29 00:00"), 
					 Arrays.asList("2011-01-08 00:00", "2011-01-22 00:00", "2011-01-29 00:23"), 6000L},

				{Arrays.asList("2010-12-31 23:48"), Arrays.asList("2011-01-28 23:01"),
						 Arrays.asList("2011-01-01 00:00", "2011-01-15 00:00"), 
						 Arrays.asList("2011-01-08 00:00", "2011-01-22 00:00"), 6000L}
		});
	}

	/**
	 * The start and end lists must have equal length, because entry i of each forms interval i.
	 */
	public TimeIntervalConstraintTest(List<String> startTimes, List<String> endTimes, 
			List<String> constrainedStartTimes, List<String> constrainedEndTimes, Long precision) {
		List<Interval<Date>> intervalList = new ArrayList<Interval<Date>>();

		for (int i = 0; i < startTimes.size(); i++) {
			intervalList .add(new Interval<Date>(ValueParser.parseDate(startTimes.get(i)), 
												 ValueParser.parseDate(endTimes.get(i))));
		}
		intervals = new IntervalList<Date>(intervalList);
		
		List<Interval<Date>> constrainedIntervalList = new ArrayList<Interval<Date>>();
		
		for (int i = 0; i < constrainedStartTimes.size(); i++) {
			constrainedIntervalList .add(new Interval<Date>(ValueParser.parseDate(constrainedStartTimes.get(i)), 
												 ValueParser.parseDate(constrainedEndTimes.get(i))));
		}
		constrainedIntervals = new IntervalList<Date>(constrainedIntervalList);
		this.precision = precision;
	}

	@Test
	public void testApplyTo() {
		IntervalList<Date> dateIntervalList = new TestTimeIntervalConstraint().applyTo(intervals);
		Assert.assertEquals(constrainedIntervals.size(), dateIntervalList.size());
		
		// Intervals are matched by position, so applyTo must return them in the expected order.
		// Boundaries are compared as epoch milliseconds, with zero tolerance in row one, where
		// every boundary falls on an input end or a whole week.
		for (int i = 0; i < dateIntervalList.size(); i++) {
			Assert.assertEquals(constrainedIntervals.getIntervals().get(i).getFrom().getTime(), 
					dateIntervalList.getIntervals().get(i).getFrom().getTime(), precision);
			Assert.assertEquals(constrainedIntervals.getIntervals().get(i).getTo().getTime(), 
					dateIntervalList.getIntervals().get(i).getTo().getTime(), precision);
		}
	}

	

	private static class TestTimeIntervalConstraint extends TimeIntervalConstraint {
		private static long JAN_1_2011;
		/**
		 * One week is 604,800,000 ms, so FORTNIGHT is 1,209,600,000 ms.
		 */
		private static long WEEK = 1000l * 60l * 60l * 24l * 7l;
		private static long FORTNIGHT = 2 * WEEK;
		static {
			// Determine millis for January 1, 2011 UT
			Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
			// In Calendar, month 0 is January. set leaves the millisecond field as it was, so the
			// next line clears it to make JAN_1_2011 exact midnight.
			calendar.set(2011, 0, 1, 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			JAN_1_2011 = calendar.getTimeInMillis();
		}
		
		@Override
		public double constraint(Date t) {
			long tSince1Jan2011 = t.getTime() - JAN_1_2011; 
			// At whole weeks the sine argument is a multiple of pi, where Math.sin returns tiny
			// non-zero values (about 1.2e-16 at pi). Returning 0 there puts the sign change
			// exactly on the week boundary.
			if (tSince1Jan2011 % FORTNIGHT == 0 || tSince1Jan2011 % WEEK == 0) {
				return 0;
			}
			
			// The value is positive for the first week of each fortnight and negative for the
			// second. For example, 3.5 days after 1 January the argument is pi/2 and the result is
			// 1.
			return Math.sin((double)tSince1Jan2011 / FORTNIGHT * 2d * Math.PI );
			
			
		}

		@Override
		public double resolution() {
			return 3600;
		}

	}
	
}
