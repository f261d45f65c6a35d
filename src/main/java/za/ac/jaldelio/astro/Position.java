package za.ac.jaldelio.astro;

import static java.lang.Math.PI;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.tan;

import java.util.Calendar;
import java.util.Date;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Holds a right ascension, declination and an equinox of the coordinates.
 * 
 * 
 */
public class Position {

	private RightAscension rightAscension;
	private Declination declination;
	private Date equinox;


	public Position(RightAscension rightAscension, Declination declination, Date equinox) {
		this.rightAscension = rightAscension;
		this.declination = declination;
		this.equinox = equinox; 
	}

	public Position(double raAngle, double decAngle, Date equinox) {
		this(new RightAscension(raAngle), new Declination(decAngle), equinox);
	}
	
	public RightAscension getRightAscension() {
		return rightAscension;
	}
	
	public double getRAAngle() {
		return rightAscension.getAngle();
	}
	
	public double getDecAngle() {
		return declination.getDeclination();
	}
	
	public Declination getDeclination() {
		return declination;
	}
	
	public Date getEquinox() {
		return equinox;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Position)) {
			return false;
		}
		Position p = (Position)o;
		// Comparing components is exact, so positions that differ only by floating-point rounding
		// are unequal. A null equinox throws here.
		return p.rightAscension.equals(rightAscension) && p.declination.equals(declination) && p.equinox.equals(equinox);
	}

	@Override
	public int hashCode() {
		return rightAscension.hashCode() + declination.hashCode() + equinox.hashCode();
	}

	/**
	 * Returns the equatorial position from the given ecliptic longitude and latitude coordinates (in degrees), assuming
	 * that the ecliptic is inclined to the equator at the given angle (also in degrees).
	 * 
	 * @param lambda  the ecliptic longitude (in degrees)
	 * @param beta    the ecliptic latitude (in degrees)
	 * @param epsilon the inclination of the ecliptic to the equator (in degrees)
	 */
	public static Position fromEclipticCoordinates(double lambda, double beta, double epsilon, Date equinox) {
		lambda = deg2rad(lambda);
		beta = deg2rad(beta);
		epsilon = deg2rad(epsilon);
		
		// This is the standard ecliptic-to-equatorial conversion. atan2 keeps the right quadrant,
		// and a negative result is shifted into [0, 2π) so that RightAscension accepts it.
		double numerator = sin(lambda) * cos(epsilon) - tan(beta) * sin(epsilon);
		double denominator = cos(lambda);
		
		double alpha = atan2(numerator, denominator);
		if (alpha < 0) {
			alpha = alpha + 2 * PI;
		}
		double delta = asin(sin(beta) * cos(epsilon) + cos(beta) * sin(epsilon) * sin(lambda));

		alpha = rad2deg(alpha);
		delta = rad2deg(delta);

		Position eclipticPosition = new Position(
				alpha,
				delta, 
				equinox
				);

		return eclipticPosition;
	}


	/**
	 * Returns the angular distance in the sky (in degrees) between this position and the other position.
	 * @param p the other position
	 * @return the angular distance between this position and the other position.
	 */
	public double angularDistanceTo(Position p) {
		final double a1 = deg2rad(getRAAngle());
		final double d1 = deg2rad(getDecAngle());
		final double a2 = deg2rad(p.getRAAngle());
		final double d2 = deg2rad(p.getDecAngle());
		
		final double x1 = cos(d1) * cos(a1);
		final double y1 = cos(d1) * sin(a1);
		final double z1 = sin(d1);
		final double x2 = cos(d2) * cos(a2);
		final double y2 = cos(d2) * sin(a2);
		final double z2 = sin(d2);
		// The dot product of unit vectors can drift just above 1 through rounding, so it is
		// kept within [-1, 1] before acos is applied.
		final double dot = Math.max(-1.0, Math.min(1.0, x1 * x2 + y1 * y2 + z1 * z2));
		return rad2deg(acos(dot));
	}
	
	
	/**
	 * Returns a Date that represents the equinox given as a fractional year.
	 */
	public static Date equinoxAsDate(double equinox) {
		int year = (int)Math.round(Math.floor(equinox));
		Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
		calendar.set(year, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long beginningOfYear = calendar.getTimeInMillis();
		calendar.set(year + 1, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long beginningOfNextYear = calendar.getTimeInMillis();
		long lengthOfYear = beginningOfNextYear - beginningOfYear;
		// Despite the name, this holds an absolute epoch time, not an offset.
		double millisSinceBeginningOfYear = beginningOfYear + (equinox - year) * lengthOfYear;
		return new Date(Math.round(millisSinceBeginningOfYear));
	}

	
	/**
	 * Returns the given equinox date as a fractional year (e.g. 1950.2, or 2000.7).
	 * 
	 * @param equinox
	 */
	public static double equinoxAsDouble(Date equinox) {
		Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
		calendar.setTime(equinox);
		int year = calendar.get(Calendar.YEAR);
		calendar.set(year, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long beginningOfYear = calendar.getTimeInMillis();
		calendar.set(year + 1, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long beginningOfNextYear = calendar.getTimeInMillis();
		long lengthOfYear = beginningOfNextYear - beginningOfYear;
		return year + (equinox.getTime() - beginningOfYear) / (double)lengthOfYear;
	}
	
	
	public Position positionAtEquinox(Date equinox) {
		return EquinoxConverter.convertToEquinox(this, equinox);
	}

	
	private static double deg2rad(double x) {
		return x * PI / 180;
	}

	private static double rad2deg(double r) {
		return r * 180 / PI;
	}

	
	@Override
	public String toString() {
		return "Position [RA: " + rightAscension.getHours() + "h " +
				rightAscension.getMinutes() + "m " +
				rightAscension.getSeconds() + "s" +
				", Dec: " + declination.getSign() +
				declination.getDegrees() + "\u00B0 " + 
				declination.getArcminutes() + "\u2032 " +
				declination.getArcseconds() + "\u2033" +
				"]";
	}

}
