package test.za.ac.salt.astro;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.EarthNutation;
import za.ac.jaldelio.astro.Nutation;

public class EarthNutationTest
{

	@Test
	public void checkNutation()
	{
		EarthNutation en = EarthNutation.getInstance();
		double jde = 2446895.5;

		Nutation n = en.nutation(jde);
		Assert.assertEquals(n.getDeltaPsi(), -3.788, 0.001);
		Assert.assertEquals(n.getDeltaEpsilon(), 9.443, 0.001);

		Assert.assertEquals(en.meanObliquity(jde), 23.44094638888889, 1e-6);
		Assert.assertEquals(en.obliquity(jde), 23.443569444444446, 1e-6);
	}
}
