package za.ac.jaldelio.astro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

/**
 * Diverse information about the angular distance of the moon to a certain criterion,
 * as well as data about the moon's position.
 *
 */
public class LunarAngularDistanceInfo {
	private File lunarAngularDistanceInfoDir;
	private MoonBrightnessInfo moonBrightnessInfo;
	private boolean includeMoonPosition;
	
	// cache of the lunar positions read from the data files
	private static Map<Date, Position> lunarPositions = new HashMap<Date, Position>();

	/**
	 * Loop times after the first are multiples of TIME_RESOLUTION since the epoch. They hit the
	 * cache only where they match file times, which are yearStart plus multiples of this step.
	 */
	private final static long TIME_RESOLUTION_FOR_FILE = 10 * 60 * 1000;
	private final static long TIME_RESOLUTION = 10 * 60 * 1000;

	/**
	 * Constructs the class to include information of angular distances of the moon
	 * to a certain criterion.
	 *
	 * @param baseDir the base directory of the moon position files under 'baseDir/LunarDistance'
	 * @param includeMoonPosition {@code true}, if the moon position should also
	 * be considered in the interval calculations.
	 * @throws IOException thrown if the directory could not be created or accessed
	 */
	public LunarAngularDistanceInfo(File baseDir, boolean includeMoonPosition) throws IOException {
		moonBrightnessInfo = new MoonBrightnessInfo(baseDir, includeMoonPosition);

		this.includeMoonPosition = includeMoonPosition;
		
		if (!baseDir.exists()) {
			throw new FileNotFoundException("Base directory doesn't exist: " + baseDir.getAbsolutePath());
		}

		// mkdir creates only this one level, so baseDir must already exist, as checked above.
		lunarAngularDistanceInfoDir = new File(baseDir, "LunarDistance");
		if(!lunarAngularDistanceInfoDir.exists()) {
			boolean success = lunarAngularDistanceInfoDir.mkdir();
			if (!success) {
				throw new IOException("Directory couldn't be created: " + lunarAngularDistanceInfoDir.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Returns the intervals of times in which the distance of the moon to
	 * a given position in the sky is at least a given distance.
	 *
	 * If this class was constructed using the moon position flag set to
	 * {@code true} then the union of these intervals and the
	 * time intervals when the moon is below the horizon is returned.
	 *
	 * @param interval time range for which the moon's positions should be found
	 * @param positionOfTime the position in the sky as a function of time
	 * @param minimumLunarDistance minimum acceptable angular distance from the moon in decimal degrees.
	 * @return the list of time intervals for which the angular distance in the sky of
	 * the moon to the criterion is at least the minimum lunar distance, possibly
	 * combined with the moon down intervals
	 * 
	 * @throws Exception thrown in case the moon positions couldn't be calculated
	 * and output appropriately in a data file.
	 */
	public IntervalList<Date> lunarDistanceExceededIntervals(Interval<Date> interval, PositionOfTime positionOfTime, double minimumLunarDistance) throws Exception {
		Date startTime = interval.getFrom();
		Date endTime = interval.getTo();
		if (startTime.getTime() >= endTime.getTime()) {
			throw new IllegalArgumentException("The start time must be earlier than the end time.");
		}
		
		// collect all the lunar positions by going through all the relevant calendar years
		int startYear = AstronomicalData.year(startTime, AstronomicalData.UT);
		int endYear = AstronomicalData.year(endTime, AstronomicalData.UT);

		for (int year = startYear; year <= endYear; year++) {
			// Each file ends with the first instant of the following year, so that key being
			// present marks the year as already loaded.
			if (!lunarPositions.containsKey(AstronomicalData.beginningOfYear(year + 1, AstronomicalData.UT))) {
	  		// read lunar positions from the existing file or create it if not available
	  		readLunarPositions(year);
			}
		}

		MoonMeeus moon = MoonMeeus.getInstance();
		List<Interval<Date>> intervalList = new ArrayList<Interval<Date>>();
		Date t1 = startTime;
		// Moves t2 to the next multiple of TIME_RESOLUTION: a start at 12:03 gives 12:10. An
		// already aligned start at 12:10 gives 12:20, never t1 itself.
		Date t2 = new Date(startTime.getTime() + TIME_RESOLUTION - startTime.getTime() % TIME_RESOLUTION);
		while (t1.getTime() < endTime.getTime()) {
			// don't go beyond the end time
			if (t2.getTime() > endTime.getTime()) {
				// The last step may be shorter than TIME_RESOLUTION.
				t2 = endTime;
			}
			// Computes the position when t is not cached, as for an unaligned start time or the
			// end time.
			Position lunarPosition1 = lunarPositions.containsKey(t1) ? lunarPositions.get(t1) : moon.position(t1);
			Position lunarPosition2 = lunarPositions.containsKey(t2) ? lunarPositions.get(t2) : moon.position(t2);
			double angularDistance1 = lunarPosition1.angularDistanceTo(positionOfTime.position(t1));
			double angularDistance2 = lunarPosition2.angularDistanceTo(positionOfTime.position(t2));
			if (angularDistance1 < minimumLunarDistance && angularDistance2 < minimumLunarDistance) {
				// The moon is too close, so do not add anything to the interval list
			} else if (angularDistance1 < minimumLunarDistance && angularDistance2 >= minimumLunarDistance) { //check if there is a zero crossing in the interval
				//find exact value of the time when the moon is at an angular distance of minimumLunarDistance from the criterion
				Date root = root(t1, t2, angularDistance1 - minimumLunarDistance, angularDistance2 - minimumLunarDistance);
				// The crossing falls on t2 when the distance there is exactly the minimum. The
				// interval would then be empty, so it is skipped.
				if (!root.equals(t2)) {
					intervalList.add(new Interval<Date>(root, t2));
				}
			} else if (angularDistance1 >= minimumLunarDistance && angularDistance2 < minimumLunarDistance) {
				//find exact value of the time when the moon is at an angular distance of minimumLunarDistance from the criterion
				Date root = root(t1, t2, angularDistance1 - minimumLunarDistance, angularDistance2 - minimumLunarDistance);
				if (!root.equals(t1)) {
					intervalList.add(new Interval<Date>(t1, root));
				}
			} else {
				intervalList.add(new Interval<Date>(t1, t2));
			}

			t1 = t2;
			t2 = new Date(t1.getTime() + TIME_RESOLUTION);
		}
		
		// convert into interval list
		IntervalList<Date> intervals = new IntervalList<Date>(intervalList);
		
		// should we also consider the moon position
		if(includeMoonPosition) {
			// For the given times, calculate the intervals when the moon is below the horizon.
			IntervalList<Date> moonSetIntervals = moonBrightnessInfo.moonUpOrDownIntervals(false, interval);
			// Times with the moon below the horizon count as acceptable whatever the distance.
			intervals = intervals.union(moonSetIntervals);
		}
		
		return intervals;
	}
	
	public boolean needsFileCreation(Interval<Date> interval) {
		int startYear = AstronomicalData.year(interval.getFrom(), AstronomicalData.UT);
		int endYear = AstronomicalData.year(interval.getTo(), AstronomicalData.UT);

		for (int year = startYear; year <= endYear; year++) {
			// Returns true as soon as any year touched by the interval has no file. Reading such a
			// year first computes and writes positions for the whole year.
			File lunarPositionsFile = lunarPositionsFile(year);
			if(!lunarPositionsFile.exists()) {
				return true;
			}
		}
		
		return false;
	}
	
	private static Date root(Date t1, Date t2, double y1, double y2) {
		if (t1.getTime() >= t2.getTime()) {
			throw new IllegalArgumentException("The start time must be earlier than the end time");
		}
		// A zero at either end is accepted. Otherwise y1 and y2 must have opposite signs.
		if ((y1 < 0 && y2 < 0) || (y1 > 0 && y2 > 0)) {
			throw new IllegalArgumentException("y interval doesn't include 0: [" + y1 + ", " + y2 + "]");
		}
		// Passing the sign check with y1 == y2 means both are zero, so t1 is returned.
		if (y2 - y1 == 0) {
			return t1;
		}
		// We assume a linear relationship between t and y over the interval [t1, t2]
		// and search for the zero crossing t for which y = 0.
		long dx1 = 0;
		long dx2 = t2.getTime() - t1.getTime();
		// Linear interpolation: t2 - t1 = 600000 ms, y1 = -1 and y2 = 1 give dx = 300000, halfway.
		// The clamping keeps rounding from leaving [t1, t2].
		double m = (y2 - y1)/(dx2 - dx1);
		double c = y1 - m*dx1;
		long dx = Math.round(-c/m);
		if (dx < dx1) {
			dx = dx1;
		}
		if (dx > dx2) {
			dx = dx2;
		}

		long x = t1.getTime() + dx;
		return new Date(x);
	}
	
	private void readLunarPositions(int year) throws Exception {
		File lunarPositionsFile = lunarPositionsFile(year);
		// A missing file is generated first, which computes positions for a whole year.
		if (!lunarPositionsFile.exists()) {
			// create file
			outputLunarPositions(year);
		}
		FileInputStream in = new FileInputStream(lunarPositionsFile); 
		ColumnDataReader.ColumnValueParser<Object> columnValueParser = new ColumnDataReader.ColumnValueParser<Object>() {
			@Override
			public Object parseValue(int column, String value) {
				switch (column) {
					case 0: return new Date(Long.parseLong(value));
					case 1: return Double.parseDouble(value);
					case 2: return Double.parseDouble(value);
					case 3: return new Date(Long.parseLong(value) * 1000);
					default: throw new IndexOutOfBoundsException("illegal column index: " + column);
				}
			}
		};
		ColumnDataReader<Object> columnDataReader = new ColumnDataReader<Object>(columnValueParser);
		// Four columns: time in ms, RA, Dec and equinox time in s, in the order
		// outputLunarPositions writes them.
		List<List<Object>> data = columnDataReader.readData(in, 4);
		for (int index = 0; index < data.get(0).size(); index++) {
			Date t = (Date)data.get(0).get(index);
			double ra = (double)data.get(1).get(index);
			double dec = (double)data.get(2).get(index);
			Date equinox = (Date)data.get(3).get(index);
			
			Position position = new Position(ra, dec, equinox);
			lunarPositions.put(t, position);
		}
	}

	// write lunar positions to a file
	private void outputLunarPositions(int year) throws Exception {
		File lunarDistanceFile = lunarPositionsFile(year);
		PrintWriter out = new PrintWriter(lunarDistanceFile);
		Date yearStart = AstronomicalData.beginningOfYear(year, AstronomicalData.UT);
		Date yearEnd = AstronomicalData.beginningOfYear(year+1, AstronomicalData.UT);
		// Checked so that stepping from yearStart lands exactly on yearEnd.
		if ((yearEnd.getTime() - yearStart.getTime()) % TIME_RESOLUTION_FOR_FILE != 0) {
			throw new Exception("The length of the year is no integer multiple of the time resolution");
		}
		Moon moon = Moon.getInstance();
		long equinox = 946677600;
		try {
			// The bound is inclusive, so each file also holds the first instant of the next year,
			// the key used to mark a year as loaded.
			for (long t = yearStart.getTime(); t <= yearEnd.getTime(); t = t + TIME_RESOLUTION_FOR_FILE) {
				Position position = moon.position(new Date(t));
				out.println(t + " " + position.getRAAngle() + " " + position.getDecAngle() + " " + equinox);
			}
		} finally {
			out.close();
		}
	}
	
	private File lunarPositionsFile(int year) {
		return new File(lunarAngularDistanceInfoDir, "LunarPositions_" + year + ".dat");
	}
}
