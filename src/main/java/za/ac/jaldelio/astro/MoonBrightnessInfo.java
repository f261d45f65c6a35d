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

import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 *
 * Information about the brightness of the Moon for any given Night.
 *
 * Brightness can be Bright, Gray, or Dark.
 * All data is read from, and written to, files.
 *
 */
public class MoonBrightnessInfo {

    /**
     * Directory for this particular instance.
     */
    private File moonBrightnessInfoDir;

    /**
     * Indicates whether time intervals must also include Moon position information.
     */
    private final boolean includeMoonPosition;

    /**
     * Local memory storage for time intervals when the Moon is bright, per year.
     */
    private Map<Integer, IntervalList<Date>> brightIntervals = new HashMap<Integer, IntervalList<Date>>();

    /**
     * Local memory storage for time intervals when the Moon is gray, per year.
     */
    private Map<Integer,IntervalList<Date>> grayIntervals = new HashMap<Integer, IntervalList<Date>>();

    /**
     * Local memory storage for time intervals when the Moon is dark, per year.
     */
    private Map<Integer, IntervalList<Date>> darkIntervals = new HashMap<Integer, IntervalList<Date>>();

    /**
     * Local memory storage for time intervals per year when the moon is above the horizon.
     */
    private Map<Integer,IntervalList<Date>> moonUpIntervals = new HashMap<Integer, IntervalList<Date>>();

    /**
     * Local memory storage for time intervals per year when the moon is below the horizon.
     */
    private Map<Integer,IntervalList<Date>> moonDownIntervals = new HashMap<Integer, IntervalList<Date>>();

    /**
     * Constructor
     * @param baseDir base for directory in which information will be stored
     * @throws java.io.IOException
     */
    public MoonBrightnessInfo(File baseDir, boolean includeMoonPosition) throws IOException {
        this.includeMoonPosition = includeMoonPosition;

        // - check that base directory exists
        if (!baseDir.exists())
            throw new FileNotFoundException("Base directory doesn't exist: " + baseDir.getAbsolutePath());

        // - create directory for moon brightness intervals
        moonBrightnessInfoDir = new File(baseDir, "MoonBrightness");
        // An existing directory is reused, so files cached by earlier instances are read instead
        // of being recalculated.
        if (!moonBrightnessInfoDir.exists()) {
            boolean success = moonBrightnessInfoDir.mkdir();
            if (!success)
                throw new IOException("Directory couldn't be created: " + moonBrightnessInfoDir.getAbsolutePath());
        }
    }

    /**
     * Gets the time intervals in the given time interval, when the Moon brightness satisfies
     * the give criteria (is bright, gray, or dark).
     *
     * @param moon desired Moon brightness (bright, gray, or dark)
     * @param interval time interval to be considered
     * @return the time intervals when the Moon's brightness satisfies the give criteria
     */
    public IntervalList<Date> moonBrightnessIntervals(Moon moon, Interval<Date> interval) {
        // - get brightness intervals in relevant years (but only those within the desired interval)
        int startYear = AstronomicalData.year(interval.getFrom(), AstronomicalData.UT);
        int endYear = AstronomicalData.year(interval.getTo(), AstronomicalData.UT);

        List<Interval<Date>> brightnessIntervalsInYears = new ArrayList<Interval<Date>>();
        // Yearly intervals are cached and stored per UT year, so every year the interval touches
        // is loaded before the result is trimmed to the interval.
        for (int year = startYear; year <= endYear; ++year)
            brightnessIntervalsInYears.addAll(moonBrightnessIntervals(moon, year).getIntervals());
        IntervalList<Date> intervalList = (new IntervalList<Date>(brightnessIntervalsInYears)).intersection(interval);

        // If Moon position is taken into account, bright or gray time counts only while the Moon
        // is up. Dark time also includes any time the Moon is below the horizon, whatever its
        // phase.
        if (includeMoonPosition) {
            if (moon != Moon.DARK)
            return intervalList
                    .intersection(
                            moonUpOrDownIntervals(true, interval));
            else
                return intervalList
                        .union(
                                moonUpOrDownIntervals(false, interval));
        }
        return intervalList;
    }

