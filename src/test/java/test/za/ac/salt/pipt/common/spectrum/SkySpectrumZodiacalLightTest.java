package test.za.ac.salt.pipt.common.spectrum;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.LunarProperties;
import za.ac.jaldelio.pipt.common.spectrum.SkySpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SolarProperties;

/**
 * The zodiacal light of the sky spectrum. (SkySpectrumTest, which compares with reference files
 * that are not here, is left out of the build.)
 */
public class SkySpectrumZodiacalLightTest {
	/**
	 * Near the ecliptic and towards the Sun (latitude under 45 and elongation under 100 degrees)
	 * the zodiacal light is enhanced alike on both sides of the ecliptic, and the enhancement
	 * fades to nothing at the edges of that region. The Moon is below the horizon.
	 */
	@Test
	public void testZodiacalLightEnhancement() {
		Assert.assertTrue(sky(45, 18) > sky(135, 18));
		Assert.assertEquals(sky(45, 18), sky(45, -18), 1e-9 * sky(45, 18));
		Assert.assertEquals(sky(99.99, 18), sky(100.01, 18), 1e-3 * sky(100, 18));
		Assert.assertEquals(sky(45, 44.99), sky(45, 45.01), 1e-3 * sky(45, 45));
	}

	private static double sky(double solarElongation, double eclipticLatitude) {
		return new SkySpectrum(new TelescopeProperties(45, 460000, 2),
				new SolarProperties(2010, solarElongation, eclipticLatitude),
				new LunarProperties(180, 90, 45)).valueAt(5500);
	}
}
