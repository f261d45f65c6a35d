package za.ac.jaldelio.pipt.viscalc.view;

/**
 * Converts an hour angle and declination into the altitude above the horizon for an observer at
 * the given latitude.
 */
public class EquatorialToHorizon {

    private double altitude;

    /**
     * @param hourAngle hour angle in hours
     * @param declination declination in degrees
     * @param latitude latitude in degrees
     */
    public EquatorialToHorizon(double hourAngle, double declination, double latitude) {
        // Converts hours to degrees at 15 degrees an hour, e.g. 2 h is 30 degrees.
        double h = Math.toRadians(hourAngle * 15.0);
        double delta = Math.toRadians(declination);
        double phi = Math.toRadians(latitude);
        double sinAltitude = Math.sin(delta) * Math.sin(phi) + Math.cos(delta) * Math.cos(phi) * Math.cos(h);
        // Rounding can push the sine slightly past ±1, where asin would return NaN. Clamping
        // keeps, for example, the zenith at 90 degrees.
        altitude = Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, sinAltitude))));
    }

    /**
     * @return the altitude in degrees
     */
    public double getAltitude() {
        return altitude;
    }
}