    /**
     * Gets the time intervals for the given year, when the Moon brightness satisfies
     * the give criteria (is bright, gray, or dark).
     *
     * @param moon desired Moon brightness (bright, gray, or dark)
     * @param year year for desired brightness intervals
     * @return the time intervals within the given year, when the Moon's brightness satisfies the give criteria
     */
    public IntervalList<Date> moonBrightnessIntervals(Moon moon, int year) {
        // - get relevant time intervals (from internal memory, if they were read before)
        Map<Integer, IntervalList<Date>> brightnessIntervals = null;
        switch (moon) {
            case BRIGHT:
                brightnessIntervals = this.brightIntervals;
                break;
            case GRAY:
                brightnessIntervals = this.grayIntervals;
                break;
            case DARK:
                brightnessIntervals = this.darkIntervals;
                break;
        }
        // The year is loaded lazily the first time it is asked for. After that the map holds it,
        // so later calls read no files.
        if (!brightnessIntervals.containsKey(year)) {
            try {
                // - read brightness information for the given year from files
                readBrightnessInfoForYear(moon, year);
            } catch(IOException ioe) {
                // The checked IOException is wrapped so that this method can stay free of checked
                // exceptions, and callers then see an unchecked failure.
                throw new RuntimeException(ioe);
            }
        }
        return brightnessIntervals.get(year);
    }

    /**
     * Determines whether it is necessary to create one or more moon-related files, for the given time interval.
     *
     * @param interval time interval
     * @return true if one or more files don't exist
     */
    public boolean needsFileCreation(Interval<Date> interval) {
        // - get relevant years
        int startYear = AstronomicalData.year(interval.getFrom(), AstronomicalData.UT);
        int endYear = AstronomicalData.year(interval.getTo(), AstronomicalData.UT);

        // - for each of those years, check all moon-related files
        for (int year = startYear; year <= endYear; ++year)
            for (Moon moon : new Moon[] {Moon.BRIGHT, Moon.GRAY, Moon.DARK})
                for (boolean moonUp : new boolean[] {true, false})
                    if (!moonBrightnessFile(moon, year).exists() || !moonUpOrDownFile(moonUp, year).exists())
                        return true;
        return false;
    }

    /**
     * Reads moon-brightness information from file for a given year, and stores the intervals for the requested
     * moon-brightness category in main memory. Files for all three categories are created if they don't exist yet.
     *
     * @param moon "bright", "gray", or "dark"
     * @param year year
     * @throws java.io.IOException
     */
    private void readBrightnessInfoForYear(Moon moon, int year) throws IOException {
        // - create files if not yet available
        for (Moon m : new Moon[] {Moon.BRIGHT, Moon.GRAY, Moon.DARK}) {
            File file = moonBrightnessFile(m, year);
            if (!file.exists())
                outputBrightnessInfo(m, year);
        }

        // - read brightness file for requested category
        File moonBrightnessFile = moonBrightnessFile(moon, year);
        ColumnDataReader.ColumnValueParser<Date> parser =
                new ColumnDataReader.ColumnValueParser<Date>() {
                    public Date parseValue(int column, String value) {
                        // Each column holds a Unix timestamp in milliseconds, which is the format
                        // written by outputBrightnessInfo.
                        return value != null ? new Date(Long.parseLong(value)) : null;
                    }
                };

        ColumnDataReader<Date> columnDataReader = new ColumnDataReader<Date>(parser);
        int columnCount = 2;
        List<List<Date>> data = columnDataReader.readData(new FileInputStream(moonBrightnessFile), 2);

        // - generate intervals from data
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        // Column 0 holds the interval starts and column 1 the ends. Each row becomes one interval.
        for (int i = 0; i < data.get(0).size(); ++i)
            intervals.add(new Interval<Date>(data.get(0).get(i), data.get(1).get(i)));
        IntervalList<Date> intervalList = new IntervalList<Date>(intervals);

        // - store intervals for desired moon category in main memory
        switch (moon) {
            case BRIGHT:
                brightIntervals.put(year, intervalList);
                break;
            case GRAY:
                grayIntervals.put(year, intervalList);
                break;
            case DARK:
                darkIntervals.put(year, intervalList);
                break;
        }
    }

