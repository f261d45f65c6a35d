/*
 * Gives one shared access point to lunar quantities, passing every query to a static, replaceable
 * MoonModel that starts as MoonMeeus.getInstance(). Each Date overload converts its argument with
 * JulianDay.toJulianDay and calls the matching jde overload, so both forms give the same result.
 * The model is static, so setMoonModel changes the results for every caller at once.
 */
package za.ac.jaldelio.astro;

import java.util.Date;

public class Moon {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static Moon moon;

    /**
     * Shared by all Moon instances, so getInstance needs no model argument.
     */
    private static MoonModel moonModel = MoonMeeus.getInstance();

    public static Moon getInstance() {
        if (moon == null) {
            moon = new Moon();
        }
        return moon;
    }

    public static void setMoonModel(MoonModel moonModel) {
        Moon.moonModel = moonModel;
    }

    public static MoonModel getMoonModel() {
        return moonModel;
    }

    public Position position(double jde) {
        return moonModel.position(jde);
    }

    public Position position(Date date) {
        return position(JulianDay.toJulianDay(date));
    }

    public double distance(double jde) {
        return moonModel.distance(jde);
    }

    public double distance(Date date) {
        return distance(JulianDay.toJulianDay(date));
    }

    public double equatorialHorizontalParallax(double jde) {
        return moonModel.equatorialHorizontalParallax(jde);
    }

    public double phase(double jde) {
		return moonModel.phase(jde);
	}

    public double phase(Date date) {
        return phase(JulianDay.toJulianDay(date));
    }

    public double equatorialHorizontalParallax(Date date) {
        return equatorialHorizontalParallax(JulianDay.toJulianDay(date));
    }

	public double illuminatedFraction(double jde) {
		return moonModel.illuminatedFraction(jde);
	}

    public double illuminatedFraction(Date date) {
        return illuminatedFraction(JulianDay.toJulianDay(date));
    }

    /**
     * Computes the moon's position at t and measures from it to the given position, in whatever
     * unit angularDistanceTo uses.
     */
    public double lunarAngularDistance(Position position, Date t) {
        return position(t).angularDistanceTo(position);
    }

    /**
     * Every method takes the same jde value that the Date overloads derive with
     * JulianDay.toJulianDay.
     */
    public interface MoonModel {

        public abstract Position position(double jde);

        public abstract double distance(double jde);

        public abstract double equatorialHorizontalParallax(double jde);

		public abstract double phase(double jde);

        public abstract double illuminatedFraction(double jde);
    }
}
