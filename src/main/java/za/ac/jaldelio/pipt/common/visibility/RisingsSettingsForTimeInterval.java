package za.ac.jaldelio.pipt.common.visibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.viscalc.view.RisingsSettingsOnDay;

/**
 * The risings and settings of a target within a time interval, and the intervals in which the
 * target is visible (while it is up or while it is down, as the risings and settings say).
 */
public class RisingsSettingsForTimeInterval
{
    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    private final Interval<Date> timeInterval;

    private final List<Date> risingTimes = new ArrayList<Date>();

    private final List<Date> settingTimes = new ArrayList<Date>();

    private final IntervalList<Date> visibilityIntervals;

    public RisingsSettingsForTimeInterval(Interval<Date> timeInterval, RisingsSettingsOnDay risingsSettingsOnDay)
    {
        this.timeInterval = timeInterval;

        // all risings (true) and settings (false) from the start of the interval until a day
        // after its end, so that the state at the end of the interval is known as well
        TreeMap<Date, Boolean> events = new TreeMap<Date, Boolean>();
        long from = timeInterval.getFrom().getTime();
        long to = timeInterval.getTo().getTime();
        // Queries one day at a time, from `from` up to and including `to`. Later days' events
        // still land in the map and settle the state near the end.
        for (long t = from; t <= to; t += MILLISECONDS_PER_DAY) {
            for (Date rising : risingsSettingsOnDay.risingsSettings(new Date(t)).risingTimes()) {
                events.put(rising, Boolean.TRUE);
            }
            // Settings are put after risings, so an instant that is both ends up as a setting.
            for (Date setting : risingsSettingsOnDay.risingsSettings(new Date(t)).settingTimes()) {
                events.put(setting, Boolean.FALSE);
            }
        }
        // Only events within [from, to] are reported, but the events outside still decide the
        // up/down state.
        for (Date event : events.keySet()) {
            if (event.getTime() >= from && event.getTime() <= to) {
                (events.get(event) ? risingTimes : settingTimes).add(event);
            }
        }

        // the target is up at the start if the next event is a setting
        boolean up = !events.isEmpty() && !events.firstEntry().getValue();
        // Visible when the current state matches isVisibleWhenRisen. For example, a target that is
        // visible while set and starts down is visible from `from`. With no events at all, the
        // target counts as down throughout.
        boolean visible = up == risingsSettingsOnDay.isVisibleWhenRisen();
        List<Interval<Date>> intervals = new ArrayList<Interval<Date>>();
        long start = from;
        for (Date event : events.keySet()) {
            // Clamps events after the interval to `to`, so intervals never run past it.
            long t = Math.min(event.getTime(), to);
            boolean nowUp = events.get(event);
            // A repeated event of the same kind, such as two risings in a row, doesn't toggle the
            // state.
            if (nowUp == up) {
                continue;
            }
            // Skips zero-length intervals, for example when the first change falls exactly on
            // `from`.
            if (visible && t > start) {
                intervals.add(new Interval<Date>(new Date(start), new Date(t)));
            }
            up = nowUp;
            visible = !visible;
            start = t;
            // Once `to` is reached, later events can't change the result.
            if (t >= to) {
                break;
            }
        }
        // Closes a visibility interval that is still open at the end.
        if (visible && start < to) {
            intervals.add(new Interval<Date>(new Date(start), new Date(to)));
        }
        visibilityIntervals = new IntervalList<Date>(intervals);
    }

    public List<Date> getRisingTimes()
    {
        return risingTimes;
    }

    public List<Date> getSettingTimes()
    {
        return settingTimes;
    }

    public IntervalList<Date> getVisibilityIntervals()
    {
        return visibilityIntervals;
    }

    /**
     * Returns a measure of visibility at the given time, in seconds: within a visibility interval
     * the time to the closer end of the interval, otherwise minus the time to the closest
     * visibility interval. Outside the time interval, or if there is no visibility interval, -1 is
     * returned.
     */
    public long visibilityMeasure(Date t)
    {
        // Both bounds are inclusive. The result is whole seconds, truncated by integer division,
        // so 90 500 ms gives 90.
        long time = t.getTime();
        if (time < timeInterval.getFrom().getTime() || time > timeInterval.getTo().getTime()
                || visibilityIntervals.size() == 0) {
            return -1;
        }
        // The list is non-empty here, so this value is always replaced.
        long closest = Long.MAX_VALUE;
        for (Interval<Date> interval : visibilityIntervals.getIntervals()) {
            long start = interval.getFrom().getTime();
            long end = interval.getTo().getTime();
            if (time >= start && time <= end) {
                // A time 30 minutes into a two-hour interval gives min(1800, 5400) = 1800.
                return Math.min(time - start, end - time) / 1000;
            }
            // When outside an interval, this is the distance to that interval's nearer end.
            closest = Math.min(closest, time < start ? start - time : time - end);
        }
        return -(closest / 1000);
    }
}