    /**
     * Generates an output file containing moon-brightness intervals for the given year.
     *
     * @param moon Moon category (bright, gray, dark)
     * @param year year
     * @throws java.io.IOException
     */
    private void outputBrightnessInfo(Moon moon, int year) throws IOException {
        // - determine interval for the entire year
        Date beginningOfYear = AstronomicalData.beginningOfYear(year, AstronomicalData.UT);
        // The year is treated as the half-open span up to the start of the next UT year.
        Date endOfYear = AstronomicalData.beginningOfYear(year + 1, AstronomicalData.UT);
        Interval<Date> yearInterval = new Interval<Date>(beginningOfYear, endOfYear);

        // - get Moon-brightness intervals
        IntervalList<Date> intervals;
        switch(moon) {
            case BRIGHT:
                intervals = brightIntervals(yearInterval);
                break;
            case GRAY:
                intervals = grayIntervals(yearInterval);
                break;
            case DARK:
                intervals = darkIntervals(yearInterval);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Moon condition: " + moon.value());
        }

        // - write to output file
        PrintWriter out = new PrintWriter(moonBrightnessFile(moon, year));
        out.println("# " + moon.value() + " Moon intervals in " + year + ".");
        out.println("# The start and end times are given as Unix timestamps (in milliseconds).");
        out.println();
        for (Interval<Date> interval : intervals.getIntervals())
            out.println(interval.getFrom().getTime() + " " + interval.getTo().getTime());
        out.close();
    }

    /**
     * Gets the dark intervals for the given interval. "Dark" moon is defined as having a phase between 315 and 45 degrees.
     * Because moon phases are used, it is necessary to interpolate between moon calculations, and to take account of
     * the relevant intervals before and after the desired interval. This implementation takes an extra margin of 80 days
     * before and after the given interval, in order to include possible phase-transitions for a complete moon cycle.
     *
     * @param interval time interval for which dark moon times will be extracted
     * @return intervals when the moon is dark
     */
    private IntervalList<Date> darkIntervals(Interval<Date> interval) {
        // - define temporary interval with a 80-day margin
        long millisecondsIn80Days = 80l * 24l * 60l * 60l * 1000l;
        long startTime = interval.getFrom().getTime() - millisecondsIn80Days;
        long endTime = interval.getTo().getTime() + millisecondsIn80Days;
        Interval<Date> extendedInterval = new Interval<Date>(new Date(startTime), new Date(endTime));

        // - get times for key phases: 315, 45
        List<Date> phase45DegTimes = timesWithPhase(45.0, extendedInterval);
        List<Date> phase315DegTimes = timesWithPhase(315.0, extendedInterval);

        // - ensure that first 315-deg time occurs before first 45-deg time
        if (phase45DegTimes.get(0).getTime() < phase315DegTimes.get(0).getTime())
            phase45DegTimes.remove(0);

        // - create intervals from start time to end time for each phase (that pairs up intervals correctly)
        int intervalCount = Math.min(phase45DegTimes.size(), phase315DegTimes.size());
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        for (int i = 0; i < intervalCount; ++i)
            intervals.add(new Interval<Date>(phase315DegTimes.get(i), phase45DegTimes.get(i)));

        // - return intervals, intersected with the given interval (to remove margins)
        return (new IntervalList<Date>((intervals))).intersection(interval);
    }

