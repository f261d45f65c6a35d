package za.ac.jaldelio.pipt.viscalc.view;

/**
 * This returns the right ascension and declination of the Sun for a given date and
 * time. 
 */


public class SunPosition {

  private double alpha;  // right ascension
  private double delta;  // declination
  private double lambda; // ecliptic longitude
  /**
   * Mean anomaly. It is in radians once RAdec has run.
   */
  private double m;

  public void RAdec(int y, int mo, double d) {

    /*
      Don't shoot the messenger: all quantities in the following were calculated
      exactly according to "Practical Astronomy with Your Calculator",
      Peter Duffet-Smith, 3rd edition, Cambridge University Press.

      L0, P0 and eccentricity are fixed values for epoch 1990.
    */

    double L0 = SaltVisToolData.getSunL0();
    double P0 = SaltVisToolData.getSunP0();
    double eccentricity = SaltVisToolData.getSunE();
    double beta;
    double eps_ang = 1e-9f; // convergence limit for Eqn 27.3
    DateToDayNumber date = new DateToDayNumber();
    double day_num = (double) date.dayNumber(y, mo, (int)d) + d - (int)d + .000752315;
    int y1990 = y - 1990;
    // Leap days since 1990, truncated toward zero: 1995 gives (5-1)/4 = 1.
    int leap = (int) ((float)(y1990-1) / 4.);
    day_num += y1990 * 365.; // add a day for each year since 1990
    day_num += leap; // add another day for each leap year
    // Mean daily motion in degrees, 360/365.242191.
    double N = 0.98564735638660128336 * day_num;
    // need to do N mod 360
    N %= 360.;
    if (N < 0) N += 360.0;

    // (27.1)
    m = N + L0 - P0;
    // Only negative values are wrapped here. The Kepler solve below also accepts values above 360.
    if (m < 0) m += 360.; // make sure M is in the range 0 to 360

    // convert to radians
    m *= 0.017453292519943295;

    // remember to do 27.2 in radians

    // start off with a crude guess
    beta = m;

    // now iterate to get a better result
    delta = 1.0;
    // Newton's method on E - e sin E = M. Here delta only holds the residual; it holds the
    // declination once equatorial() has run.
    while (Math.abs(delta) > eps_ang) {
      delta = (beta - eccentricity * Math.sin(beta)) - m;
      double deltab = delta / (1.0 - eccentricity * Math.cos(beta));
      beta -= deltab;
    }

    // beta is now the eccentric anomaly; nu is the true anomaly as in the book
    double nu =  Math.pow((1.0+eccentricity) / (1.0-eccentricity), 0.5) * Math.tan(beta/2.0);
    nu = Math.atan(nu);
    // get back to degrees
    nu *= 114.59155902616465;

    lambda = (nu + P0) % 360.;

    // Java % keeps the sign of the dividend, so negative results are shifted up by 360.
    if(lambda < 0) {
      lambda += 360.0;
    }

    // now we've got lambda we need to get the RA and dec
    EclipticToEquatorial RAdec = new EclipticToEquatorial();
    // The Sun's ecliptic latitude is taken as zero.
    RAdec.equatorial(y, mo, d, lambda, 0);
    alpha = RAdec.getAlpha();
    delta = RAdec.getDelta();

  }

  public double getAlpha() { return alpha; }
  public double getDelta() { return delta; }
  public double getM() { return m; }
  public double getLambda() { return lambda; }
}
