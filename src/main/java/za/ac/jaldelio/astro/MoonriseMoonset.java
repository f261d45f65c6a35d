/*
 * Finds moonrise and moonset for an observer by giving RisingTransitSetting an adapter that
 * reports the Moon's right ascension, declination and standard altitude at any requested time. The
 * adapter builds an hourly grid anchored at the start time, computes MoonMeeus lunar parameters at
 * grid instants, caches them, and interpolates across three neighbouring instants. Both times are
 * computed once in the constructor and only read afterwards.
 */
package za.ac.jaldelio.astro;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.astro.MoonMeeus.LunarParameters;
import za.ac.jaldelio.astro.RisingTransitSetting.RisingTransitSettingInfo;
import za.ac.jaldelio.astro.RisingTransitSetting.RisingTransitSettingTimes;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.astro.util.ThreePointInterpolation;

public class MoonriseMoonset {
	private Date moonrise, moonset;
	
	/**
	 * The start time serves both as the search start and as the anchor of the adapter's hourly
	 * grid.
	 */
	public MoonriseMoonset(double longitude, double latitude, Date startTime) {
		RisingTransitSetting rts = new RisingTransitSetting(longitude, latitude,
				new MoonriseMoonsetInfo(startTime));
		
		RisingTransitSettingTimes rtsTimes = rts.risingTransitSettingTimes(startTime);
		moonrise = rtsTimes.getRisingTime();
		moonset = rtsTimes.getSettingTime();
	}
	
	public Date getMoonrise() {
		return moonrise;
	}

	public Date getMoonset() {
		return moonset;
	}

	/**
	 * The implementation of <code>RisingTransitSettingInfo</code> for the
	 * <code>MoonriseMoonset</code> class.
	 *
	 */
	private static class MoonriseMoonsetInfo implements RisingTransitSettingInfo {
		// The start time.
		private Date startTime;
		
		// The existing LunarParameters objects.
		private Map<Date, LunarParameters> lunarParametersMap;
		
		// The number of milliseconds per hour.
		private static final long MILLISECONDS_PER_HOUR = 3600000L;
		
		public MoonriseMoonsetInfo(Date startTime) {
			lunarParametersMap = new HashMap<Date, LunarParameters>();
			
			this.startTime = startTime;
		}

		@Override
		public double rightAscensionAngle(Date t) {
			Object[] interpolationValues = interpolationValues(t);
			
			double t2 = (Double)interpolationValues[0];
			LunarParameters[] lunarParameters = (LunarParameters[])interpolationValues[1];
			
			double[] raAngles = new double[] {
					lunarParameters[0].getPosition().getRAAngle(),
					lunarParameters[1].getPosition().getRAAngle(),
					lunarParameters[2].getPosition().getRAAngle()};
			
			raAngles = AngleHelper.interpolationValues(raAngles, 30.0);
			
			// The three samples lie one hour apart, centred on t2, and the interpolation is
			// evaluated at t's millisecond value.
			double raAngle = new ThreePointInterpolation(t2, MILLISECONDS_PER_HOUR,
					raAngles).y(t.getTime());
			
			// The interpolated value is passed through reducedAngle before it is returned.
			return AngleHelper.reducedAngle(raAngle);
		}

		@Override
		public double declinationAngle(Date t) {
			Object[] interpolationValues = interpolationValues(t);
			
			double t2 = (Double)interpolationValues[0];
			LunarParameters[] lunarParameters = (LunarParameters[])interpolationValues[1];
			
			double[] decAngles = new double[] {
					lunarParameters[0].getPosition().getDecAngle(),
					lunarParameters[1].getPosition().getDecAngle(),
					lunarParameters[2].getPosition().getDecAngle()};
			
			return new ThreePointInterpolation(t2, MILLISECONDS_PER_HOUR,
					decAngles).y(t.getTime());
		}

		@Override
		public double h0(Date t) {
			// Standard altitude in degrees, derived from the interpolated parallax. For example, a
			// parallax of 0.95 gives 0.7275*0.95 - 0.56667 ≈ 0.1245.
			return (0.7275*parallax(t) - 0.56667);
		}
		
		private double parallax(Date t) {
			Object[] interpolationValues = interpolationValues(t);
			
			double t2 = (Double)interpolationValues[0];
			LunarParameters[] lunarParameters = (LunarParameters[])interpolationValues[1];
			
			double[] parallaxes = new double[] {
					lunarParameters[0].getEquatorialHorizontalParallax(),
					lunarParameters[1].getEquatorialHorizontalParallax(),
					lunarParameters[2].getEquatorialHorizontalParallax()};
			
			return new ThreePointInterpolation(t2, MILLISECONDS_PER_HOUR,
					parallaxes).y(t.getTime());
		}
		
		private Object[] interpolationValues(Date t) {
			// Rounds to the nearest whole hour from startTime, so t2 is the grid instant closest
			// to t. For example, 2 h 20 min gives 2.333, which rounds to 2, so the samples fall at
			// hours 1, 2 and 3.
			long hoursSinceStartTime = Math.round(
					(t.getTime() - startTime.getTime()) / 3600000.0);
			
			Date t1 = new Date(startTime.getTime()
					+ (hoursSinceStartTime - 1)*MILLISECONDS_PER_HOUR);
			Date t2 = new Date(startTime.getTime()
					+ hoursSinceStartTime*MILLISECONDS_PER_HOUR);
			Date t3 = new Date(startTime.getTime()
					+ (hoursSinceStartTime + 1)*MILLISECONDS_PER_HOUR);
			
			Date[] times = new Date[] {t1, t2, t3};
			LunarParameters[] lunarParameters = new LunarParameters[3];
			for(int i = 0; i < 3; i++) {
				Date time = times[i];
				
				// Date keys compare by millisecond value, so later calls that touch the same grid
				// hour reuse the stored parameters.
				if(!lunarParametersMap.containsKey(time)) {
					LunarParameters lp = MoonMeeus.getInstance().lunarParameters(time);
					lunarParametersMap.put(time, lp);
				}
				
				lunarParameters[i] = lunarParametersMap.get(time);
			}
			
			// The centre time is returned as a double, with the parameters in t1, t2, t3 order.
			// Each caller casts both elements back.
			return new Object[] {(double)t2.getTime(), lunarParameters};
		}
	}
}
