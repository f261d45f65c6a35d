/*
 * Checks ObservationFeasibility.twilightShift against expected shifts for a range of maximum lunar
 * phases. The expected results step up in bands: no phase gives no shift, phases up to 15 give
 * 300, phases from 15.2 to 85.4 give 600, and phases from 86 on give 900. Only the phase is passed
 * to the method. The Moon value appears just in the failure message, so equal phases expect equal
 * shifts for every moon.
 */
package test.za.ac.salt.pipt.manager.visibility;

import junit.framework.Assert;

import org.junit.Test;

import za.ac.jaldelio.pipt.manager.visibility.ObservationFeasibility;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class ObservationFeasibilityTest {

	@Test
	public void testTwilightShift() {
		testTwilightShift(null, null, null);
		testTwilightShift(Moon.DARK, null, null);
		// Pairs such as 15.0 and 15.2, or 85.4 and 86.0, test each band edge from both sides.
		testTwilightShift(Moon.DARK, 15.0, 300.0);
		testTwilightShift(Moon.DARK, 15.2, 600.0);
		testTwilightShift(Moon.DARK, 30.0, 600.0);
		testTwilightShift(Moon.DARK, 85.4, 600.0);
		testTwilightShift(Moon.DARK, 86.0, 900.0);
		testTwilightShift(Moon.DARK, 100.0, 900.0);
		testTwilightShift(Moon.GRAY, null, null);
		testTwilightShift(Moon.GRAY, 15.0, 300.0);
		testTwilightShift(Moon.GRAY, 70.0, 600.0);
		testTwilightShift(Moon.GRAY, 85.4, 600.0);
		testTwilightShift(Moon.GRAY, 86.0, 900.0);
		testTwilightShift(Moon.GRAY, 100.0, 900.0);
		testTwilightShift(Moon.BRIGHT, null, null);
		testTwilightShift(Moon.BRIGHT, 85.4, 600.0);
		testTwilightShift(Moon.BRIGHT, 86.0, 900.0);
		testTwilightShift(Moon.BRIGHT, 95.0, 900.0);
		testTwilightShift(Moon.BRIGHT, 100.0, 900.0);
	}
	
	private void testTwilightShift(Moon moon, Double maximumLunarPhase, Double expectedShift) {
		// A fresh ObservationFeasibility is built for each case, so no state carries over from one
		// case to the next.
		Double twilightShift = new ObservationFeasibility().twilightShift(maximumLunarPhase);
		if (expectedShift != null) {
			Assert.assertEquals("test failed for Moon: " + moon + ", maximum lunar phase: " + maximumLunarPhase, expectedShift, twilightShift);
		} else {
			Assert.assertNull(twilightShift);
		}
	}

}
