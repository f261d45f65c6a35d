/*
 * For a target's right ascension and declination, computes the UT start and stop times of the east
 * and west tracks on January 1 and on December 31 of a year, and turns them into JFreeChart time
 * series that outline the visibility zones over that year. VisibilityZones first sets the
 * longitude, then calls CalculateZones twice; each call overwrites the shared fields Edate1,
 * Edate2, Wdate1, Wdate2, Etrack and Wtrack. The January 1 times are kept as Dates. The December
 * 31 times are aligned to them by normalizedSecond. Each zone is drawn on three adjacent days, and
 * the results are read afterwards through getZoneData1 to getZoneData6.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;
import java.util.Date;

import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.DecHoursToHoursMinSec;
import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * Calculates the East and West Visibility Zones
 * Generates TimeSeries' that can be added as a dataset to the charts
 *
 */

public class VisibilityZones
{
	/**
	 * Start and stop of the east track from the latest CalculateZones call, dated with Xdate's
	 * day; Edate2 may fall one day later.
	 */
	private Calendar Edate1 = new GregorianUTCalendar();
	private Calendar Edate2 = new GregorianUTCalendar();
	/**
	 * Start and stop of the west track; when there is no west track they are set from 0 hours,
	 * which gives midnight of Xdate's day.
	 */
	private Calendar Wdate1 = new GregorianUTCalendar();
	private Calendar Wdate2 = new GregorianUTCalendar();
	/**
	 * ZoneData1 to ZoneData3 receive the east series pairs and ZoneData4 to ZoneData6 the west
	 * pairs; they are never cleared, so every call to VisibilityZones adds another set of series.
	 */
	private TimeSeriesCollection ZoneData1 = new TimeSeriesCollection(AstronomicalData.UT);
	private TimeSeriesCollection ZoneData2 = new TimeSeriesCollection(AstronomicalData.UT);
	private TimeSeriesCollection ZoneData3 = new TimeSeriesCollection(AstronomicalData.UT);
	private TimeSeriesCollection ZoneData4 = new TimeSeriesCollection(AstronomicalData.UT);
	private TimeSeriesCollection ZoneData5 = new TimeSeriesCollection(AstronomicalData.UT);
	private TimeSeriesCollection ZoneData6 = new TimeSeriesCollection(AstronomicalData.UT);
	/**
	 * Set only in VisibilityZones, so CalculateZones run before it uses 0.0.
	 */
	private double lon;
	/**
	 * Track length in UT hours from the latest CalculateZones call; Wtrack is 0 when there is no
	 * west track.
	 */
	private double Etrack;
	private double Wtrack;



