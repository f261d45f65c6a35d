/*
 * Converts seven Julian days to calendar dates and compares their millisecond values within 1000
 * ms. Julian days begin at noon, so 2451545.0 maps to 2000-01-01 12:00 and 2447600.5 maps to
 * midnight on 1989-03-15.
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

import za.ac.jaldelio.astro.JulianDay;

/**
 * Tests the conversion from a <b>Julian day to the Gregorian calendar date</b> 
 * ({@link JulianDay#toGregorianDate(double)}, see also {@link JulianDay}).
 */
@RunWith(Parameterized.class)
public class JulianDayToGregorianDateTest {
	
	private double jde;
	private Date gregorianDate;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		return Arrays.asList(new Object[][] {
			{2447600.5000, "1989-03-15 00:00"},
			{2415020.0000, "1899-12-31 12:00"},
			{2433282.423000, "1949-12-31 22:09:07.2"},
			{2447526.869000, "1988-12-31 08:51:21.6"},
			{2447709.875000, "1989-07-02 09:00"},
			{2451545.0000, "2000-01-01 12:00"},
			{2455564.75000, "2011-01-03 06:00"}
			});
	}
	
	public JulianDayToGregorianDateTest(Double jd, String gregDate) {
		this.jde = jd;
		this.gregorianDate = ValueParser.parseDate(gregDate);
	}

	@Test
	public void testToGregorianDate() throws Exception {
		// A fractional day counts from noon. For 2433282.423, 0.423 × 24 = 10.152 h = 10:09:07.2,
		// which gives 22:09:07.2. The one-second tolerance absorbs rounding in the conversion.
		Assert.assertEquals(this.gregorianDate.getTime(), JulianDay.toGregorianDate(jde).getTime(), 1000);
	}

}
