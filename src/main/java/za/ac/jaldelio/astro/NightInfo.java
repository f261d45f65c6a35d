package za.ac.jaldelio.astro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;

/**
 * Provides sunset, sunrise, twilight and moonrise, moonset and moon phases
 * for a given date and time.  
 * 
 */
public class NightInfo {

	/**
	 * Each data file lives in this directory and is named after its UT year, e.g.
	 * NightInfo2010.dat; files are created lazily and reused on later runs.
	 */
	private File nightInfoDir;

	/**
	 * These caches are static, so all instances share them, keyed by the start of the Julian day
	 * that contains the night. Loading one year fills all eight maps at once, so a miss in any map
	 * triggers a load of the whole year.
	 */
	private static Map<Date, Date> sunsetTimes = new HashMap<Date, Date>();
	private static Map<Date, Date> sunriseTimes = new HashMap<Date, Date>();
	private static Map<Date, Date> eveningTwilightTimes = new HashMap<Date, Date>();
	private static Map<Date, Date> morningTwilightTimes = new HashMap<Date, Date>();
	private static Map<Date, Date> moonriseTimes = new HashMap<Date, Date>();
	private static Map<Date, Date> moonsetTimes = new HashMap<Date, Date>();
	private static Map<Date, Double> moonPhasesAtSunset = new HashMap<Date, Double>();
	private static Map<Date, Double> moonPhasesAtSunrise = new HashMap<Date, Double>();

	/**
	 * The base directory must already exist; only the NightInfo subdirectory is created here, and
	 * a failed mkdir is reported as an IOException.
	 */
	public NightInfo(File baseDir) throws IOException {
		if (!baseDir.exists()) {
			throw new FileNotFoundException("Base directory doesn't exist: " + baseDir.getAbsolutePath());
		}
		
		nightInfoDir = new File(baseDir, "NightInfo");
		if (!nightInfoDir.exists()) {
			boolean success = nightInfoDir.mkdir();
			if (!success) {
				throw new IOException("Directory couldn't be created: " + nightInfoDir.getAbsolutePath());
			}
		}
	}

	/**
	 * A date with no row in the year's file still returns null after the load, because the miss
	 * only triggers the read once per call.
	 */
	public Date getSunset(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!sunsetTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return sunsetTimes.get(startOfNight);
	}

	public Date getSunrise(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!sunriseTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return sunriseTimes.get(startOfNight);
	}

	public Date getEveningTwilight(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!eveningTwilightTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return eveningTwilightTimes.get(startOfNight);
	}
	
	public Date getMorningTwilight(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!morningTwilightTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return morningTwilightTimes.get(startOfNight);
	}
	
	public Date getMoonrise(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!moonriseTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return moonriseTimes.get(startOfNight);
	}
	
	public Date getMoonset(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!moonsetTimes.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return moonsetTimes.get(startOfNight);
	}
	
	/**
	 * The phase is stored with two decimals, so values read back from file are rounded, e.g.
	 * 0.4567 becomes 0.46.
	 */
	public Double getMoonPhaseAtSunset(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!moonPhasesAtSunset.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return moonPhasesAtSunset.get(startOfNight);
	}

