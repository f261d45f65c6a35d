package za.ac.jaldelio.astro;

import java.util.Calendar;
import java.util.Date;

import za.ac.jaldelio.pipt.common.AstronomicalData;

public class JulianDay {

	/**
	 * The shared calendar is fixed to UT, so the fields are read in UT whatever the default time
	 * zone is.
	 */
	private static Calendar calendar = Calendar.getInstance(AstronomicalData.UT);

	// Note: java.util.Date.getTime() gives the time in milliseconds since Jan 1, 1970 00:00 UTC
	
	// January 1, 2011, 00:00, in milliseconds since Jan 01, 1970, 0:00
	private static final long JAN_1_2011 = 1293840000000L;
	// Alternatively in terms of JD:
	private static final double JDE_JAN_1_2011 = 2455562.5;
	
	/**
	 * Get the centuries from Julian Ephemeris Date.
	 * 
	 * @param jde the Julian Ephemeris Date.
	 * @return the number of Julian Centuries since J2000.0 (= January 01, 2000, 12:00 UT)
	 */
	public static double getT(double jde) {
		return (jde - 2451545.0) / 36525.0;
	}

	public static double toJulianDay(Date date) {
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based. Here month runs from 1 to 12.
		int month = 1 + calendar.get(Calendar.MONTH);
		double hours = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)/60.0 + calendar.get(Calendar.SECOND)/3600.0 + calendar.get(Calendar.MILLISECOND)/3600000.0;
		// Day carries the time of day as a fraction, e.g. 06:00 on the 5th gives 5.25.
		double day = calendar.get(Calendar.DAY_OF_MONTH) + hours/24;
		
		return toJulianDay(year, month, day);
	}
	
	public static double toJulianDay(int year, int month, double day) {
		float y = 0;
		float m = 0;
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		
		// January and February count as months 13 and 14 of the previous year.
		if (month < 3) {
			y = year - 1; 
			m = month + 12;
		} else { 
			y = year; 
			m = month;
		}
		
		if (y + m / 12 + (float) day / 365 > 1582.8717F) {
			a = (int)(y/100);
			// The correction b is only applied above the threshold. Below it, b stays 0.
			b = 2 - a + (a/4);
		}
		
		// The int cast truncates toward zero, so negative years subtract 0.75 first to round
		// downward.
		if (y < 0) {
	    c = (int)((365.25F * y) - 0.75);
		}
		else {
	    c = (int)(365.25F * y);
		}
		
		d = (int)(30.6001F * (m + 1));
		
		return b + c + d + day + 1720994.5;
	}
	
	public static Date toGregorianDate(double JDE) {
		// Linear offset from the reference instant: JDE 2455563.5 gives JAN_1_2011 + 86400000 ms,
		// one day later.
		long t = Math.round(JAN_1_2011 + (JDE - JDE_JAN_1_2011)*24*60*60*1000);
		return new Date(t);
	}
}
