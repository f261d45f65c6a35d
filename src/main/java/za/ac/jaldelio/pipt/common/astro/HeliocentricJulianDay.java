package za.ac.jaldelio.pipt.common.astro;

/**
 * Wraps a Heliocentric Julian Day value; the value is fixed at construction and has no setter.
 */
public class HeliocentricJulianDay {
    private double value;

    /**
     * Create a Heliocentric Julian Day with the value <code>hjd</code>
     *
     * @param hjd Value of the Heliocentric Julian Day
     */
    public HeliocentricJulianDay(double hjd) {
        value = hjd;
    }

    public double getValue() {
        return value;
    }
}
