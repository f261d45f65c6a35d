/*
 * Measures how much of each night, between evening and morning astronomical twilight at one
 * location, falls into four Moon brightness classes. parseNight splits the night into alternating
 * Moon-above and Moon-below-horizon intervals from the moonrise and moonset times, and
 * parseTimeInterval walks each interval in ten-minute steps, counting below-horizon time as DARK
 * and classifying above-horizon time by Moon phase. Results are maps from class to milliseconds,
 * each seeded with all four classes at zero. parseDateRange repeats this night by night, prints
 * one comma-separated row per night, then totals with percentages. Assertions, active only with
 * -ea, check that the parts add up to the twilight-to-twilight time.
 */
package za.ac.jaldelio.astro;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.SaltData;

public class DarkTimeCalculator {

    private static final long MILLISECONDS_PER_HOUR = 3600000L;
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    private double longitude;
    private double latitude;

    /**
     * Every sum map is seeded from this array with 0L for each class, so later get() calls never
     * return null and unboxing in the additions and output cannot fail for a class that got no
     * time.
     */
    private static final MoonBrightness[] MOON_BRIGHTNESSES = new MoonBrightness[] {
            MoonBrightness.BRIGHT,
            MoonBrightness.BRIGHT_GRAY,
            MoonBrightness.DARK_GRAY,
            MoonBrightness.DARK
    };

