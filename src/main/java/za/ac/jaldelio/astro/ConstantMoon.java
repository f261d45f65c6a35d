/*
 * Supplies a moon model whose values never change with time: the constructor stores the position,
 * distance, equatorial horizontal parallax, phase and illuminated fraction, and each accessor
 * returns its stored value whatever time it is asked about.
 */
package za.ac.jaldelio.astro;

/**
 * Immutable moon model with constant moon parameters.
 *
 */
public class ConstantMoon implements Moon.MoonModel {

    private final Position position;
    private final double distance;
    private final double equatorialHorizontalParallax;
    private final double phase;
    private final double illuminatedFraction;

    /**
     * Constructor using all the needed parameters (no less, no more).
     */
    public ConstantMoon(Position position, double distance,
            double equatorialHorizontalParallax, double phase, double illuminatedFraction) {

        this.position = position;
        this.distance = distance;
        this.equatorialHorizontalParallax = equatorialHorizontalParallax;
        this.phase = phase;
        this.illuminatedFraction = illuminatedFraction;
    }

    /**
     * The jde argument is ignored, so every call returns the same Position reference that was
     * passed to the constructor.
     */
    @Override
    public Position position(double jde) {
        return position;
    }

    @Override
    public double distance(double jde) {
        return distance;
    }

    @Override
    public double equatorialHorizontalParallax(double jde) {
        return equatorialHorizontalParallax;
    }
    
    @Override
    public double phase(double jde) {
        return phase;
    }

    @Override
    public double illuminatedFraction(double jde) {
        return illuminatedFraction;
    }
}
