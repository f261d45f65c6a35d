package za.ac.jaldelio.pipt.common;

/**
 * The error function erf(x) = 2/sqrt(pi) times the integral of exp(-t^2) from 0 to x, computed
 * with the approximation 7.1.26 of Abramowitz and Stegun (absolute error below 1.5e-7).
 */
public class ErrorFunction {

	public static double erf(double x) {
		// The approximation holds for non-negative arguments, hence the absolute value.
		double t = 1.0 / (1.0 + 0.3275911 * Math.abs(x));
		double polynomial = t * (0.254829592 + t * (-0.284496736 + t * (1.421413741 + t * (-1.453152027 + t * 1.061405429))));
		double y = 1.0 - polynomial * Math.exp(-x * x);
		// erf is odd, erf(-x) = -erf(x), so the result for negative x is mirrored.
		return x >= 0 ? y : -y;
	}
}
