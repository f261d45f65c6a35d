package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.astro.JulianDay;

/**
 * Tests the conversion from a <b>Gregorian date to a Julian day</b> 
 * ({@link JulianDay#toJulianDay(Date)}, see also {@link JulianDay}).
 */
@RunWith(Parameterized.class)
public class GregToJulianDateTest {
	
	private Date date;
	private double expected;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		// The first value is milliseconds since the Unix epoch (UTC), the second the expected
		// Julian day; for example 1295136000000 ms is 14990 whole days, and 2440587.5 + 14990
		// gives 2455577.5.
		return Arrays.asList(new Object[][] {
			{1295136000000l, 2455577.50000},
			{1280793600000l, 2455411.50000},
			{1418656920000l, 2457007.140277778},
			{1496807057567l, 2457911.6557588773}});
	}

	/**
	 * Parameterized passes the array entries boxed, so the long literal arrives as Long and the
	 * double as Double.
	 */
	public GregToJulianDateTest(Long time, Double jd) {
		this.date = new Date(time);
		this.expected = jd;
	}
	
	/**
	 * Compares the expected Julian days with the<br>
	 * {@link JulianDay#toJulianDay(Date)} conversion for<br>
	 * the parameterized test cases.
	 */
	@Test
	public void testJulianDate() throws Exception {
		// A tolerance of 1.0e-7 days is about 8.6 ms, so the conversion has to keep sub-second
		// precision.
		Assert.assertEquals(expected, JulianDay.toJulianDay(date), 1.0e-7);
	}
}