	/**
	 * Fills the six collections from the zone times at the two ends of Ydate's year. Each odd/even
	 * series pair outlines one zone band; the y values run from -0.01 on January 1 to 12.01 on
	 * December 31. Ydate is changed in place and is left at December 31, 23:59:59.
	 */
	public void VisibilityZones(final RightAscension rightAscension, final Declination declination, Calendar Xdate, Calendar Ydate)
	{
	    // Must come before the first CalculateZones call, which reads lon.
	    lon = SaltVisToolData.getLon();
		TimeSeries Evis1 = new TimeSeries("East Visibility 1", Second.class);
		TimeSeries Evis2 = new TimeSeries("East Visibility 2", Second.class);
		TimeSeries Evis3 = new TimeSeries("East Visibility 3", Second.class);
		TimeSeries Evis4 = new TimeSeries("East Visibility 4", Second.class);
		TimeSeries Evis5 = new TimeSeries("East Visibility 5", Second.class);
		TimeSeries Evis6 = new TimeSeries("East Visibility 6", Second.class);
		TimeSeries Wvis1 = new TimeSeries("West Visibility 1", Second.class);
		TimeSeries Wvis2 = new TimeSeries("West Visibility 2", Second.class);
		TimeSeries Wvis3 = new TimeSeries("West Visibility 3", Second.class);
		TimeSeries Wvis4 = new TimeSeries("West Visibility 4", Second.class);
		TimeSeries Wvis5 = new TimeSeries("West Visibility 5", Second.class);
		TimeSeries Wvis6 = new TimeSeries("West Visibility 6", Second.class);


		/* Set date  and time to January 1; 00:00:00  UT */
		Ydate.set(Ydate.get(Calendar.YEAR), 0 + Calendar.JANUARY, 1, 0, 0, 0);
		/* Calculate East and West Visibility Zones for January 1 */
		CalculateZones(rightAscension, declination, Xdate, Ydate);

		// January 1 start and stop, placed on Xdate's day.
		Second esec1a = AnnualChart.createSecond(Edate1.getTime(), AstronomicalData.UT);
		Second esec2a = AnnualChart.createSecond(Edate2.getTime(), AstronomicalData.UT);
		// Evis1 stays at y = -0.01. Evis2 rises from -0.01 at the stop time to half the track
		// length at the start time, so the pair bounds the bottom edge of the band.
		Evis1.add(esec2a, -0.01);
		Evis1.add(esec1a, -0.01);
		Evis2.add(esec2a, -0.01);
		Evis2.add(esec1a, Etrack / 2.0);
		// East Visibility 3, 4: next day
		Second esec3a = normalizedSecond(Edate1, Edate1.getTime(), 1);
		Second esec4a = normalizedSecond(Edate2, Edate2.getTime(), 1);
		Evis3.add(esec4a, -0.01);
		Evis3.add(esec3a, -0.01);
		Evis4.add(esec4a, -0.01);
		Evis4.add(esec3a, Etrack / 2.0);
		// East Visibility 5, 6: two days later
		Second esec5a = normalizedSecond(Edate1, Edate1.getTime(), 2);
		Second esec6a = normalizedSecond(Edate2, Edate2.getTime(), 2);
		Evis5.add(esec6a, -0.01);
		Evis5.add(esec5a, -0.01);
		Evis6.add(esec6a, -0.01);
		Evis6.add(esec5a, Etrack / 2.0);

		// West zones only exist if there is a west track
		if (Wtrack > 0)
		{
		    Second wsec1a = AnnualChart.createSecond(Wdate1.getTime(), AstronomicalData.UT);
	        Second wsec2a = AnnualChart.createSecond(Wdate2.getTime(), AstronomicalData.UT);
	        Wvis1.add(wsec2a, -0.01);
	        Wvis1.add(wsec1a, -0.01);
	        Wvis2.add(wsec2a, -0.01);
	        Wvis2.add(wsec1a, Wtrack / 2.0);
	        // West Visibility 3, 4: next day
	        Second wsec3a = normalizedSecond(Wdate1, Wdate1.getTime(), 1);
	        Second wsec4a = normalizedSecond(Wdate2, Wdate2.getTime(), 1);
	        Wvis3.add(wsec4a, -0.01);
	        Wvis3.add(wsec3a, -0.01);
	        Wvis4.add(wsec4a, -0.01);
	        Wvis4.add(wsec3a, Wtrack / 2.0);
	        // West Visibility 5, 6: two days later
	        Second wsec5a = normalizedSecond(Wdate1, Wdate1.getTime(), 2);
	        Second wsec6a = normalizedSecond(Wdate2, Wdate2.getTime(), 2);
	        Wvis5.add(wsec6a, -0.01);
	        Wvis5.add(wsec5a, -0.01);
	        Wvis6.add(wsec6a, -0.01);
	        Wvis6.add(wsec5a, Wtrack / 2.0);
		}

		/* Keep the values for January 1;
		 * Calculate East and West Visibility Zones for December 31;
		 * Compare values */
		Date Edate1p = Edate1.getTime();
		Date Edate2p = Edate2.getTime();
		Date Wdate1p = Wdate1.getTime();
		Date Wdate2p = Wdate2.getTime();
		/* Enter values for December 31; 23:59:59  UT */
		Ydate.set(Ydate.get(Calendar.YEAR), 11 + Calendar.JANUARY, 31, 23, 59, 59);
		/* Calculate East and West Visibility Zones for December 31 */
		CalculateZones(rightAscension, declination, Xdate, Ydate);


		// East Visibility 1, 2: previous day (prevDay)
		Second esec1b = normalizedSecond(Edate1, Edate1p, -1);
		Second esec2b = normalizedSecond(Edate2, Edate2p, -1);
        // The top edge mirrors the bottom: the lower corner sits half a track below 12.01, where
        // the January 1 corner sat half a track above -0.01.
        Evis1.add(esec2b, 12.01 - Etrack / 2.0);
        Evis1.add(esec1b, 12.01);
        Evis2.add(esec2b, 12.01);
        Evis2.add(esec1b, 12.01);
        // East Visibility 3, 4: same day
        Second esec3b = normalizedSecond(Edate1, Edate1p, 0);
        Second esec4b = normalizedSecond(Edate2, Edate2p, 0);
        Evis3.add(esec4b, 12.01 - Etrack / 2.0);
        Evis3.add(esec3b, 12.01);
        Evis4.add(esec4b, 12.01);
        Evis4.add(esec3b, 12.01);
        // East Visibility 5, 6: next day (nextDay)
        Second esec5b = normalizedSecond(Edate1, Edate1p, 1);
        Second esec6b = normalizedSecond(Edate2, Edate2p, 1);
        Evis5.add(esec6b, 12.01 - Etrack / 2.0);
        Evis5.add(esec5b, 12.01);
        Evis6.add(esec6b, 12.01);
        Evis6.add(esec5b, 12.01);

		if (Wtrack > 0)
		{
		    // West Visibility 1, 2: previous day (prevDay)
	        Second wsec1b = normalizedSecond(Wdate1, Wdate1p, -1);
	        Second wsec2b = normalizedSecond(Wdate2, Wdate2p, -1);
	        Wvis1.add(wsec2b, 12.01 - Wtrack / 2.0);
	        Wvis1.add(wsec1b, 12.01);
	        Wvis2.add(wsec2b, 12.01);
	        Wvis2.add(wsec1b, 12.01);
	        // West Visibility 3, 4: same day
	        Second wsec3b = normalizedSecond(Wdate1, Wdate1p, 0);
	        Second wsec4b = normalizedSecond(Wdate2, Wdate2p, 0);
	        Wvis3.add(wsec4b, 12.01 - Wtrack / 2.0);
	        Wvis3.add(wsec3b, 12.01);
	        Wvis4.add(wsec4b, 12.01);
	        Wvis4.add(wsec3b, 12.01);
	        // West Visibility 5, 6: next day (nextDay)
	        Second wsec5b = normalizedSecond(Wdate1, Wdate1p, 1);
	        Second wsec6b = normalizedSecond(Wdate2, Wdate2p, 1);
	        Wvis5.add(wsec6b, 12.01 - Wtrack / 2.0);
	        Wvis5.add(wsec5b, 12.01);
	        Wvis6.add(wsec6b, 12.01);
	        Wvis6.add(wsec5b, 12.01);
		}


		// When Wtrack is 0, the west collections still receive their series, but the series are
		// empty.
		ZoneData1.addSeries(Evis1);
		ZoneData1.addSeries(Evis2);
		ZoneData2.addSeries(Evis3);
		ZoneData2.addSeries(Evis4);
		ZoneData3.addSeries(Evis5);
		ZoneData3.addSeries(Evis6);
		ZoneData4.addSeries(Wvis1);
		ZoneData4.addSeries(Wvis2);
		ZoneData5.addSeries(Wvis3);
		ZoneData5.addSeries(Wvis4);
		ZoneData6.addSeries(Wvis5);
		ZoneData6.addSeries(Wvis6);
	}