    /**
     * Gets the gray intervals for the given interval. "Gray" moon is defined as having a phase between
     * 45 and 135 degrees, or one between 225 and 315 degrees.
     * Because moon phases are used, it is necessary to interpolate between moon calculations, and to take account of
     * the relevant intervals before and after the desired interval. This implementation takes an extra margin of 80 days
     * before and after the given interval, in order to include possible phase-transitions for a complete moon cycle.
     *
     * @param interval time interval for which gray moon times will be extracted
     * @return intervals when the moon is gray
     */
    private IntervalList<Date> grayIntervals(Interval<Date> interval) {
        // - define temporary interval with a 80-day margin
        long millisecondsIn80Days = 80l * 24l * 60l * 60l * 1000l;
        long startTime = interval.getFrom().getTime() - millisecondsIn80Days;
        long endTime = interval.getTo().getTime() + millisecondsIn80Days;
        Interval<Date> extendedInterval = new Interval<Date>(new Date(startTime), new Date(endTime));

        // - get times for key phases: 45, 135, 225, 315
        List<Date> phase45DegTimes = timesWithPhase(45.0, extendedInterval);
        List<Date> phase135DegTimes = timesWithPhase(135.0, extendedInterval);
        List<Date> phase225DegTimes = timesWithPhase(225.0, extendedInterval);
        List<Date> phase315DegTimes = timesWithPhase(315.0, extendedInterval);

        // - ensure that first 45-deg time occurs before first 135-deg time
        if (phase135DegTimes.get(0).getTime() < phase45DegTimes.get(0).getTime())
            phase135DegTimes.remove(0);

        // - ensure that first 225-deg time occurs before first 315-deg time
        if (phase315DegTimes.get(0).getTime() < phase225DegTimes.get(0).getTime())
            phase315DegTimes.remove(0);

        // - create intervals from start time to end time for each phase (that pairs up intervals correctly)
        int intervalCount1 = Math.min(phase45DegTimes.size(), phase135DegTimes.size());
        List<Interval<Date>> intervals1 = new ArrayList<Interval<Date>>();
        for (int i = 0; i < intervalCount1; ++i)
            intervals1.add(new Interval<Date>(phase45DegTimes.get(i), phase135DegTimes.get(i)));

        // - create intervals from start time to end time for each phase (that pairs up intervals correctly)
        int intervalCount2 = Math.min(phase225DegTimes.size(), phase315DegTimes.size());
        List<Interval<Date>> intervals2 = new ArrayList<Interval<Date>>();
        for (int i = 0; i < intervalCount2; ++i)
            intervals2.add(new Interval<Date>(phase225DegTimes.get(i), phase315DegTimes.get(i)));

        // - combine the above time intervals by merging them in chronological order
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        // This is a two-way merge ordered by start time. The two bands alternate during each
        // lunation, so the merged list comes out in chronological order.
        while (intervals1.size() > 0 || intervals2.size() > 0) {
            Interval<Date> interval1 = (intervals1.size() > 0) ? intervals1.get(0) : null;
            Interval<Date> interval2 = (intervals2.size() > 0) ? intervals2.get(0) : null;
            boolean addInterval1;
            if (interval1 != null && interval2 != null)
                addInterval1 = interval1.getFrom().getTime() < interval2.getFrom().getTime();
            else
                addInterval1 = interval1 != null;
            if (addInterval1) {
                intervals.add(interval1);
                intervals1.remove(0);
            } else {
                intervals.add(interval2);
                intervals2.remove(0);
            }
        }

        // - return intervals, intersected with the given interval (to remove margins)
        return (new IntervalList<Date>((intervals))).intersection(interval);
    }

    /**
     * Gets the bright intervals for the given interval. "Bright" moon is defined as having a phase between
     * 135 and 225 degrees
     * Because moon phases are used, it is necessary to interpolate between moon calculations, and to take account of
     * the relevant intervals before and after the desired interval. This implementation takes an extra margin of 80 days
     * before and after the given interval, in order to include possible phase-transitions for a complete moon cycle.
     *
     * @param interval time interval for which bright moon times will be extracted
     * @return intervals when the moon is bright
     */
    private IntervalList<Date> brightIntervals(Interval<Date> interval) {
        // - define temporary interval with a 80-day margin
        long millisecondsIn80Days = 80l * 24l * 60l * 60l * 1000l;
        long startTime = interval.getFrom().getTime() - millisecondsIn80Days;
        long endTime = interval.getTo().getTime() + millisecondsIn80Days;
        Interval<Date> extendedInterval = new Interval<Date>(new Date(startTime), new Date(endTime));

        // - get times for key phases: 225, 135
        List<Date> phase135DegTimes = timesWithPhase(135.0, extendedInterval);
        List<Date> phase225DegTimes = timesWithPhase(225.0, extendedInterval);

        // - ensure that first 135-deg time occurs before first 225-deg time
        if (phase225DegTimes.get(0).getTime() < phase135DegTimes.get(0).getTime())
            phase225DegTimes.remove(0);

        // - create intervals from start time to end time for each phase (that pairs up intervals correctly)
        int intervalCount = Math.min(phase135DegTimes.size(), phase225DegTimes.size());
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        for (int i = 0; i < intervalCount; ++i)
            intervals.add(new Interval<Date>(phase135DegTimes.get(i), phase225DegTimes.get(i)));

        // - return intervals, intersected with the given interval (to remove margins)
        return (new IntervalList<Date>((intervals))).intersection(interval);
    }

