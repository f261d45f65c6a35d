/*
 * Gathers moonrise, moonset, phase and illuminated fraction for the 24-hour period that starts at
 * the given time, at SaltData's longitude and latitude. Rise and set are read on each getter call
 * from the MoonriseMoonset built in the constructor. Phase and fraction are computed once, at the
 * period's midpoint.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;

import za.ac.jaldelio.astro.DynamicalTime;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.astro.MoonMeeus;
import za.ac.jaldelio.astro.MoonriseMoonset;
import za.ac.jaldelio.pipt.common.SaltData;

public class MoonForDay
{
    private MoonriseMoonset moonriseMoonset;
    private double phase;
    private double illuminatedFraction;

    public MoonForDay(Date the24HourPeriodStart)
    {
        // 12 hours after the start of the period
        Date midnight = new Date(the24HourPeriodStart.getTime() + 43200000L);

        moonriseMoonset = new MoonriseMoonset(SaltData.getLon(), SaltData.getLat(), the24HourPeriodStart);
        // The midpoint is converted to dynamical time before both lunar calculations.
        Date midnightTD = DynamicalTime.convertToTD(midnight);
        MoonMeeus.LunarParameters lunarParameters = MoonMeeus.getInstance().lunarParameters(midnightTD);
        phase = lunarParameters.getPhase();
        illuminatedFraction = Moon.getInstance().illuminatedFraction(midnightTD );
    }

    public Date getMoonset()
    {
        return moonriseMoonset.getMoonset();
    }

    public Date getMoonrise()
    {
        return moonriseMoonset.getMoonrise();
    }

    public double getPhase()
    {
        return phase;
    }

    public double getIlluminatedFraction()
    {
        return illuminatedFraction;
    }
}
