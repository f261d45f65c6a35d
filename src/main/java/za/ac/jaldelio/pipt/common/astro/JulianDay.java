package za.ac.jaldelio.pipt.common.astro;

/**
 * Wraps a Julian Day value; the value is fixed at construction and has no setter.
 */
public class JulianDay {
    private double value;

    /**
     * Create a Julian Day with the value <code>jd</code>
     *
     * @param jd Value of the Julian Day
     */
    public JulianDay(double jd) {
        value = jd;
    }

    public double getValue() {
        return value;
    }
}
