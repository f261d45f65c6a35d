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
 * Determines the time intervals in which the lunar phase doesn't exceed a maximum value.
 */
public class LunarPhaseInfo {

    private File lunarPhaseInfoDir;
    private MoonBrightnessInfo moonBrightnessInfo;
    private boolean includeMoonPosition;
    /**
     * For each date: the lunar phase given by the moon model.
     */
    private static Map<Date, Double> lunarPhases = new HashMap<>();
    /**
     * The lunar phase is given at the time points
     * startOfYear, startOfYear + TIME_RESOLUTION_FOR_FILE, startOfYear + 2*TIME_RESOLUTION_FOR_FILE, ...
     */
    private static final long TIME_RESOLUTION_FOR_FILE = 10 * 60 * 1000L;   // 10 minutes
    /**
     * The time resolution used for comparing lunar phases with the limit.
     */
    private static final long TIME_RESOLUTION = 10 * 60 * 1000L;            // 10 minutes


    /**
     * Constructor.
     *
     * @param baseDir     The path where the subdirectory LunarPhase must be located.
     * @param includeMoonPosition If {@code true}, the times when the moon is below the horizon are
     *                    included in the intervals as well.
     * @throws IOException In case the base directory doesn't exist or the LunarPhase subdirectory could not be created.
     */
    public LunarPhaseInfo(File baseDir, boolean includeMoonPosition) throws IOException {
        moonBrightnessInfo = new MoonBrightnessInfo(baseDir, includeMoonPosition);
        this.includeMoonPosition = includeMoonPosition;
        if (!baseDir.exists()) {
            throw new FileNotFoundException("Base directory doesn't exist: " + baseDir.getAbsolutePath());
        }
        lunarPhaseInfoDir = new File(baseDir, "LunarPhase");
        if (!lunarPhaseInfoDir.exists()) {
            boolean success = lunarPhaseInfoDir.mkdir();
            if (!success) {
                throw new IOException("Directory couldn't be created: " + lunarPhaseInfoDir.getAbsolutePath());
            }
        }
    }

