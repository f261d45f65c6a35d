package za.ac.jaldelio.astro;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;

/**
 * A class to convert the position parameters from one equinox to another using the precession method described in Meeus.
 */
public class EquinoxConverter {
    /**
     * Transfer a Position from its initial equinox to another equinox.
     *
     * @param position the celestial position to transfer
     * @param equinox the target equinox to convert to
     * @return a new Position with the target equinox and coordinates corresponding to the source
     *          position in that equinox
     */
    public static Position convertToEquinox(Position position, Date equinox) {
        // Meeus algorithm

        double T = JulianDay.getT(JulianDay.toJulianDay(position.getEquinox()));
        // t is the span from the source equinox to the target, with T at the source. If the
        // equinoxes are equal, t = 0, all three angles are 0 and the position is unchanged apart
        // from rounding.
        double t = JulianDay.getT(JulianDay.toJulianDay(equinox)) - T;

        // zeta, z and theta are in arcseconds here and are converted to radians below.
        double zeta = (2306.2181 + 1.39656 * T - 0.000139 * T * T) * t + (0.30188 - 0.000344 * T) * t * t + 0.017998
            * t * t * t;
        double z = (2306.2181 + 1.39656 * T - 0.000139 * T * T) * t + (1.09468 + 0.000066 * T) * t * t + 0.018203 * t
            * t * t;
        double theta = (2004.3109 - 0.8533 * T - 0.000217 * T * T) * t - (0.42665 + 0.000217 * T) * t * t - 0.041833
            * t * t * t;

        double alpha0 = position.getRAAngle();
        double delta0 = position.getDecAngle();

        zeta = AngleHelper.deg2rad(zeta / 3600);
        z = AngleHelper.deg2rad(z / 3600);
        theta = AngleHelper.deg2rad(theta / 3600);
        alpha0 = AngleHelper.deg2rad(alpha0);
        delta0 = AngleHelper.deg2rad(delta0);

        double A = Math.cos(delta0) * Math.sin(alpha0 + zeta);
        double B = Math.cos(theta) * Math.cos(delta0) * Math.cos(alpha0 + zeta) - Math.sin(theta) * Math.sin(delta0);
        double C = Math.sin(theta) * Math.cos(delta0) * Math.cos(alpha0 + zeta) + Math.cos(theta) * Math.sin(delta0);
        // atan2 keeps the right quadrant for right ascension.
        double alpha = Math.atan2(A, B) + z;

        double delta;

        // close to the poles the arcsine is inaccurate, so the arccosine is used instead

        if (Math.abs(C) < 0.995) {
            delta = Math.asin(C);
        } else {
            // acos of the non-negative projected length gives only the magnitude. copySign takes
            // the hemisphere from C.
            delta = Math.copySign(Math.acos(Math.sqrt(A * A + B * B)), C);
        }

        // Only right ascension is reduced, since declination from asin or acos is already within
        // ±90°.
        alpha = AngleHelper.reducedAngle(AngleHelper.rad2deg(alpha));
        delta = AngleHelper.rad2deg(delta);

        return new Position(alpha, delta, equinox);
    }
}