	public Double getMoonPhaseAtSunrise(Date t) {
		final Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
		if (!moonPhasesAtSunrise.containsKey(startOfNight)) {
			try {
				readNightInfoForYear(startOfNight);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
		}
		return moonPhasesAtSunrise.get(startOfNight);
	}

	/**
	 * Finds all the nighttimes (evening twilight - morning twilight) between the two
	 * dates in the given interval.
	 * 
	 * @param interval
	 * @return
	 */
	public IntervalList<Date> nighttimeIntervals(Interval<Date> interval) {
		// Pad the interval a little so that it captures all nights during it
		final Date startDate = new Date(interval.getFrom().getTime() - 1000 * 60 * 60 * 48);
		final Date endDate = new Date(interval.getTo().getTime() + 1000 * 60 * 60 * 48);
		
		final Date startOfJDForStart = AstronomicalData.beginningOfJulianDay(startDate);
		final Date startOfJDForEnd = AstronomicalData.beginningOfJulianDay(endDate);
		long t = startOfJDForStart.getTime();
		List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
		// Each step covers one Julian day, and both ends are inclusive. A padded span of 5 days
		// therefore yields 6 night intervals.
		while (t <= startOfJDForEnd.getTime()) {
			Date d = new Date(t);
			intervals.add(new Interval<Date>(getEveningTwilight(d), getMorningTwilight(d)));
			// The product is 86,400,000, which still fits in an int, so adding it to the long time
			// value does not overflow.
			t += 1000 * 60 * 60 * 24;
		}
		return new IntervalList<Date>(intervals).intersection(interval);
	}
	
	/**
	 * Checks whether the night info file is missing for any year covered by the given interval.
	 * 
	 * @param interval
	 * @return
	 */
	public boolean needsFileCreation(Interval<Date> interval) {
		final int startYear = year(interval.getFrom());
		final int endYear = year(interval.getTo());
		for (int year = startYear; year <= endYear; year++) {
			if (!nightInfoFile(year).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The year is taken in UT from the start of the Julian day. A night that begins late on 31
	 * December is therefore looked up in that year's file.
	 */
	private void readNightInfoForYear(final Date timeInYear) throws IOException {
		int year = year(timeInYear);
		File nightInfoFile = nightInfoFile(year);
		if (!nightInfoFile.exists()) {
			outputNightInfoForYear(timeInYear);
		}
		ColumnDataReader.ColumnValueParser<Object> parser = new ColumnDataReader.ColumnValueParser<Object>() {
			@Override
			public Object parseValue(int column, String value) {
				switch (column) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					// Columns 0 to 6 are epoch milliseconds. A moonrise or moonset written as 0
					// comes back as null.
					if (value != null && column >= 5 && Long.parseLong(value) == 0) {
						return null;
					}
					return value != null ? new Date(Long.parseLong(value)) : null;
				case 7:
				case 8:
					return value != null ? Double.parseDouble(value) : null;
				default:
					throw new IllegalArgumentException("Unsupported column index: " + column);
				}
			}
		};
		ColumnDataReader<Object> columnDataReader = new ColumnDataReader<Object>(parser);
		// This must match the nine fields written per line by outputNightInfo.
		int columnCount = 9;
		List<List<Object>> data = columnDataReader.readData(new FileInputStream(nightInfoFile), columnCount);
		// Row 0 is skipped, so the first night of each file is never cached from it. The first day
		// of a year therefore reloads that file on every call.
		for (int rowIndex = 1; rowIndex < data.get(0).size(); rowIndex++) {
			Date t = (Date)data.get(0).get(rowIndex);
			sunsetTimes.put(t, (Date)data.get(1).get(rowIndex));
			sunriseTimes.put(t, (Date)data.get(2).get(rowIndex));
			eveningTwilightTimes.put(t, (Date)data.get(3).get(rowIndex));
			morningTwilightTimes.put(t, (Date)data.get(4).get(rowIndex));
			moonriseTimes.put(t, (Date)data.get(5).get(rowIndex));
			moonsetTimes.put(t, (Date)data.get(6).get(rowIndex));
			moonPhasesAtSunset.put(t, (Double)data.get(7).get(rowIndex));
			moonPhasesAtSunrise.put(t, (Double)data.get(8).get(rowIndex));
		}
	}
	
	/**
	 * Outputs a table of sunrise, sunset, moonrise and moonset times, and moon phase
	 * at sunset and sunrise for the nights between the Julian dates of 'start' and 'end',
	 * to the stream.
	 * <p>
	 * Each line in the table will contain the sunset, sunrise, morning and evening 
	 * twilight times (in milliseconds) as well as the moonrise and moonset times 
	 * (in milliseconds), and the moon phase at sunset and sunrise (in fraction of disk
	 * illuminated), respectively, and the date of the night.
	 * 
	 * @param start
	 * @param end
	 */
	public static void outputNightInfo(Date start, Date end, OutputStream out) {
		// The writer is closed at the end, which also closes the caller's stream.
		PrintWriter writer = new PrintWriter(out);
		if (start.getTime() > end.getTime()) {
			throw new IllegalArgumentException("The start time must not be after the end time.");
		}
		final long firstNightStart = AstronomicalData.beginningOfJulianDay(start).getTime();
		final long lastNightStart = AstronomicalData.beginningOfJulianDay(end).getTime();
		// Both ends are inclusive. For a yearly table, the Julian day of 1 January of the next
		// year is written as well.
		for (long nightStart = firstNightStart; nightStart <= lastNightStart; nightStart += 1000 * 60 * 60 * 24) {
			SunriseSunset sunriseSunset = new SunriseSunset(SaltData.getLon(), SaltData.getLat(), new Date(nightStart));
			AstronomicalTwilight twilight = new AstronomicalTwilight(SaltData.getLon(), SaltData.getLat(), new Date(nightStart));
			MoonriseMoonset moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), new Date(nightStart));
			Moon moon = Moon.getInstance();
			
			Date sunset = sunriseSunset.getSunset();
			Date sunrise = sunriseSunset.getSunrise();
			Date eveningTwilight = twilight.getEveningTwilight();
			Date morningTwilight = twilight.getMorningTwilight();
			Date moonrise = moonriseMoonset.getMoonrise();
			Date moonset = moonriseMoonset.getMoonset();
			double moonPhaseAtSunset = moon.phase(sunset);
			double moonPhaseAtSunrise = moon.phase(sunrise);
			
			// Locale.US forces '.' as the decimal separator so Double.parseDouble can read the
			// values back. A missing moonrise or moonset is written as 0.
			String line = String.format(Locale.US, "%d %d %d %d %d %d %d %.2f %.2f",
					nightStart, sunset.getTime(), sunrise.getTime(), eveningTwilight.getTime(), morningTwilight.getTime(),
					moonrise != null ? moonrise.getTime() : 0, moonset != null ? moonset.getTime() : 0, moonPhaseAtSunset, moonPhaseAtSunrise);
			writer.println(line);
		}
		writer.close();
	}

	/**
	 * Outputs a table of sunrise, sunset, twilight, moonrise and moonset times and moon phases
	 * at sunset and sunrise for every night in the given year and stores the table in a file with 
	 * the name "NightInfo<year>.dat".
	 * 
	 * @param timeInYear a time in the year
	 * @throws FileNotFoundException if there is a problem with the destination file.
	 */
	private void outputNightInfoForYear(Date timeInYear) throws FileNotFoundException {
		final int year = year(timeInYear);
		final File nightInfoFile = new File(nightInfoDir, "NightInfo" + year + ".dat");
		outputNightInfo(year, new FileOutputStream(nightInfoFile));
	}

	/**
	 * Outputs a table of sunrise, sunset, twilight, moonrise and moonset times and moon phases
	 * at sunset and sunrise for every night in the given year to the stream.
	 * 
	 * @param year 
	 */
	public static void outputNightInfo(int year, OutputStream out) {
		// The span runs from 1 January 00:00 UT of the year to the same instant one year later.
		Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
		calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		final Date start = calendar.getTime();
		calendar.set(Calendar.YEAR, year + 1);
		final Date end = calendar.getTime();
		outputNightInfo(start, end, out);
	}

	private int year(final Date timeInYear) {
		Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
		calendar.setTime(timeInYear);
		return calendar.get(Calendar.YEAR);
	}
	
	private File nightInfoFile(int year) {
		return new File(nightInfoDir, "NightInfo" + year + ".dat");
	}
}