	/**
	 * Returns the live collection, which holds data only after VisibilityZones has run.
	 */
	public XYDataset getZoneData1()
	{
		return ZoneData1;
	}

	public XYDataset getZoneData2()
	{
		return ZoneData2;
	}

	public XYDataset getZoneData3()
	{
		return ZoneData3;
	}

	public XYDataset getZoneData4()
	{
		return ZoneData4;
	}

	public XYDataset getZoneData5()
	{
		return ZoneData5;
	}

	public XYDataset getZoneData6()
	{
		return ZoneData6;
	}

	/**
	 * Calculates the start and stop dates of East and West Visibility Zones
	 */
	public void CalculateZones(final RightAscension rightAscension, final Declination declination, Calendar Xdate, Calendar Ydate)
	{
	    // HAtoUT takes a 1-based month, so MONTH is shifted from Calendar's 0-based value.
	    final int year = Ydate.get(Calendar.YEAR);
	    final int month = 1 + Ydate.get(Calendar.MONTH);
	    final double day = Ydate.get(Calendar.DATE);

		final double alpha = rightAscension.toAngle();
		final double delta = declination.toAngle();
		HAtoUT eT = new HAtoUT();
		HAtoUT wT = new HAtoUT();
		// westTrack may be null; every west value then falls back to 0, and the west series in
		// VisibilityZones are skipped.
		final TrackingModel trackingModel = new TrackingModelImpl();
		final TrackHA eastTrack = trackingModel.eastTrack(delta);
		final TrackHA westTrack = trackingModel.westTrack(delta);

		// The results are decimal UT hours for the date taken from Ydate, computed with the
		// longitude lon.
		double estart = eT.UT(alpha, eastTrack.getStartHA(), lon, year, month, day);
		double wstart = (westTrack != null) ? wT.UT(alpha, westTrack.getStartHA(), lon, year, month, day) : 0;
		double estop = eT.UT(alpha, eastTrack.getEndHA(), lon, year, month, day);
		double wstop = (westTrack != null) ? wT.UT(alpha, westTrack.getEndHA(), lon, year, month, day) : 0;

		// Visibility zone track length:
		Etrack = (eastTrack.getEndHA() - eastTrack.getStartHA()) / 1.00273790935;
		Wtrack = (westTrack != null) ? ((westTrack.getEndHA() - westTrack.getStartHA()) / 1.00273790935) : 0;

		// Horizon times
		boolean eastStopsNextDay = false;
		// A stop earlier than the start means the track wraps past midnight, so a sidereal day
		// scaled to hours is added. Only if the sum passes 24 is 24 removed and the stop moved to
		// the next calendar day.
		if (estop < estart)
		{
		    estop += 24 * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY / 86400000.0;

		    if (estop > 24)
		    {
		        eastStopsNextDay = true;
		        estop -= 24;
		    }
		}
		boolean westStopsNextDay = false;
		if (wstop < wstart)
		{
		    wstop += 24 * AstronomicalData.MILLISECONDS_PER_SIDEREAL_DAY / 86400000.0;

            if (wstop > 24)
            {
                westStopsNextDay = true;
                wstop -= 24;
            }
		}
		int hours = new DecHoursToHoursMinSec(estart).getHour();
		int min = new DecHoursToHoursMinSec(estart).getMin();
		int  sec = new DecHoursToHoursMinSec(estart).getSec();
		// Only Ydate's date feeds the UT calculation; the calendar date of the zone comes from
		// Xdate.
		Edate1.set(Xdate.get(Calendar.YEAR),
				Xdate.get(Calendar.MONTH), Xdate.get(Calendar.DAY_OF_MONTH),
				hours, min, sec);

		hours = new DecHoursToHoursMinSec(estop).getHour();
		min = new DecHoursToHoursMinSec(estop).getMin();
		sec = new DecHoursToHoursMinSec(estop).getSec();
		Edate2.set(Xdate.get(Calendar.YEAR),
				Xdate.get(Calendar.MONTH), Xdate.get(Calendar.DAY_OF_MONTH),
				hours, min, sec);

		// Moving Edate2 a day later keeps it after Edate1 when the stop time wraps past midnight.
		if (eastStopsNextDay)
		    Edate2.add(Calendar.DATE, 1);

		hours = new DecHoursToHoursMinSec(wstart).getHour();
		min = new DecHoursToHoursMinSec(wstart).getMin();
		sec = new DecHoursToHoursMinSec(wstart).getSec();
		Wdate1.set(Xdate.get(Calendar.YEAR),
				Xdate.get(Calendar.MONTH), Xdate.get(Calendar.DAY_OF_MONTH),
				hours, min, sec);

		hours = new DecHoursToHoursMinSec(wstop).getHour();
		min = new DecHoursToHoursMinSec(wstop).getMin();
		sec = new DecHoursToHoursMinSec(wstop).getSec();
		Wdate2.set(Xdate.get(Calendar.YEAR),
				Xdate.get(Calendar.MONTH), Xdate.get(Calendar.DAY_OF_MONTH),
				hours, min, sec);

		if (westStopsNextDay)
		    Wdate2.add(Calendar.DATE, 1);
	}