    /**
     * Gives the time(s) within a given interval when a given phase(in degrees) was encountered by the moon.
     *
     * @param phase moon phase (in degrees, between 0 and 360)
     * @param interval time interval during which phase equivalent is to be determined
     * @return list of times when the moon reached the given phase during the given interval
     */
    public List<Date> timesWithPhase(double phase, Interval<Date> interval) {
        // - ensure that given phase is between 0 and 360 degrees
        phase = AngleHelper.reducedAngle(phase);

        long startTime = interval.getFrom().getTime();
        long endTime = interval.getTo().getTime();
        long dt = 10l * 60l * 1000l; // 10-minute interval (in milliseconds)
        long t1 = startTime;
        long t2 = t1 + dt;

        MoonMeeus moon = MoonMeeus.getInstance();

        List<Date> times= new ArrayList<Date>();

        // calculate phase between given times
        while (t1 < endTime) {
            // - get phases at beginning and end of interval
            double phase1 = moon.phase(new Date(t1));
            double phase2 = moon.phase(new Date(t2));

            // - do "wrapping" if necessary
            if (phase1 > 180.0 && phase2 < 180.0) {
                if (phase < 180.0)
                    phase1 -= 360.0;
                else
                    phase2 += 360.0;
            }

            // - do interpolation
            if (phase1 <= phase && phase < phase2) {
                // The slope is in degrees per millisecond; across one 10-minute step the phase
                // grows by only a few hundredths of a degree, so linear interpolation between the
                // two samples is close to the true crossing time.
                double m = (phase2 - phase1) / (t2 - t1); // slope
                double c = phase2 - m*t2;                 // y-intercept
                long t  = Math.round((phase - c)/m);  // x-value for y = phase, or equivalently time for the given phase
                // The last step can reach past endTime by up to dt, so a crossing found there is
                // dropped if it falls after the end of the interval.
                if (t <= endTime)
                    times.add(new Date(t));
            }

            // - update times
            t1 = t2;
            t2 += dt;
        }

        return times;
    }

    /**
     * Gets the time-intervals in the given time-interval during which the Moon is below or above the horizon
     *
     * @param moonUp true: intervals when Moon is up; false: intervals when Moon is down
     * @param interval time interval for which intervals with moon is up/down will be extracted
     * @return intervals during which the moon is above/below the horizon
     */
    public IntervalList<Date> moonUpOrDownIntervals(boolean moonUp, Interval<Date> interval) {
        // - get moon-up intervals in relevant years (but only those within the desired interval)
        int startYear = AstronomicalData.year(interval.getFrom(), AstronomicalData.UT);
        int endYear = AstronomicalData.year(interval.getTo(), AstronomicalData.UT);

        List<Interval<Date>> moonUpOrDownIntervalsInYears = new ArrayList<Interval<Date>>();
        for (int year = startYear; year <= endYear; ++year)
            moonUpOrDownIntervalsInYears.addAll(moonUpOrDownIntervals(moonUp, year).getIntervals());
        IntervalList<Date> intervalList = new IntervalList<Date>(moonUpOrDownIntervalsInYears);
        return intervalList.intersection(interval);
    }

