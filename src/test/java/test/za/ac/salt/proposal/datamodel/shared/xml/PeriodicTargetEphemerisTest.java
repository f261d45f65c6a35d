/*
 * Checks that a periodic ephemeris converts a time to a phase and a phase back to that time. The
 * ephemeris is built from a zero time, a period and an optional period derivative. Each parameter
 * row feeds both tests, so phase and time must be inverses within 1e-6.
 */
package test.za.ac.salt.proposal.datamodel.shared.xml;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;

@RunWith(value = Parameterized.class)
public class PeriodicTargetEphemerisTest {

	private PeriodicTargetEphemeris pte; 

	private double t;
	private double phi;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		// For the first row the period is constant, so the phase is (2455691.5 - 2455601.0) / 2 =
		// 90.5 / 2 = 45.25.
		return Arrays.asList(new Object[][]{
				{2455601.0,2.,0.,2455691.5,45.25},
				{2455601.0,2.,null,2455691.5,45.25},
				{2455601.0,50.,Math.log(2.),2529394.8513414706,10.},
				{2455601.0,14.3333,-0.003457,2455728.7,9.049408406935948},
		});
	}
	
	/**
	 * A null Pdot1 leaves the Pdot element unset, while 0 sets it explicitly; the first two rows
	 * check that both give the same result.
	 */
	public PeriodicTargetEphemerisTest(Double t0, Double P0, Double Pdot1, Double t, Double phi) {
		pte = XmlElement.newInstance(PeriodicTargetEphemeris.class);
		pte.getTimeZero(true).setTimeValue(t0);
		pte.getPeriod(true).setValue(P0);
		if (Pdot1 != null) {
			pte.getPdot(true).setValue(Pdot1);
		}
		
		this.t = t;
		this.phi = phi;
	}

	@Test
	public void testPhase() throws Exception {
		Assert.assertEquals(phi,pte.phase(t).doubleValue(),1e-6);
	}
	
	@Test
	public void testTime() throws Exception {
		Assert.assertEquals(t,pte.time(phi).doubleValue(),1e-6);
	}

}
