package za.ac.jaldelio.pipt.common.visibility;

import java.util.Date;

import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.pipt.common.SaltData;

/**
 * The constraint that the Moon is below the horizon at SALT or its illuminated fraction doesn't
 * exceed a maximum.
 */
public class MoonIlluminatedFractionTimeIntervalConstraint extends TimeIntervalConstraint
{
    private final double maximumIlluminatedFraction;

    /**
     * @param maximumIlluminatedFraction largest allowed illuminated fraction (between 0 and 1)
     */
    public MoonIlluminatedFractionTimeIntervalConstraint(double maximumIlluminatedFraction)
    {
        this.maximumIlluminatedFraction = maximumIlluminatedFraction;
    }

    /**
     * Non-negative if the Moon is below the horizon or not brighter than allowed.
     */
    @Override
    public double constraint(Date t)
    {
        // Positive while the illuminated fraction is below the maximum. For example, a maximum of
        // 0.5 and a fraction of 0.9 give -0.4.
        double fractionConstraint = maximumIlluminatedFraction - Moon.getInstance().illuminatedFraction(t);
        // -sin(altitude) is non-negative whenever the Moon is at or below the horizon, so either
        // condition alone makes the result non-negative. At an altitude of -30° it gives 0.5, even
        // with the -0.4 above.
        return Math.max(fractionConstraint, -sineOfAltitude(t));
    }

    /**
     * The constraint is evaluated every 10 minutes.
     */
    @Override
    public double resolution()
    {
        return 600;
    }

    /**
     * Uses sin(alt) = sin φ sin δ + cos φ cos δ cos H.
     */
    private static double sineOfAltitude(Date t)
    {
        Position position = Moon.getInstance().position(t);
        // Sidereal time, longitude and right ascension are added in degrees before conversion, so
        // all three must be in degrees. GST plus longitude is local sidereal time only for
        // east-positive longitude.
        double hourAngle = Math.toRadians(GreenwichSiderealTime.siderealTime(t) + SaltData.getLon() - position.getRAAngle());
        double phi = Math.toRadians(SaltData.getLat());
        double delta = Math.toRadians(position.getDecAngle());
        return Math.sin(phi) * Math.sin(delta) + Math.cos(phi) * Math.cos(delta) * Math.cos(hourAngle);
    }
}