	/**
	 * Returns the second of <code>time</code>, shifted by whole days so that
	 * it lies within an hour of <code>referenceTime</code> plus
	 * <code>dayDifference</code> days.
     * @param time a time instance on which the range should be based
     * @param referenceTime used as a reference for comparison
     * @param dayDifference the number of days from the reference date
     * @return the normalized result
     */
    private static Second normalizedSecond(Calendar time, Date referenceTime,
        int dayDifference)
    {
        // Works on epoch milliseconds, so the results do not depend on the calendar fields.
        long t = time.getTimeInMillis();
        long rt = referenceTime.getTime();
        long d = dayDifference * 86400000L;

        /*
         * Lower and upper time tolerance for taking care of slight differences
         * as results of conversions from sidereal to universal time.
         */
        long MILLISECONDS_PER_HOUR = 3600000;

        // After this loop t - rt is at least d minus an hour. The next loop then subtracts days
        // while t - rt is above d plus an hour. The result lands inside the band only when the two
        // times of day differ by at most an hour; otherwise it ends just below the band.
        while (t - rt < d - MILLISECONDS_PER_HOUR)
            t += 86400000L;

        while (t - rt > d + MILLISECONDS_PER_HOUR)
            t -= 86400000L;

        // The parameter is rebound to a new calendar, so the caller's Calendar keeps its value.
        time = new GregorianUTCalendar();
        time.setTimeInMillis(t);
        Second result = AnnualChart.createSecond(time.getTime(), AstronomicalData.UT);
        return result;
    }

}