    /**
     * Gets the time intervals in which the large-scale lunar phase doesn't exceed the
     * given maximum value. Based on a moon model.
     *
     * @param interval The interval from which the sub-intervals are computed.
     * @param maximumLunarPhase The maximum percentage of illumination allowed by the requester.
     * @return The intervals in which the lunar phase doesn't exceed the maximum value.
     * @throws Exception if the reading/parsing of the needed files fails.
     */
    public IntervalList<Date> lunarPhaseNotExceededIntervals(Interval<Date> interval, double maximumLunarPhase) throws Exception {
        Date startTime = interval.getFrom();
        Date endTime = interval.getTo();
        if (startTime.getTime() >= endTime.getTime()) {
            throw new IllegalArgumentException("The start time must be earlier than the end time.");
        }

        // read data
        int startYear = AstronomicalData.year(startTime, AstronomicalData.UT);
        int endYear = AstronomicalData.year(endTime, AstronomicalData.UT);
        for (int year = startYear; year <= endYear; year++) {
            // The cache key tested is the first instant of the following year, which is the last
            // point written to a year's file, so a year counts as loaded only once its file was
            // fully read; a partially populated year is read again.
            if (!lunarPhases.containsKey(AstronomicalData.beginningOfYear(year + 1, AstronomicalData.UT))) {
                // last time point of the year is not in lunarPhases
                readLunarPhases(year);
            }
        }

        // compute intervals
        MoonMeeus moon = MoonMeeus.getInstance();
        List<Interval<Date>> intervalList = new ArrayList<>();
        Date t1 = startTime;
        // Rounds the first step end up to the next multiple of TIME_RESOLUTION so later points
        // fall on the grid used by the files and can be found in lunarPhases. Example: start
        // 1,000,000 ms gives t2 = 1,200,000 ms. A start already on the grid still moves a full
        // step ahead.
        Date t2 = new Date(startTime.getTime() + TIME_RESOLUTION - startTime.getTime() % TIME_RESOLUTION);
        while (t1.getTime() < endTime.getTime()) {
            if (t2.getTime() > endTime.getTime()) {
                // The last step is clipped to the end time; that point is usually off the grid and
                // is computed from the model.
                t2 = endTime;
            }
            // Off-grid times, such as the start and clipped end, miss the cache and fall back to
            // the model, scaled to a percentage like the file values.
            double lunarPhase1 = lunarPhases.containsKey(t1) ? lunarPhases.get(t1) : moon.illuminatedFraction(t1) * 100;
            double lunarPhase2 = lunarPhases.containsKey(t2) ? lunarPhases.get(t2) : moon.illuminatedFraction(t2) * 100;
            // The phase is treated as linear within each step, so a crossing of the limit and back
            // inside one step is not detected.
            if (lunarPhase1 > maximumLunarPhase && lunarPhase2 > maximumLunarPhase) {
                // nothing to add
            } else if (lunarPhase1 > maximumLunarPhase && lunarPhase2 <= maximumLunarPhase) {
                Date root = root(t1, t2, lunarPhase1 - maximumLunarPhase, lunarPhase2 - maximumLunarPhase);
                // A root equal to t2 would give an empty interval, so it is dropped.
                if (!root.equals(t2)) {     // just discard tiny intervals
                    intervalList.add(new Interval<>(root, t2));
                }
            } else if (lunarPhase1 <= maximumLunarPhase && lunarPhase2 > maximumLunarPhase) {
                Date root = root(t1, t2, lunarPhase1 - maximumLunarPhase, lunarPhase2 - maximumLunarPhase);
                // A root equal to t1 would give an empty interval, so it is dropped.
                if (!root.equals(t1)) {     // just discard tiny intervals
                    intervalList.add(new Interval<>(t1, root));
                }
            } else {
                // Adjacent steps produce touching intervals; IntervalList receives them as they
                // are.
                intervalList.add(new Interval<>(t1, t2));
            }
            t1 = t2;
            t2 = new Date(t1.getTime() + TIME_RESOLUTION);
        }

        IntervalList<Date> intervals = new IntervalList<>(intervalList);

        // take the position of the moon around sunrise and sunset into account
        if (includeMoonPosition) {
            // Times when the moon is down are added regardless of phase, which can only widen the
            // result.
            IntervalList<Date> moonSetIntervals = moonBrightnessInfo.moonUpOrDownIntervals(false, interval);
            intervals = intervals.union(moonSetIntervals);
        }
        return intervals;
    }

