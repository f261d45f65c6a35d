/*
 * Adapts MoonForDay to RisingsSettingsOnDay, giving for each 24-hour period a list of moonrises
 * and a list of moonsets, each holding at most one entry. A null event leaves its list empty. The
 * returned object hands back the lists built here, not copies, on every call.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoonRisingsSettingsOnDay implements RisingsSettingsOnDay
{
    /** moonrise and moonset times for the 24 hour period starting at the given time
     */
    public RisingsSettings risingsSettings(Date the24HourPeriodStart)
    {
        MoonForDay moonForDay = new MoonForDay(the24HourPeriodStart);
        final List<Date> risings = new ArrayList<Date>();
        Date moonrise = moonForDay.getMoonrise();
        if (moonrise != null)
        {
            risings.add(moonrise);
        }
        final List<Date> settings = new ArrayList<Date>();
        Date moonset = moonForDay.getMoonset();
        if (moonset != null)
        {
            settings.add(moonset);
        }

        return new RisingsSettings()
            {
                public List<Date> risingTimes()
                {
                    return risings;
                }
                public List<Date> settingTimes()
                {
                    return settings;
                }
            };
    }

    /**
     * Returns true unconditionally.
     */
    public boolean isVisibleWhenRisen()
    {
        return true;
    }
}