    /**
     * Both coordinates are passed unchanged to AstronomicalTwilight and MoonriseMoonset, so they
     * must follow whatever units and sign convention those classes expect.
     */
    public DarkTimeCalculator(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Both ends of the range are inclusive: nights are taken at one-day steps from the first noon
     * up to and including the last. Output goes through a PrintWriter that is closed at the end,
     * which also closes the given stream.
     */
    private void parseDateRange(Date startOfFirstNight, Date startOfLastNight, OutputStream out) {

        // Make sure start and end are both at noon (UT)
        startOfFirstNight = noon(startOfFirstNight);
        // Normalising to noon UT keeps the calendar date but moves the time, e.g. 03:00 UT becomes
        // 12:00 UT of the same day, so that stepping by whole days hits each noon exactly.
        startOfLastNight = noon(startOfLastNight);

        // Initialise sum map for the entire time range
        Map<MoonBrightness, Long> mapForRange = new HashMap<>();
        for (MoonBrightness mb : MOON_BRIGHTNESSES) {
            mapForRange.put(mb, 0L);
        }

        // Initialise output format
        PrintWriter printer = new PrintWriter(out);
        printer.println("Date, EveningTwilight, MorningTwilight, Moonrise, Moonset, BrightTime, BrightGrayTime, DarkGrayTime, DarkTime");

        // Parse all nights in the time range
        for (long t = startOfFirstNight.getTime(); t <= startOfLastNight.getTime(); t += MILLISECONDS_PER_DAY) {

            Date date = new Date(t);

            // Parse night
            Map<MoonBrightness, Long> mapForNight = parseNight(date);

            // Add to range map
            for (MoonBrightness mb : mapForNight.keySet()) {
                // Night totals are folded into the range totals; since both maps hold the same
                // four keys, no lookup here returns null.
                mapForRange.put(mb, mapForRange.get(mb) + mapForNight.get(mb));
            }

            // Report results
            AstronomicalTwilight twilight = new AstronomicalTwilight(longitude, latitude, date);
            MoonriseMoonset moonriseMoonset = new MoonriseMoonset(longitude, latitude, date);
            Moon.getInstance().phase(new Date(date.getTime() + MILLISECONDS_PER_DAY / 2));
            // Dates are printed with Date.toString, which uses the JVM's default time zone, while
            // durations are milliseconds divided by 1000 and rounded to whole seconds.
            printer.println(
                date + ", " + 
                twilight.getEveningTwilight() + ", " +
                twilight.getMorningTwilight() + ", " +
                moonriseMoonset.getMoonrise() + ", " +
                moonriseMoonset.getMoonset() + ", " +
                Math.round(mapForNight.get(MoonBrightness.BRIGHT) / 1e3) + ", " +
                Math.round(mapForNight.get(MoonBrightness.BRIGHT_GRAY) / 1e3) + ", " +
                Math.round(mapForNight.get(MoonBrightness.DARK_GRAY) / 1e3) + ", " +
                Math.round(mapForNight.get(MoonBrightness.DARK) / 1e3)
            );
        }

        // Determine total
        double total = 0;
        // The total is a double so the percentage division below is floating point; if it is 0,
        // every percentage becomes NaN and is printed as such.
        for (MoonBrightness mb : mapForRange.keySet()) {
            total += mapForRange.get(mb);
        }

        // Determine percentages
        Map<MoonBrightness, Double> percentageMap = new HashMap<>();
        for (MoonBrightness mb : mapForRange.keySet()) {
            // Each class share as a percentage of all counted time, e.g. 3600000 ms out of
            // 14400000 ms gives 25.0.
            percentageMap.put(mb, 100 * mapForRange.get(mb) / total);
        }

        // Report results over entire range
        printer.println("--------------------------------------");
        // Range totals in whole seconds, each followed by its percentage rounded to one decimal
        // place.
        printer.println("Bright:      " + Math.round(mapForRange.get(MoonBrightness.BRIGHT) / 1e3) + " s (" + df(percentageMap.get(MoonBrightness.BRIGHT), 1) + " %)");
        printer.println("Bright-Gray: " + Math.round(mapForRange.get(MoonBrightness.BRIGHT_GRAY) / 1e3) + " s (" + df(percentageMap.get(MoonBrightness.BRIGHT_GRAY), 1) + " %)");
        printer.println("Dark-Gray:   " + Math.round(mapForRange.get(MoonBrightness.DARK_GRAY) / 1e3) + " s (" + df(percentageMap.get(MoonBrightness.DARK_GRAY), 1) + " %)");
        printer.println("Dark:        " + Math.round(mapForRange.get(MoonBrightness.DARK) / 1e3) + " s (" + df(percentageMap.get(MoonBrightness.DARK), 1) + " %)");
        printer.close();

        // Check times over range
        long sumForTwilights = 0;
        // A second pass sums twilight-to-twilight durations per night so the assertion below can
        // compare them against the class totals; it has effect only when assertions are enabled.
        for (long t = startOfFirstNight.getTime(); t <= startOfLastNight.getTime(); t += MILLISECONDS_PER_DAY) {
            Date date = new Date(t);
            AstronomicalTwilight twilight = new AstronomicalTwilight(longitude, latitude, date);
            sumForTwilights += twilight.getMorningTwilight().getTime() - twilight.getEveningTwilight().getTime();
        }
        long sumForMap = 0;
        for (MoonBrightness mb : mapForRange.keySet()) {
            sumForMap += mapForRange.get(mb);
        }
        assert (sumForTwilights == sumForMap);
    }

    /**
     * startOfNight is normalised to noon.
     */
    public Map<MoonBrightness, Long> parseNight(Date startOfNight) {

        // Make sure night starts at noon
        startOfNight = noon(startOfNight);

        // Determine evening and morning astronomical twilight
        AstronomicalTwilight twilight = new AstronomicalTwilight(longitude, latitude, startOfNight);
        // Because the night starts at noon, the evening twilight falls on the same day and the
        // morning twilight on the next, so eveningTwilight precedes morningTwilight.
        Date eveningTwilight = twilight.getEveningTwilight();
        Date morningTwilight = twilight.getMorningTwilight();

        // Determine moonrise and moonset
        MoonriseMoonset moonriseMoonset = new MoonriseMoonset(longitude, latitude, startOfNight);
        // Either value can be null when the Moon does not rise or set in the searched window,
        // which selects the branch below.
        Date moonrise = moonriseMoonset.getMoonrise();
        Date moonset = moonriseMoonset.getMoonset();

        // Determine the part(s) of the night when the Moon is below the horizon.
        List<TimeInterval> moonBelowHorizon = new ArrayList<>();
        if (moonrise != null && moonset != null) {
            // Moonrise before moonset means the Moon is below the horizon before rising and after
            // setting, giving up to two intervals, each added only when it reaches into the night.
            if (moonrise.before(moonset)) {
                if (eveningTwilight.before(moonrise)) {
                    moonBelowHorizon.add(new TimeInterval(eveningTwilight, moonrise, false));
                }
                if (morningTwilight.after(moonset)) {
                    moonBelowHorizon.add(new TimeInterval(moonset, morningTwilight, false));
                }
            }
            else {
                // Moonset before moonrise means the Moon is below the horizon between them; the
                // interval is clamped to the twilight bounds, e.g. moonset 18:00 with evening
                // twilight 19:30 starts at 19:30.
                Date start = moonset.after(eveningTwilight) ? moonset : eveningTwilight;
                Date end = moonrise.before(morningTwilight) ? moonrise : morningTwilight;
                moonBelowHorizon.add(new TimeInterval(start, end, false));
            }
        }
        else {
            // With only a moonrise, the Moon is below until it rises; with only a moonset, it is
            // below from then on. If both are null, no interval is added and the whole night later
            // counts as Moon above the horizon.
            if (moonrise != null) {
                if (moonrise.after(eveningTwilight)) {
                    moonBelowHorizon.add(new TimeInterval(eveningTwilight, moonrise, false));
                }
            }
            else if (moonset != null) {
                if (moonset.before(morningTwilight)) {
                    moonBelowHorizon.add(new TimeInterval(moonset, morningTwilight, false));
                }
            }
        }

        // Clip the intervals to the time between evening and morning twilight
        for (TimeInterval range : moonBelowHorizon) {
            // Clipping catches intervals reaching outside the night, e.g. a moonset that falls
            // before evening twilight in the rise-before-set branch starts its interval at evening
            // twilight instead.
            if (range.getStartTime().before(eveningTwilight)) {
                range.setStartTime(eveningTwilight);
            }
            if (range.getEndTime().after(morningTwilight)) {
                range.setEndTime(morningTwilight);
            }
        }

        // Split night across Moon horizon rising and setting times.
        // This should be eveningTwilight, then maybe moonrise, then maybe moonset, then morningTwilight, OR
        // eveningTwilight, then maybe moonset, then maybe moonrise, then morningTwilight.
        // There are thus max two Moon-below-horizon intervals in moonBelowHorizon and any of them can be zero-length.
        List<TimeInterval> moonIntervals = new ArrayList<>();
        // Two below-horizon intervals are taken in list order and surrounded by above-horizon
        // gaps, yielding five alternating pieces from evening to morning twilight; some may have
        // zero length.
        if (moonBelowHorizon.size() > 1) {
            moonIntervals.add(new TimeInterval(eveningTwilight, moonBelowHorizon.get(0).getStartTime(), true));
            moonIntervals.add(moonBelowHorizon.get(0));
            moonIntervals.add(new TimeInterval(moonBelowHorizon.get(0).getEndTime(), moonBelowHorizon.get(1).getStartTime(), true));
            moonIntervals.add(moonBelowHorizon.get(1));
            moonIntervals.add(new TimeInterval(moonBelowHorizon.get(1).getEndTime(), morningTwilight, true));
        }
        else if (moonBelowHorizon.size() == 1) {
            // One below-horizon interval gives three pieces: above, below, above.
            moonIntervals.add(new TimeInterval(eveningTwilight, moonBelowHorizon.get(0).getStartTime(), true));
            moonIntervals.add(moonBelowHorizon.get(0));
            moonIntervals.add(new TimeInterval(moonBelowHorizon.get(0).getEndTime(), morningTwilight, true));
        }
        else {
            // moonBelowHorizon is empty, so the Moon is treated as above the horizon for the whole night
            moonIntervals.add(new TimeInterval(eveningTwilight, morningTwilight, true));
        }

        // Remove all zero-length intervals from moonIntervals
        List<TimeInterval> emptyIntervals = new ArrayList<>();
        // Zero-length pieces are collected first and removed afterwards, since removing while
        // iterating the same list would throw ConcurrentModificationException; remove matches by
        // identity as TimeInterval does not override equals.
        for (TimeInterval timeInterval : moonIntervals) {
            if (timeInterval.getStartTime().equals(timeInterval.getEndTime())) {
                emptyIntervals.add(timeInterval);
            }
        }
        for (TimeInterval emptyInterval : emptyIntervals) {
            moonIntervals.remove(emptyInterval);
        }

        // Check if moonIntervals includes the whole interval between eveningTwilight and morningTwilight
        long sumOverIntervals = 0;
        // With -ea, this checks that each remaining piece has positive length, each starts where
        // the previous ends, Moon state alternates, and the lengths total the night.
        for (int i = 0; i < moonIntervals.size(); i++) {
            long duration = moonIntervals.get(i).getEndTime().getTime() - moonIntervals.get(i).getStartTime().getTime();
            assert (duration > 0);
            sumOverIntervals += duration;
            if (i < moonIntervals.size() - 1) {
                assert (moonIntervals.get(i + 1).getStartTime().getTime() == moonIntervals.get(i).getEndTime().getTime());
                assert (moonIntervals.get(i + 1).isMoonAboveHorizon() != moonIntervals.get(i).isMoonAboveHorizon());
            }
        }
        assert (sumOverIntervals == morningTwilight.getTime() - eveningTwilight.getTime());

        // Initialise sum map for the night
        Map<MoonBrightness, Long> mapForNight = new HashMap<>();
        for (MoonBrightness mb : MOON_BRIGHTNESSES) {
            mapForNight.put(mb, 0L);
        }

        // Parse Moon brightness over each time interval and add to map
        for (TimeInterval timeInterval : moonIntervals) {
            // Each piece contributes time per class; pieces with the Moon below the horizon add
            // only DARK time.
            Map<MoonBrightness, Long> mapForInterval = parseTimeInterval(timeInterval);
            for (MoonBrightness mb : mapForInterval.keySet()) {
                mapForNight.put(mb, mapForNight.get(mb) + mapForInterval.get(mb));
            }
        }

        // Check if mapForNight covers the whole night
        long sumForNight = 0;
        for (MoonBrightness mb : mapForNight.keySet()) {
            sumForNight += mapForNight.get(mb);
        }
        assert (sumForNight == morningTwilight.getTime() - eveningTwilight.getTime());

        return mapForNight;
    }

    /**
     * Cuts the interval into steps of 600000 ms (one hour divided by 6), shortening the last step
     * to end at the interval end; e.g. a 25-minute interval yields steps of 10, 10 and 5 minutes.
     */
    private Map<MoonBrightness, Long> parseTimeInterval(TimeInterval timeInterval) {

        // Initialise sum map for the time interval
        Map<MoonBrightness, Long> brightnessTimeMap = new HashMap<>();
        for (MoonBrightness mb : MOON_BRIGHTNESSES) {
            brightnessTimeMap.put(mb, 0L);
        }

        // Divide interval in dt sub-intervals over which Moon properties are assumed constant
        boolean moonAboveHorizon = timeInterval.isMoonAboveHorizon();
        long startTime = timeInterval.getStartTime().getTime();
        long endTime = timeInterval.getEndTime().getTime();
        long dt = MILLISECONDS_PER_HOUR / 6;
        for (long t = startTime; t < endTime; t += dt) {

            long t1 = t;
            long t2 = t + dt <= endTime ? t + dt : endTime;

            // If the Moon is above the horizon, get its brightness; otherwise classify the Moon as "Dark"
            MoonBrightness moonBrightness =
                    moonAboveHorizon ? moonBrightness(new Date(t1 + dt / 2)) : MoonBrightness.DARK;

            // Add duration to brightness map
            long duration = t2 - t1;
            // Brightness is sampled at t1 + dt/2, five minutes into each step, also for a shorter
            // final step.
            brightnessTimeMap.put(moonBrightness, brightnessTimeMap.get(moonBrightness) + duration);
        }

        // Check times
        long sumOverInterval = 0;
        for (MoonBrightness mb : brightnessTimeMap.keySet()) {
            sumOverInterval += brightnessTimeMap.get(mb);
        }
        // Step durations must add up exactly to the interval length; checked only with -ea.
        assert (sumOverInterval == endTime - startTime);

        // Return sum map for time interval
        return brightnessTimeMap;
    }

    /**
     * Maps Moon phase to a class by fixed thresholds: below 45 or above 315 is DARK, 45 to below
     * 90 and above 270 to 315 is DARK_GRAY, 90 to below 135 and above 225 to 270 is BRIGHT_GRAY,
     * and the rest is BRIGHT; e.g. 100 gives BRIGHT_GRAY, 45 and 315 give DARK_GRAY.
     */
    private static MoonBrightness moonBrightness(Date t) {

        double phase = Moon.getInstance().phase(t);
        if (phase < 45 || 315 < phase) {
            return MoonBrightness.DARK;
        }
        else if (45 <= phase && phase < 90 || 270 < phase && phase <= 315) {
            return MoonBrightness.DARK_GRAY;
        }
        else if (90 <= phase && phase < 135 || 225 < phase && phase <= 270) {
            return MoonBrightness.BRIGHT_GRAY;
        }
        else {
            return MoonBrightness.BRIGHT;
        }
    }

    /**
     * Keeps the UT calendar date of t and sets the time to 12:00:00.000 UT, so any instant within
     * one UT day maps to the same noon.
     */
    private static Date noon(Date t) {
        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT);
        calendar.setTime(t);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Return number formatted with fractionDigits accuracy.
     *
     * @param v               Double number to format
     * @param fractionDigits  Number of fraction digits
     * @return                Number with fractionDigits accuracy
     */
    private String df(double v, int fractionDigits) {
        // String.format uses the default locale, so the decimal separator can be a comma in some
        // locales.
        return String.format("%." + fractionDigits + "f", v);
    }

    public static void main(String[] args) {

        Calendar september1 = GregorianCalendar.getInstance(AstronomicalData.UT);
        // Calendar months are zero-based, so 8 and 1 in these calls select the ninth and second
        // month; milliseconds are set separately because set(...) leaves them unchanged.
        september1.set(2011, 8, 1, 12, 0, 0);
        september1.set(Calendar.MILLISECOND, 0);

        Calendar february29 = GregorianCalendar.getInstance(AstronomicalData.UT);
        february29.set(2012, 1, 29, 12, 0, 0);
        february29.set(Calendar.MILLISECOND, 0);

        DarkTimeCalculator dtc = new DarkTimeCalculator(SaltData.getLon(), SaltData.getLat());
        dtc.parseDateRange(september1.getTime(), february29.getTime(), System.out);
    }

    /**
     * Holds one piece of the night and whether the Moon is above the horizon in it; start and end
     * are mutable so parseNight can clip them in place.
     */
    private static class TimeInterval {

        private Date startTime;
        private Date endTime;
        private boolean moonAboveHorizon;

        public TimeInterval(Date startTime, Date endTime, boolean moonAboveHorizon) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.moonAboveHorizon = moonAboveHorizon;
        }

        public Date getStartTime() {
            return startTime;
        }

        public void setStartTime(Date startTime) {
            this.startTime = startTime;
        }

        public Date getEndTime() {
            return endTime;
        }

        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }

        public boolean isMoonAboveHorizon() {
            return moonAboveHorizon;
        }
    }

    public enum MoonBrightness {
        BRIGHT, BRIGHT_GRAY, DARK_GRAY, DARK
    }
}