    /**
     * Checks if any of the files that are needed to determine the large-scale lunar phases
     * for a given time interval don't exist.
     *
     * @param interval The interval to be checked.
     * @return True if there is a missing file.
     */
    public boolean needsFileCreation(Interval<Date> interval) {
        // Checks the same per-year files that readLunarPhases would create, one per UT year
        // touched by the interval.
        int startYear = AstronomicalData.year(interval.getFrom(), AstronomicalData.UT);
        int endYear = AstronomicalData.year(interval.getTo(), AstronomicalData.UT);
        for (int year = startYear; year <= endYear; year++) {
            if (!lunarPhasesFile(year).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines the time at which a function has the root 0 by linear interpolation. The
     * function values at the start and end of the interval must not have the same sign.
     * Example: [t1, t2] = [100, 200]; y1 = -1; y2  = 1  ==>  root : 150
     *
     * @param t1 Start of the time interval
     * @param t2 end of time interval, greater than t1
     * @param y1 function value at start of interval
     * @param y2 function value at end of interval
     * @return The linear root.
     */
    private static Date root(Date t1, Date t2, double y1, double y2) {
        if (t1.getTime() >= t2.getTime()) {
            throw new IllegalArgumentException("The start time must be earlier than the end time");
        } else if (y1 < 0 && y2 < 0 || y1 > 0 && y2 > 0) {
            throw new IllegalArgumentException("y interval doesn't include 0: [" + y1 + ", " + y2 + "]");
        } else if (y2 - y1 == 0.0) {
            // both values are zero
            return t1;
        } else {
            long dx1 = 0;
            long dx2 = t2.getTime() - t1.getTime();
            double m = (y2 - y1) / (dx2 - dx1);
            double c = y1 - m * dx1;
            // Solves y1 + m * dx = 0 and rounds to whole milliseconds. Example: t2 - t1 = 600000
            // ms, y1 = 2, y2 = -1 gives dx = 400000.
            long dx = Math.round(-c / m);   // dx is relative to t1
            // Clamping keeps rounding from placing the root outside [t1, t2].
            if (dx < dx1) {
                dx = dx1;
            }
            if (dx > dx2) {
                dx = dx2;
            }
            long x = t1.getTime() + dx;
            return new Date(x);
        }
    }

    private void readLunarPhases(int year) throws Exception {
        File lunarPositionsFile = lunarPhasesFile(year);
        // The file is generated on demand, so the first request for a year pays for computing a
        // full year of model values.
        if (!lunarPositionsFile.exists()) {
            // output file first if it doesn't exist yet
            outputLunarPhases(year);
        }

        FileInputStream in = new FileInputStream(lunarPositionsFile);
        ColumnDataReader.ColumnValueParser<Object> columnValueParser = new ColumnDataReader.ColumnValueParser<Object>() {
            @Override
            public Object parseValue(int column, String value) {
                switch (column) {
                    case 0:
                        return new Date(Long.parseLong(value));
                    case 1:
                        return Double.parseDouble(value);
                    default:
                        throw new IndexOutOfBoundsException("illegal column index: " + column);
                }
            }
        };
        ColumnDataReader<Object> columnDataReader = new ColumnDataReader<>(columnValueParser);
        // Column 0 holds epoch milliseconds and column 1 the phase in percent, matching the format
        // written by outputLunarPhases.
        List<List<Object>> data = columnDataReader.readData(in, 2);

        for (int index = 0; index < data.get(0).size(); index++) {
            Date t = (Date) data.get(0).get(index);
            Double phase = (Double)data.get(1).get(index);
            // Entries go into a shared static map and are never removed, so the cache grows with
            // each year read.
            lunarPhases.put(t, phase);
        }
    }

    /**
     * Creates a file that contains for each time in UT the large-scale lunar phase of the moon model
     *
     * @param year The Gregorian year
     * @exception Exception In case reading or writing is not successful.
     */
    private void outputLunarPhases(int year) throws Exception {
        File lunarPhaseFile = lunarPhasesFile(year);
        PrintWriter out = new PrintWriter(lunarPhaseFile);

        Date yearStart = AstronomicalData.beginningOfYear(year, AstronomicalData.UT);
        // Writing the next year's first instant lets the last step of the year be looked up
        // instead of recomputed.
        Date yearEnd = AstronomicalData.beginningOfYear(year + 1, AstronomicalData.UT);       // one additional point to avoid constant interpolation at the end of the year

        // Years of 365 or 366 days are whole multiples of 10 minutes; the check guards the
        // resolution against being changed to a value that does not divide a year.
        if ((yearEnd.getTime() - yearStart.getTime()) % TIME_RESOLUTION_FOR_FILE != 0) {
            throw new Exception("The length of the year is no integer multiple of the time resolution");
        }

        MoonMeeus moon = MoonMeeus.getInstance();

        try {
            // Inclusive bound, so a year has 52561 or 52705 points.
            for (long t = yearStart.getTime(); t <= yearEnd.getTime(); t += TIME_RESOLUTION_FOR_FILE) {
                double phase = moon.illuminatedFraction(new Date(t)) * 100;
                out.println(t + " " + phase);
            }
        } finally {
            // Closing in finally makes sure the writer is released when the model throws, though a
            // partial file may remain and will be read next time.
            out.close();
        }
    }

    private File lunarPhasesFile(int year) {
        return new File(lunarPhaseInfoDir, "LunarPhases_" + year + ".dat");
    }
}