    /**
     * Gets the time-intervals within the given year during which the Moon is above or below the horizon.
     *
     * @param moonUp true: intervals when Moon is up; false: intervals when Moon is down
     * @param year year for desired moon-up intervals
     * @return intervals in the given year during which the moon is above/below the horizon
     */
    public IntervalList<Date> moonUpOrDownIntervals(boolean moonUp, int year) {
        // - get relevant time intervals (from internal memory, if they were read before)
        Map<Integer,IntervalList<Date>> moonUpOrDownIntervals = moonUp ? moonUpIntervals : moonDownIntervals;
        if (!moonUpOrDownIntervals.containsKey(year)) {
            try {
                // - read moon-up/moon-down information for the given year from files
                readMoonUpOrDownInfo(moonUp, year);
            } catch(IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
        return moonUpOrDownIntervals.get(year);
    }

    /**
     * Reads "Moon-up" or "Moon-down" time-intervals for the given year from file, and stores them in internal memory.
     *
     * @param moonUp true: intervals when Moon is up; false: intervals when Moon is down
     * @param year year for desired moon-up intervals
     * @throws java.io.IOException
     */
    private void readMoonUpOrDownInfo(boolean moonUp, int year) throws IOException {
        // - create files if not yet available
        for (boolean m : new boolean[]{true, false}) {
            File file = moonUpOrDownFile(m, year);
            if (!file.exists())
                outputMoonUpOrDownInfo(m, year);
        }

        // - read file for requested value of moonUp/moonDown flag
        File moonUpOrDownFile = moonUpOrDownFile(moonUp, year);
        ColumnDataReader.ColumnValueParser<Date> parser =
            new ColumnDataReader.ColumnValueParser<Date>() {
                public Date parseValue(int column, String value) {
                    return value != null ? new Date(Long.parseLong(value)) : null;
                }
            };

        ColumnDataReader<Date> columnDataReader = new ColumnDataReader<Date>(parser);
        int columnCount = 2;
        List<List<Date>> data = columnDataReader.readData(new FileInputStream(moonUpOrDownFile), 2);

        // - generate intervals from data
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        for (int i = 0; i < data.get(0).size(); ++i)
            intervals.add(new Interval<Date>(data.get(0).get(i), data.get(1).get(i)));
        IntervalList<Date> intervalList = new IntervalList<Date>(intervals);

        // - store intervals in memory (for future use)
        if (moonUp)
            moonUpIntervals.put(year, intervalList);
        else
            moonDownIntervals.put(year, intervalList);
    }

    /**
     * Generates an output file containing time-periods when the Moon is up/down for a given year.
     *
     * @param moonUp true: intervals when Moon is up; false: intervals when Moon is down
     * @param year year
     * @throws java.io.IOException
     */
    private void outputMoonUpOrDownInfo(boolean moonUp, int year) throws IOException {
        File moonUpOrDownFile = moonUpOrDownFile(moonUp, year);

        // - create print writer
        PrintWriter out = new PrintWriter(moonUpOrDownFile);

        // - determine interval for the entire year
        Date yearStart = AstronomicalData.beginningOfYear(year, AstronomicalData.UT);
        Date yearEnd = AstronomicalData.beginningOfYear(year + 1, AstronomicalData.UT);
        Interval<Date> yearInterval = new Interval<Date>(yearStart, yearEnd);

        // - calculate "moon-up"/"moon-down" intervals
        IntervalList<Date> moonUpOrDownIntervals = calculatedMoonUpOrDownIntervals(moonUp, yearInterval);

        // - output the "moon-up"/"moon-down" intervals to file
        for (Interval<Date> interval : moonUpOrDownIntervals.getIntervals())
            out.println(interval.getFrom().getTime() + " " + interval.getTo().getTime());
        out.close();
    }

    /**
     * Calculates the time-intervals within the given time-interval during which the Moon is above or below the horizon
     *
     * @param moonUp true: intervals when Moon is up; false: intervals when Moon is down
     * @param interval time interval for which intervals with moon is above/below the horizon will be extracted
     * @return intervals during which the moon is above/below the horizon
     */
    private IntervalList<Date> calculatedMoonUpOrDownIntervals(boolean moonUp, Interval<Date> interval) {
        long oneHour = 60l * 60l * 1000l;
        long fourDays = 4l * 24l * oneHour;

        // - calculate intervals for "moon-up" and "moon-down" conditions

        // - add an extra fourDays at each end of given interval
        Date startTimeWithMargin = new Date(interval.getFrom().getTime() - fourDays);
        Date endTimeWithMargin = new Date(interval.getTo().getTime() + fourDays);

        // - start with a moonrise after the interval's start time
        Date moonrise = nextMoonrise(startTimeWithMargin);

        // - start with a moonset after the interval's start time
        Date moonset = nextMoonset(startTimeWithMargin);

        // - ensure that first moonset occurs after first moonrise
        if (moonrise.getTime() > moonset.getTime())
            moonset = nextMoonset(new Date(moonset.getTime() + oneHour));

        List<Interval<Date>> moonUpIntervals = new ArrayList<Interval<Date>>();
        List<Interval<Date>> moonDownIntervals = new ArrayList<Interval<Date>>();

        // Rises and sets alternate. Each up interval is rise to set, and each down interval is set
        // to the next rise. Moving on by one hour past the previous event stops the same event
        // from being found again.
        while (moonrise.getTime() < endTimeWithMargin.getTime()) {
            moonUpIntervals.add(new Interval<Date>(moonrise, moonset));
            moonrise = nextMoonrise(new Date(moonrise.getTime() + oneHour));
            moonDownIntervals.add(new Interval<Date>(moonset, moonrise));
            moonset = nextMoonset(new Date(moonset.getTime() + oneHour));
        }

        IntervalList<Date> moonPositionIntervals = new IntervalList<Date>(moonUp ? moonUpIntervals : moonDownIntervals);
        return moonPositionIntervals.intersection(interval);
    }

    /**
     * Gets the next moonrise after a given time
     *
     * @param t given time
     * @return next moonrise after given time
     */
    private static Date nextMoonrise(Date t) {
        Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
        MoonriseMoonset moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), startOfNight);
        Date moonrise = moonriseMoonset.getMoonrise();

        // - check that rise time is later than given time
        while (moonrise == null || moonrise.getTime() < t.getTime()) {
            // - if not, try day later
            startOfNight = new Date(startOfNight.getTime() + (24l*60l*60l*1000l));
            moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), startOfNight);
            moonrise = moonriseMoonset.getMoonrise();
        }
        return moonrise;
    }

    /**
     * Gets the next moonset after a given time
     *
     * @param t given time
     * @return next moonset after given time
     */
    private static Date nextMoonset(Date t) {
        Date startOfNight = AstronomicalData.beginningOfJulianDay(t);
        MoonriseMoonset moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), startOfNight);
        Date moonset = moonriseMoonset.getMoonset();

        // - check that set time is later than given time
        while (moonset == null || moonset.getTime() < t.getTime()) {
            // - if not, try day later
            startOfNight = new Date(startOfNight.getTime() + (24l*60l*60l*1000l));
            moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), startOfNight);
            moonset = moonriseMoonset.getMoonset();
        }
        return moonset;
    }

    /**
     * Gets Moon-brightness file for the given moon category and year.
     *
     * @param moon Moon category ("bright", "gray", or "dark")
     * @param year year for which file is requested
     * @return file with the given moon category and year
     */
    private File moonBrightnessFile(Moon moon, int year) {
        // The file name depends on the category and the year, for example a category value
        // followed by "Moon_2020.dat".
        return new File(moonBrightnessInfoDir, moon.value() + "Moon_" + year + ".dat");
    }

    /**
     * Gets file for "Moon above the horizon" or "Moon below the horizon" time intervals in the given year.
     *
     * @param moonUp determines whether "above the horizon" information is desired (false: below the horizon)
     * @param year year for calculations
     * @return file with "above the horizon" or "below the horizon" time intervals
     */
    private File moonUpOrDownFile(boolean moonUp, int year) {
        // For example, MoonAboveHorizon_2020.dat or MoonBelowHorizon_2020.dat.
        return new File(moonBrightnessInfoDir, "Moon" + (moonUp ? "AboveHorizon" : "BelowHorizon") + "_" + year + ".dat");
    }
}
