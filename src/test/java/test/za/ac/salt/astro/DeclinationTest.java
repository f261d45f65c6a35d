package test.za.ac.salt.astro;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.Declination;

public class DeclinationTest
{
	@Test
	public void checkDeclination()
	{
		Declination d1 = new Declination('+', 17, 3, 17.0);
		Assert.assertEquals(d1.getSign(), '+');
		Assert.assertEquals(d1.getDegrees(), 17);
		Assert.assertEquals(d1.getArcminutes(), 3);
		Assert.assertEquals(d1.getArcseconds(), 17.0, 1E-7);
		Assert.assertEquals(d1.getDeclination(), 17.0 + 3.0 / 60.0 + 17.0 / 3600.0, 1E-7);

		Declination d2 = new Declination('-', 45, 45, 45.0);
		Assert.assertEquals(d2.getSign(), '-');
		Assert.assertEquals(d2.getDegrees(), 45);
		Assert.assertEquals(d2.getArcminutes(), 45);
		Assert.assertEquals(d2.getArcseconds(), 45.0, 1E-7);
		Assert.assertEquals(d2.getDeclination(), -(45.0 + 45.0 / 60.0 + 45.0 / 3600.0), 1E-7);

		Declination d3 = new Declination(67.3456);
		Assert.assertEquals(d3.getSign(), '+');
		Assert.assertEquals(d3.getDegrees(), 67);
		Assert.assertEquals(d3.getArcminutes(), 20);
		Assert.assertEquals(d3.getArcseconds(), 44.16, 1E-7);

		Declination d4 = new Declination(-13.1211);
		Assert.assertEquals(d4.getSign(), '-');
		Assert.assertEquals(d4.getDegrees(), 13);
		Assert.assertEquals(d4.getArcminutes(), 7);
		Assert.assertEquals(d4.getArcseconds(), 15.96, 1E-7);

		Declination d5 = new Declination('-', 0, 1, 5.0);
		Assert.assertEquals(d5.getSign(), '-');
		Assert.assertEquals(d5.getDegrees(), 0);
		Assert.assertEquals(d5.getArcminutes(), 1);
		Assert.assertEquals(d5.getArcseconds(), 5.0, 1E-7);
		Assert.assertEquals(d5.getDeclination(), -(0 + 1.0 / 60.0 + 5.0 / 3600.0), 1E-7);

		Assert.assertEquals(d2, new Declination('-', 45, 45, 45.0));
		Assert.assertEquals(d2.equals(new Declination('-', 45, 45, 44.99999)), false);
	}

	@Test(expected = IllegalArgumentException.class)
	public void signedDegrees()
	{
		new Declination('-', -47, 6, 9.75);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooSmallDegrees1()
	{
		new Declination('-', 91, 13, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooSmallDegrees2()
	{
		new Declination('-', 90, 1, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooSmallDegrees3()
	{
		new Declination('-', 91, 0, 0.00000000000001);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooLargeDegrees1()
	{
		new Declination('-', 91, 13, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooLargeDegrees2()
	{
		new Declination('+', 90, 1, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooLargeDegrees3()
	{
		new Declination('+', 91, 0, 0.0001);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooSmallArcminutes()
	{
		new Declination('+', 86, -1, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooLargeArcminutes()
	{
		new Declination('+', 86, 60, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooSmallArcseconds()
	{
		new Declination('+', 86, 19, -1);
	}

	@Test(expected = IllegalArgumentException.class)
	public void tooLargeArcseconds()
	{
		new Declination('+', 86, 8, 60);
	}
}
