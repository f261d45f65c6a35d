package za.ac.jaldelio.astro;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static za.ac.jaldelio.astro.util.AngleHelper.deg2rad;
import static za.ac.jaldelio.astro.util.AngleHelper.rad2deg;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Provides information about the Sun.
 * <p>
 * The calculations in this class are done using TD (dynamical time).
 * The variables used are:
 * <ul>
 *  <li>T -- (jde - 2451545.0)/36525, the number of julian centuries since epoch 2000.0
 *  <li>L0  -- the mean longitude of the Sun, in degrees
 *  <li>M   -- the mean anomaly of the Sun, in degrees
 *  <li>e   -- the eccentricity of the Earth's orbit
 *  <li>C   -- the Sun's equation of the centre, in degrees
 *  <li>ODot -- the true longitude of the Sun, in degrees
 *  <li>nu  -- the true anomaly of the Sun, in degrees
 *  <li>R   -- the radius vector between the Sun and Earth, in AU
 *  <li>Omega -- the longitude of the ascending node of the moon, in degrees
 *  <li>lambda -- the apparent longitude of the Sun, in degrees
 *  <li>epsilon -- the corrected obliquity of the ecliptic, in degrees
 *  <li>alpha -- the apparent right ascension of the Sun, in degrees
 *  <li>delta -- the apparent declination of the Sun, in degrees
 * </ul>
 */
public class Sun {

    /**
     * The Sun instance.
     */
    private static Sun sun = new Sun();

    /**
     * Returns an instance to the Sun class.
     *
     * @return An instance to the Sun class.
     */
    public static Sun getInstance() {
        return sun;
    }

    /**
     * Constructor.
     */
    private Sun() {
    }

    /**
     * The position of the Sun on the date specified. This is the Sun's
     * apparent position.
     *
     * @param jde The date, in julian day format.
     *
     * @return The position of the Sun.
     */
    public Position position(double jde) {
        return this.solarParameters(jde).getPosition();
    }

    /**
     * The position of the Sun on the date specified. This is the Sun's
     * apparent position.
     *
     * @param date The date.
     *
     * @return The position of the Sun.
     */
    public Position position(Date date) {
        // JulianDay is used here as the TD julian date that solarParameters expects, with no
        // dynamical-time conversion in between.
        double jde = JulianDay.toJulianDay(date);
        return this.position(jde);
    }

    /**
     * The R value (AU - the radius vector between the Sun and Earth) on the
     * julian date specified.
     *
     * @param jde The julian date.
     *
     * @return The R value.
     */
    public double R(double jde) {
        return this.solarParameters(jde).getR();
    }

    /**
     * The R value (AU - the radius vector between the Sun and Earth) the date
     * specified.
     *
     * @param date The date.
     *
     * @return The R value.
     */
    public double R(Date date) {
        double jde = JulianDay.toJulianDay(date);
        return this.R(jde);
    }

    /**
     * Calculates the position of the Sun and the R value for a specified julian
     * date.
     *
     * @param jde The julian date - in TD (dynamical time scale) format.
     *
     * @return The solar parameter values
     */
    public SolarParameters solarParameters(double jde) {
        // Julian centuries from J2000.0 (JD 2451545.0). Example: jde 2451545.0 + 36525 gives T =
        // 1.
        double T = (jde - 2451545.0) / 36525.0;

        double L0 = 280.46646
                + 36000.76983 * T
                + 0.0003032 * T * T;
        // L0 and M are reduced before the trigonometric functions because T*36000 grows to tens of
        // thousands of degrees.
        L0 = AngleHelper.reducedAngle(L0);
        double M = 357.52911
                + 35999.05029 * T
                - 0.0001537 * T * T;
        M = AngleHelper.reducedAngle(M);

        double e = 0.016708634
                - 0.000042037 * T
                - 0.0000001267 * T * T;

        double C = (1.914602
                - 0.004817 * T
                - 0.000014 * T * T) * sin(deg2rad(M))
                + (0.019993
                - 0.000101 * T)
                * sin(deg2rad(2.0 * M))
                + 0.000289 * sin(deg2rad(3.0 * M));

        // ODot is not reduced, but later only its sine and cosine, through lambda, are used.
        double ODot = L0 + C;

        double nu = M + C;
        nu = AngleHelper.reducedAngle(nu);

        // Radius vector from the eccentric-orbit relation using the true anomaly nu, in AU.
        double R = (1.000001018 * (1.0 - e * e)) / (1.0 + e * cos(deg2rad(nu)));

        // Omega feeds both the nutation and aberration correction of lambda and the apparent
        // obliquity correction.
        double Omega = 125.04
                - 1934.136 * T;
        Omega = AngleHelper.reducedAngle(Omega);

        double lambda = ODot
                - 0.00569
                - 0.00478 * sin(deg2rad(Omega));

        // mean obliquity of the ecliptic
        double epsilon0 = EarthNutation.getInstance().meanObliquity(jde);

        // obliquity corrected for the apparent position
        double epsilon = epsilon0 + 0.00256 * cos(deg2rad(Omega));

        // atan2 keeps alpha in the same quadrant as lambda, which a plain atan of the ratio would
        // not do.
        double alpha = atan2(cos(deg2rad(epsilon)) * sin(deg2rad(lambda)),
                cos(deg2rad(lambda)));
        alpha = rad2deg(alpha);
        // atan2 returns values in (-180, 180] degrees; reducing them gives a right ascension that
        // can be used directly.
        alpha = AngleHelper.reducedAngle(alpha);

        double delta = asin(sin(deg2rad(epsilon)) * sin(deg2rad(lambda)));
        delta = rad2deg(delta);

        // Tagged with the J2000 equinox although alpha and delta are apparent coordinates of date.
        Position position = new Position(alpha, delta, AstronomicalData.J2000);
        return new SolarParameters(position, R);
    }

    /**
     * The calculated solar parameter values.
     */
    public static class SolarParameters {

        /**
         * The sun's position.
         */
        private Position position;

        /**
         * The value of R - the distance to the sun.
         */
        private double R;

        public SolarParameters(Position position, double R) {
            super();
            this.position = position;
            this.R = R;
        }

        /**
         * Get the sun's position.
         */
        public Position getPosition() {
            return position;
        }

        /**
         * Get the distance to the sun, in AU.
         */
        public double getR() {
            return R;
        }
    }
}
