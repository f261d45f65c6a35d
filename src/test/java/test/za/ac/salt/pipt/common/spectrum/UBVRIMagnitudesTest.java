package test.za.ac.salt.pipt.common.spectrum;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.spectrum.UBVRIMagnitudes;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;

public class UBVRIMagnitudesTest {

	private Blackbody blackbody;
	private PowerLaw powerLaw;
	private KuruczModel kuruczModel;

	/**
	 * JUnit runs this before every test method, so each test gets fresh spectra and no test sees
	 * changes made by another.
	 */
	@Before
	public void setUp() {
		blackbody = new Blackbody(5000);
		powerLaw = new PowerLaw(-2);
		kuruczModel = new KuruczModel(10000, 0, 0);
	}

	@Test
	public void testGetUMagnitude() {
		// Boxing both sides into Double makes assertEquals use Double.equals, which compares exact
		// bit patterns with no tolerance, so a change in the last digit of a computed magnitude
		// fails the test.
		Assert.assertEquals(new Double(UBVRIMagnitudes.getUMagnitude(blackbody)), new Double(3.192874947681051));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getUMagnitude(powerLaw)), new Double(-3.23344135025107));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getUMagnitude(kuruczModel)), new Double(-40.96962177023533));
	}

	@Test
	public void testGetBMagnitude() {
		Assert.assertEquals(new Double(UBVRIMagnitudes.getBMagnitude(blackbody)), new Double(3.224938642936814));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getBMagnitude(powerLaw)), new Double(-2.2971248198326646));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getBMagnitude(kuruczModel)), new Double(-40.676886483996526));
	}

	@Test
	public void testGetVMagnitude() {
		// Differences between bands give colours: for the blackbody, B - V is 3.2249 - 2.4286,
		// about 0.796.
		Assert.assertEquals(new Double(UBVRIMagnitudes.getVMagnitude(blackbody)), new Double(2.4285682767300387));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getVMagnitude(powerLaw)), new Double(-2.3865122501513523));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getVMagnitude(kuruczModel)), new Double(-40.592058964740346));
	}

	@Test
	public void testGetRMagnitude() {
		Assert.assertEquals(new Double(UBVRIMagnitudes.getRMagnitude(blackbody)), new Double(1.931095978907324));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getRMagnitude(powerLaw)), new Double(-2.5515276311764294));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getRMagnitude(kuruczModel)), new Double(-40.5800408086181));
	}

	@Test
	public void testGetIMagnitude() {
		Assert.assertEquals(new Double(UBVRIMagnitudes.getIMagnitude(blackbody)), new Double(1.3845734127060172));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getIMagnitude(powerLaw)), new Double(-2.8367846456037373));
		Assert.assertEquals(new Double(UBVRIMagnitudes.getIMagnitude(kuruczModel)), new Double(-40.61152041073484));
	}

}
