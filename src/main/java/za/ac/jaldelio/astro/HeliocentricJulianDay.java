package za.ac.jaldelio.astro;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;

/**
 * The HJD is a Julian date corrected for light time between the observer and the Sun.
 *
 */
public class HeliocentricJulianDay {
    /**
     * Get the heliocentric Julian date given the date.
     *
     * @param t the date
     * @param targetPosition the Position for which to calculate the HJD
     * @return the heliocentric Julian date
     */
    public static double toHJD(Date t, TargetPosition targetPosition) {
        double jde = JulianDay.toJulianDay(t);

        // The correction is in seconds, so it is divided by 86400 to give days: 499 s is about
        // 0.00578 days.
        return jde + (jdToHJDCorrection(jde, targetPosition) / 86400);
    }

    /**
     * Return the date corresponding to a heliocentric Julian date.
     *
     * @param hjd the heliocentric Julian date
     * @param targetPosition the Position for which to calculate the HJD
     * @return the corresponding date
     */
    public static Date toGregorianDate(double hjd, TargetPosition targetPosition) {
        // The correction is evaluated at hjd, not at the unknown jd. It changes little over that
        // offset.
        double jd = hjd - jdToHJDCorrection(hjd, targetPosition) / 86400;

        return JulianDay.toGregorianDate(jd);
    }

    /**
     * Get the light travel time correction in seconds for the Sun and the Earth.
     * As usual, the algorithm is due to Meeus.
     *
     * @param jd Julian date in decimals
     * @param targetPosition the Position of the target
     * @return the heliocentric correction for the given parameters
     */
    private static double jdToHJDCorrection(double jd, TargetPosition targetPosition) {
        // AU / c is the light time over one AU, about 499 s.
        final double AU = 1.49597871464e11; // metres
        final double c = 2.99792458e8; // m/s

        Date t = JulianDay.toGregorianDate(jd);

        double alpha = targetPosition.position(t).getRAAngle();
        double delta = targetPosition.position(t).getDecAngle();
        Sun sun = Sun.getInstance();

        // sun's data
        Sun.SolarParameters sunParameters = sun.solarParameters(jd);
        Position sunPosition = sunParameters.getPosition();

        double alphaSun = sunPosition.getRAAngle();
        double deltaSun = sunPosition.getDecAngle();

        alpha = AngleHelper.deg2rad(alpha);
        delta = AngleHelper.deg2rad(delta);
        alphaSun = AngleHelper.deg2rad(alphaSun);
        deltaSun = AngleHelper.deg2rad(deltaSun);

        // R is scaled by AU in metres, so R must be in AU. The result is -R·AU/c times the cosine
        // of the target-Sun angle. A target in the Sun's direction gives about -499·R s.
        return -(sunParameters.getR() * AU / c)
            * ((Math.sin(delta) * Math.sin(deltaSun)) + Math.cos(delta) * Math.cos(deltaSun)
                * Math.cos(alpha - alphaSun));
    }
}
