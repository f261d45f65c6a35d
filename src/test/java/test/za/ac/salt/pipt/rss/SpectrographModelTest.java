/*
 * Prints, rather than asserts, a comparison between SpectrographModel.wavelength and a direct
 * grating-equation calculation. For each grating angle alpha in a range, it sets the camera angle
 * to twice alpha and steps the detector position x across the width. It writes x, both wavelengths
 * and their absolute difference, so agreement has to be judged by reading the output.
 */
package test.za.ac.salt.pipt.rss;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import za.ac.jaldelio.pipt.rss.SpectrographModel;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public class SpectrographModelTest {
	
	/**
	 * Values per grating that gratingEquation uses as its divisor l; testWavelength looks up only
	 * PG_0300.
	 */
	private Map<Grating, Double> lineSpacings = new HashMap<Grating, Double>();
	
	public SpectrographModelTest() {
		lineSpacings.put(Grating.PG_0300, 300.0);
		lineSpacings.put(Grating.PG_0900, 903.2);
		lineSpacings.put(Grating.PG_1300, 1301.2);
		lineSpacings.put(Grating.PG_1800, 1801.65);
		lineSpacings.put(Grating.PG_2300, 2302.15);
		lineSpacings.put(Grating.PG_3000, 3000.0);
	}

	@Test
	public void testWavelength() {
		testWavelength(Grating.PG_0300, 5, 5.75);
	}
	
	private void testWavelength(Grating grating, double alphaMin, double alphaMax) {
		// Steps of 0.25 are exact in binary, so 5 to 5.75 gives exactly four angles: 5, 5.25, 5.5
		// and 5.75.
		for (double alpha = alphaMin; alpha <= alphaMax; alpha += .25) {
			SpectrographModel model = new SpectrographModel(grating, alpha, 0.0, 2 *alpha, 0.0);
			// x runs from -3100 to 3100 in steps of 100, which is 63 positions per angle.
			for (int x = -3100; x <= 3100; x +=100) {
				double l1 = model.wavelength(x);
				double l2 = gratingEquation(alpha, 2 * alpha, x, lineSpacings.get(grating));
				System.out.println(String.format("%d %.2f %.2f %.2f", x, l1, l2, Math.abs(l1 - l2)));
			}
		}
	}
	
	private double gratingEquation(double alpha, double beta, double x, double l) {
		alpha = Math.toRadians(alpha);
		// The position x adds an extra angle, the arctangent of 0.015·x/328, to beta; at x = 0
		// this angle is zero.
		double dbeta = Math.atan(0.015 * x / 328.0);
		beta = Math.toRadians(beta) + dbeta;
		// For l = 300, alpha 5° and beta 10° at x = 0: sin 5° ≈ 0.0872 and sin 10° ≈ 0.1736 sum to
		// 0.2608, and 0.2608 × 1e7 / 300 ≈ 8693.
		return 1e7 * (Math.sin(alpha) + Math.sin(beta)) / l;
	}

}
