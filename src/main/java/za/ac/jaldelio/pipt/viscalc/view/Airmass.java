/*
 * Computes airmass for a position, site and instant: the date becomes UT fields, then an hour
 * angle, then an altitude, whose zenith distance feeds a closed-form formula.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;
import java.util.Date;

import za.ac.jaldelio.pipt.common.AstronomicalData;

class Airmass {
	public static double airmass(double alpha, double delta, double lon, double lat,
			Date date) {
		Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
		calendar.setTime(date);
		double UT = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
				/ 60.0 + calendar.get(Calendar.SECOND) / 3600.0;
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Fractional day, for example 18:30 UT on the 15th gives 15.77083.
		double day = calendar.get(Calendar.DAY_OF_MONTH) + UT / 24.0;
		// Find hour angle
		RAtoHA classRAHA = new RAtoHA(alpha, lon, year, month, day);
		double ha = classRAHA.getHA();
		// Find altitude
		EquatorialToHorizon classEquatorialToHorizon = new EquatorialToHorizon(ha, delta,
				lat);
		double zd = 90 - classEquatorialToHorizon.getAltitude();
		
		// the airmass formula is only used for zenith distances up to 80 degrees
		if (zd>80.0)
				zd = 80.0;
		// Below 10 degrees altitude, including below the horizon, the result stays at its
		// 80-degree value of about 5.59.
		return 1.0 / (Math.cos(zd * Math.PI / 180.0) + 0.50572
				* Math.pow(96.07995 - zd, -1.6364));
	}
}
