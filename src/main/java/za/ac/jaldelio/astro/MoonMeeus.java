package za.ac.jaldelio.astro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * The Meeus Moon Model implementation (class <code>MoonMeeus</code>) computes
 * the Moon's position, distance, parallax, phase and illuminated fraction
 * from the periodic terms of the lunar theory given in "Astronomical
 * Algorithms" by Jean Meeus.
 */
public class MoonMeeus implements Moon.MoonModel {
	// The MoonMeeus instance that will be returned by the getInstance() method.
	private static MoonMeeus moon;
	
	// The longitude, distance, multiples list.
	private List<int[]> ldMultiplesList = new ArrayList<int[]>();
	
	// The latitude multiples list.
	private List<int[]> latMultiplesList = new ArrayList<int[]>();
	
	// The sigma l coeff list.
	private List<Double> sigmaLCoeffList = new ArrayList<Double>();
	
	// The sigma R coeff list.
	private List<Double> sigmaRCoeffList = new ArrayList<Double>();
	
	// The sigma b coeff list.
	private List<Double> sigmaBCoeffList = new ArrayList<Double>();
	
	// The address of the Longitude and Distance Data file.
	private final static String LONG_DIST_DATA = "/za/ac/jaldelio/astro/model/moon/PeriodicLongitudeAndDistanceTerms.txt";
	
	// The address of the Latitude Data file.
	private final static String LAT_DATA = "/za/ac/jaldelio/astro/model/moon/PeriodicLatitudeTerms.txt";

