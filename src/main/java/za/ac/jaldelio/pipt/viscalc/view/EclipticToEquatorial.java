package za.ac.jaldelio.pipt.viscalc.view;

/**
 * Converts ecliptic longitude and latitude into right ascension and declination, using the
 * obliquity of the ecliptic for the given date.
 */
public class EclipticToEquatorial {

    /**
     * These hold the results of the last call of equatorial, and are 0 before any call.
     */
    private double alpha;
    private double delta;

    /**
     * @param year the year
     * @param month the month (1 to 12)
     * @param day the (fractional) day of the month
     * @param lambda ecliptic longitude in degrees
     * @param beta ecliptic latitude in degrees
     */
    public void equatorial(int year, int month, double day, double lambda, double beta) {
        double epsilon = Math.toRadians(new ObliquityEcliptic().obliquity(year, month, day));
        double l = Math.toRadians(lambda);
        double b = Math.toRadians(beta);
        double y = Math.sin(l) * Math.cos(epsilon) - Math.tan(b) * Math.sin(epsilon);
        double x = Math.cos(l);
        // atan2 uses the signs of y and x to pick the quadrant, which atan(y / x) could not do.
        // Its range (-180, 180] is shifted below to [0, 360).
        alpha = Math.toDegrees(Math.atan2(y, x));
        if (alpha < 0) {
            alpha += 360.0;
        }
        // asin already gives a declination within [-90, 90], so no quadrant correction is needed.
        delta = Math.toDegrees(Math.asin(Math.sin(b) * Math.cos(epsilon)
                + Math.cos(b) * Math.sin(epsilon) * Math.sin(l)));
    }

    /**
     * @return the right ascension in degrees, within [0, 360)
     */
    public double getAlpha() {
        return alpha;
    }

    /**
     * @return the declination in degrees
     */
    public double getDelta() {
        return delta;
    }
}
