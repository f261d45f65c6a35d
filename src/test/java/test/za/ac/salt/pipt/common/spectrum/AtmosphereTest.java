/*
 * Checks that Atmosphere.remove, given either a single airmass or a SpectrumGrid of airmasses,
 * divides a freshly built solar spectrum at 5500 Angstrom by the transmission for 0.165 magnitudes
 * per airmass.
 */
package test.za.ac.salt.pipt.common.spectrum;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.Atmosphere;
import za.ac.jaldelio.pipt.common.spectrum.SolarSpectrum;

/**************************************************************************************************
 * Tests the Atmosphere class.
 */

public class AtmosphereTest {

	/** The extinction at 5500 Angstrom is 0.165 magnitudes per airmass. */
	private static final double TRANSMISSION_5500 = Math.pow(10, -0.4 * 0.165);

	@Test
	public void testRemoveAtAirmassWithGridsNotYetAllocated() {
		double value = new SolarSpectrum().valueAt(5500);
		SolarSpectrum spectrum = new SolarSpectrum();
		new Atmosphere().remove(spectrum, 1.0);
		// TRANSMISSION_5500 is 10^(-0.066), about 0.859, so after removal the value must be about
		// 1.164 times the original, within a relative tolerance of 1e-9.
		Assert.assertEquals(value / TRANSMISSION_5500, spectrum.valueAt(5500), 1e-9 * value);
	}

	@Test
	public void testRemoveAtAirmassesWithGridsNotYetAllocated() {
		double value = new SolarSpectrum().valueAt(5500);
		SolarSpectrum spectrum = new SolarSpectrum();
		new Atmosphere().remove(spectrum, new SpectrumGrid(1.0));
		Assert.assertEquals(value / TRANSMISSION_5500, spectrum.valueAt(5500), 1e-9 * value);
	}
}