	// Private constructor; instances are obtained via getInstance().
	private MoonMeeus() {
		try {
			// Both resource files are parsed once here; an I/O failure is rethrown unchecked, so
			// getInstance() fails rather than returning a model with empty term lists.
			readInModel();
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}

	/**
	 * Get the instance of <code>MoonMeeus</code>.
	 * @return a <code>MoonMeeus</code> object
	 */
	public static MoonMeeus getInstance() {
		// Lazy creation without synchronization; two threads calling this at the same moment can
		// each construct an instance and read the data files twice.
		if(moon == null) {
			moon = new MoonMeeus();
		}

		return moon;
	}

	/**
	 * Find the position of the Moon for the given Julian day (JDE).
	 * @param jde  the Julian day (JDE).
	 * @return The <code>Position</code> of the Moon for this Julian day (JDE).
	 */
	@Override
	public Position position(double jde) {
		LunarParameters parameters = lunarParameters(jde);
		return parameters.getPosition();
	}

	/**
	 * Find the position of the Moon for the given date.
	 * @param date   the date for which to calculate the moon's position
	 * @return The <code>Position</code> of the Moon for this date.
	 */
	public Position position(Date date) {
		return position(JulianDay.toJulianDay(date));
	}
	
	/**
	 * Find the distance to the Moon for the given Julian day (JDE).
	 * @param jde  the Julian day (JDE).
	 * @return The distance to the Moon for this Julian day (JDE), in kilometers.
	 */
	@Override
	public double distance(double jde) {
		LunarParameters parameters = lunarParameters(jde);
		return parameters.getDistance();
	}
	
	/**
	 * Find the distance to the Moon for the given date.
	 * @param date   the date for which to calculate the distance to the Moon.
	 * @return The distance to the Moon for this date, in kilometers.
	 */
	public double distance(Date date) {
		return distance(JulianDay.toJulianDay(date));
	}

	/**
	 * Find the equatorial horizontal parallax of the Moon for the given
	 * Julian day (JDE).
	 * @param jde  the Julian day (JDE).
	 * @return The equatorial horizontal parallax of the Moon for this Julian
	 * day (JDE), in degrees.
	 */
	@Override
	public double equatorialHorizontalParallax(double jde) {
		LunarParameters parameters = lunarParameters(jde);
		return parameters.getEquatorialHorizontalParallax();
	}

	/**
	 * Find the equatorial horizontal parallax of the Moon for the given date.
	 * @param date   the date for which to calculate the parallax.
	 * @return The equatorial horizontal parallax of the Moon for this date,
	 * in degrees.
	 */
	public double equatorialHorizontalParallax(Date date) {
		return equatorialHorizontalParallax(JulianDay.toJulianDay(date));
	}

	/**
	 * Find the Moon's phase at the given Julian day (JDE). zero and
	 * 360 degrees correspond to New Moon, 180 degrees corresponds to Full Moon.
	 * @param jde The Julian day (JDE).
	 * @return The Moon's phase at the given Julian day (JDE) in degrees.
	 */
	@Override
	public double phase(double jde) {
		LunarParameters lunarParams = lunarParameters(jde);	
		return lunarParams.getPhase();
	}

	/**
	 * Find the Moon's phase at the given date. zero and 360 degrees correspond
	 * to New Moon, 180 degrees corresponds to Full Moon.
	 * @param date   the Date for which to find the Moon's phase.
	 * @return The Moon's phase at the given Date in degrees.
	 */
	public double phase(Date date) {
		return phase(JulianDay.toJulianDay(date));
	}
	
	/**
	 * Find the illuminated fraction of the Moon's disk at the given
	 * Julian day (JDE).
	 * @param jde   the Julian Day (jDE).
	 * @return The illuminated fraction.
	 */
	@Override
	public double illuminatedFraction(double jde) {
		LunarParameters lunarParams = lunarParameters(jde);	
		return lunarParams.getIlluminatedFraction();
	}
	
	/**
	 * Find the illuminated fraction of the Moon's disk at the given date.
	 * @param date   the Date
	 * @return The illuminated fraction.
	 */
	public double illuminatedFraction(Date date) {
		return illuminatedFraction(JulianDay.toJulianDay(date));
	}
	
	/**
	 * Get the <code>MoonMeeus.LunarParameters</code> explicitly using the
	 * Julian day (JDE).
	 * @param jde the Julian day (JDE).
	 * @return the <code>MoonMeeus.LunarParameters</code>
	 */
	public LunarParameters lunarParameters(double jde) {
		// T is passed through JulianDay.getT and raised to powers up to 4 for the polynomial mean
		// arguments below.
		double T = JulianDay.getT(jde);
		double T2 = T*T;
		double T3 = Math.pow(T, 3);
		double T4 = Math.pow(T, 4);
		
		// Mean longitude of the Moon
		double Lp = 218.3164477 + 481267.88123421*T - 0.0015786*T2 
				+ T3 / 538841.0 - T4 / 65194000.0;
		// The polynomials grow by hundreds of thousands of degrees per unit of T, so each argument
		// is reduced before it is converted and used in sines.
		Lp = AngleHelper.reducedAngle(Lp);
		
		// Mean elongation of the Moon
		double D = 297.8501921 + 445267.1114034*T - 0.0018819*T2
				+ T3 / 545868.0 - T4 / 113065000.0;
		D = AngleHelper.reducedAngle(D);

		// Sun's mean anomaly
		double M = 357.5291092 + 35999.0502909*T - 0.0001536*T2
				+ T3 / 24490000.0;
		M = AngleHelper.reducedAngle(M);
		
		// Moon's mean anomaly
		double Mp = 134.9633964 + 477198.8675055*T + 0.0087414*T2
				+ T3 / 69699.0 - T4 / 14712000.0;
		Mp = AngleHelper.reducedAngle(Mp);
		
		// Moon's argument of latitude
		double F = 93.2720950 + 483202.0175233*T - 0.0036539*T2
				- T3 / 3526000.0 + T4 / 863310000.0;
		F = AngleHelper.reducedAngle(F);
		
		// A1, A2 and A3 are extra arguments used only in the additive corrections to sigmaL and
		// sigmaB after the loops.
		double A1 = 119.75 + 131.849*T;
		A1 = AngleHelper.reducedAngle(A1);
		
		double A2 = 53.09 + 479264.290*T;
		A2 = AngleHelper.reducedAngle(A2);
		
		double A3 = 313.45 + 481266.484*T;
		A3 = AngleHelper.reducedAngle(A3);
		
		// Convert to radians
		Lp = AngleHelper.deg2rad(Lp);
		D = AngleHelper.deg2rad(D);
		M = AngleHelper.deg2rad(M);
		Mp = AngleHelper.deg2rad(Mp);
		F = AngleHelper.deg2rad(F);
		A1 = AngleHelper.deg2rad(A1);
		A2 = AngleHelper.deg2rad(A2);
		A3 = AngleHelper.deg2rad(A3);
		
		// E scales terms that contain the Sun's mean anomaly M; for example, at T = 1 it is 1 -
		// 0.002516 - 0.0000074 = 0.9974766.
		double E = 1 - 0.002516*T - 0.0000074*T2;
		double E2 = E*E;
		
		double sigmaL = 0.0;
		double sigmaR = 0.0;
		
		// The loop is bounded by sigmaLCoeffList, so ldMultiplesList and sigmaRCoeffList must hold
		// exactly as many entries, which readInModel guarantees by adding to all three together.
		for(int i = 0; i < sigmaLCoeffList.size(); i++) {
			int[] multiples = ldMultiplesList.get(i);
			
			// Each row's four integers multiply D, M, Mp and F in that fixed column order,
			// matching the order read from the data file.
			double sineCosineArg = multiples[0]*D + multiples[1]*M
					+ multiples[2]*Mp + multiples[3]*F;
			
			double sigmaLTerm = sigmaLCoeffList.get(i)*Math.sin(sineCosineArg);
			double sigmaRTerm = sigmaRCoeffList.get(i)*Math.cos(sineCosineArg);
			
			int mCoeff = multiples[1];
			// Terms with M multiplied by plus or minus 1 are scaled by E, by plus or minus 2 by E
			// squared; terms with M multiplied by 0 are left unchanged.
			if(mCoeff == 1 || mCoeff == -1) {
				sigmaLTerm *= E;
				sigmaRTerm *= E;
			} else if(mCoeff == 2 || mCoeff == -2) {
				sigmaLTerm *= E2;
				sigmaRTerm *= E2;
			}
			
			sigmaL += sigmaLTerm;
			sigmaR += sigmaRTerm;
		}
		
		double sigmaB = 0.0;
		
		for(int i = 0; i < sigmaBCoeffList.size(); i++) {
			int[] multiples = latMultiplesList.get(i);
			
			double sineCosineArg = multiples[0]*D + multiples[1]*M
					+ multiples[2]*Mp + multiples[3]*F;
			
			double sigmaBTerm = sigmaBCoeffList.get(i)*Math.sin(sineCosineArg);
			
			int mCoeff = multiples[1];
			if(mCoeff == 1 || mCoeff == -1) {
				sigmaBTerm *= E;
			} else if(mCoeff == 2 || mCoeff == -2) {
				sigmaBTerm *= E2;
			}
			
			sigmaB += sigmaBTerm;
		}
		
		// These fixed correction terms are added after the tabulated sums, in the same units as
		// the sums.
		sigmaL += 3958*Math.sin(A1) + 1962*Math.sin(Lp - F) + 318*Math.sin(A2);
		sigmaB += -2235*Math.sin(Lp) + 382*Math.sin(A3) + 175*Math.sin(A1 - F)
				+ 175*Math.sin(A1 + F) + 127*Math.sin(Lp - Mp)
				- 115*Math.sin(Lp + Mp);
		
		EarthNutation earthNutation = EarthNutation.getInstance();
		Nutation nutation = earthNutation.nutation(jde);
		
		// sigmaL is divided by 1,000,000 to get degrees, and nutation in longitude is divided by
		// 3600 to convert arcseconds to degrees.
		double lambda = AngleHelper.rad2deg(Lp) + sigmaL / 1000000.0
				+ nutation.getDeltaPsi() / 3600.0;  
		double beta = sigmaB / 1000000.0;
		// sigmaR is divided by 1000 to get kilometres; for example, sigmaR = -20905355 gives
		// 385000.56 - 20905.355 = 364095.205 km.
		double Delta = 385000.56 + sigmaR / 1000.0;
		
		// Equatorial horizontal parallax
		double pi = AngleHelper.rad2deg(Math.asin(6378.1366 / Delta));
		
		double epsilon = earthNutation.obliquity(jde);
		// The position is built from apparent ecliptic coordinates using the true obliquity of
		// this instant but tagged with the J2000 equinox.
		Position position = Position.fromEclipticCoordinates(lambda, beta,
				epsilon, AstronomicalData.J2000);
		
		double alpha, delta;
		alpha = position.getRAAngle();
		delta = position.getDecAngle();
		
		// Get the solar parameters.
		Sun sun = Sun.getInstance();
		Sun.SolarParameters sp = sun.solarParameters(jde);
		
		double alpha0, delta0;
		
		alpha0 = sp.getPosition().getRAAngle();
		delta0 = sp.getPosition().getDecAngle();
		
		// psi is the geocentric elongation.
		double psi = Math.acos(
				Math.sin(AngleHelper.deg2rad(delta0))*Math.sin(AngleHelper.deg2rad(delta))
				+ Math.cos(AngleHelper.deg2rad(delta0))*Math.cos(AngleHelper.deg2rad(delta))*Math.cos(AngleHelper.deg2rad(alpha0 - alpha)));
		psi = AngleHelper.rad2deg(psi);
		
		double lambda0 = Math.atan2(
				Math.sin(AngleHelper.deg2rad(alpha0))*Math.cos(AngleHelper.deg2rad(epsilon))
				+ Math.tan(AngleHelper.deg2rad(delta0))*Math.sin(AngleHelper.deg2rad(epsilon)),
				Math.cos(AngleHelper.deg2rad(alpha0)));
		lambda0 = AngleHelper.rad2deg(lambda0);
		
		// R is the distance to the Sun in km.
		double R = sp.getR() * 149597871464.0 / 1000;
		
		// i is the phase angle of the Moon.
		double i = Math.atan(R*Math.sin(AngleHelper.deg2rad(psi)) / (Delta - R*Math.cos(AngleHelper.deg2rad(psi))));
		i = AngleHelper.rad2deg(i);
		
		// atan only returns values between -90 and 90 degrees; adding 180 to a negative result
		// moves the phase angle into the 0 to 180 range that the cosine formula for k expects.
		if(i < 0) {
			i += 180;
		}
			
		// Reducing the longitude difference gives 0 at New Moon and 180 at Full Moon, as described
		// in the phase() documentation.
		double phase = lambda - lambda0;
		phase = AngleHelper.reducedAngle(phase);
		
		// k is the illuminated fraction of the Moon's disk.
		double k = (1 + Math.cos(AngleHelper.deg2rad(i))) / 2.0;
		
		return new LunarParameters(position, Delta, pi, phase, k);
	}
	
	/**
	 * Get the <code>MoonMeeus.LunarParameters</code> explicitly using the
	 * Date.
	 * @param date the Date
	 * @return the <code>MoonMeeus.LunarParameters</code>
	 */
	public LunarParameters lunarParameters(Date date) {
		return lunarParameters(JulianDay.toJulianDay(date));
	}

	/*
	 * Read in the model from the LONG_DIST_DATA and LAT_DATA data files.
	 */
	private void readInModel() throws IOException {
		// Longitude and distance data
		InputStream longDistStream = Moon.class.getResourceAsStream(LONG_DIST_DATA);
		BufferedReader longDistReader = new BufferedReader(new InputStreamReader(longDistStream, "UTF-8"));
		
		String line = longDistReader.readLine();
		while(line != null) {
			line = line.trim();
			// Blank lines and lines starting with '#' are skipped; every other line must have at
			// least six whitespace-separated fields, four integers and then two coefficients.
			if(!line.equals("") && !line.startsWith("#")) {
				String[] values = line.split("\\s+");
				int[] multiples = new int[4];
				for(int i = 0; i < 4; i++) {
					multiples[i] = Integer.parseInt(values[i]);
				}
				
				double sigmaLCoeff = Double.parseDouble(values[4]);
				double sigmaRCoeff = Double.parseDouble(values[5]);
				
				ldMultiplesList.add(multiples);
				sigmaLCoeffList.add(sigmaLCoeff);
				sigmaRCoeffList.add(sigmaRCoeff);
			} 
			
			line = longDistReader.readLine();
		}
		
		// Latitude data
		InputStream latStream = Moon.class.getResourceAsStream(LAT_DATA);
		// The latitude file has the same layout as the longitude file but only one coefficient, so
		// it needs at least five fields per data line.
		BufferedReader latReader = new BufferedReader(new InputStreamReader(latStream, "UTF-8"));
		
		line = latReader.readLine();
		while(line != null) {
			line = line.trim();
			if(!line.equals("") && !line.startsWith("#")) {
				String[] values = line.split("\\s+");
				int[] multiples = new int[4];
				for(int i = 0; i < 4; i++) {
					multiples[i] = Integer.parseInt(values[i]);
				}
				
				double sigmaBCoeff = Double.parseDouble(values[4]);
				latMultiplesList.add(multiples);
				sigmaBCoeffList.add(sigmaBCoeff);
			}
			
			line = latReader.readLine();
		}
	}

	/**
	 * The <code>MoonMeeus.LunarParameters</code> stores results of the
	 * lunar calculations. 
	 */
	public static class LunarParameters {
		// The position object.
		private Position position;
		// The distance to the Moon.
		private double Delta;
		// The equatorial horizontal parallax.
		private double pi;
		// The phase of the Moon.
		private double phase;
		// The illuminated fraction.
		private double illuminatedFraction;
		
		LunarParameters(Position position, double distance, double parallax,
				double phase, double illuminatedFraction) {
			this.position = position;
			this.Delta = distance;
			this.pi = parallax;
			this.phase = phase;
			this.illuminatedFraction = illuminatedFraction;
		}

		public Position getPosition() {
			return position;
		}

		public double getDistance() {
			return Delta;
		}

		public double getEquatorialHorizontalParallax() {
			return pi;
		}
		
		public double getPhase() {
			return phase;
		}
		
		public double getIlluminatedFraction() {
			return illuminatedFraction;
		}
	}
}
