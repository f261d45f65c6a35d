/*
 * Checks GArc's equals(), compareTo(), hashCode() and equivalentCode() by comparing a fresh arc
 * from da() with one changed in a single field. Shifts of about 3e-8 to 4e-8 count as no change
 * for equals() and hashCode(). Larger changes in any tested field, or a different coosys, make the
 * arcs unequal.
 */
package test.dalnetra;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertTrue;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.GArc;
import dalnetra.Dalnetra;

/** Unit tests for GArc class. */
public class GArcTest {

	/** Test for GArc.equals(). */
	@Test
	public void testEquals() {
		GArc a1;
		GArc a2;

		a1 = da();
		a2 = da();
		assertEquals(a1, a2);
		a1.setSegend(198.900000030);
		assertEquals(a1, a2);

		a1 = da();
		a1.setXce(41.9999);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setYce(146.);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setWidth(1.5005);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setSegstart(-9.7);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setSegend(200.0);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setRadius(13.4);
		assertFalse(a1.equals(a2));

		a1 = da();
		a1.setCoosys(Coosys.FOCPLANE);
		assertFalse(a1.equals(a2));
	}

	/** Test for GArc.compareTo(). */
	@Test
	public void testCompareTo() {
		GArc a1;
		GArc a2;

		a1 = da();
		a2 = da();
		assertTrue(a1.compareTo(a2) == 0);
		assertTrue(a2.compareTo(a1) == 0);

		// Each case moves one field of a1 below or above da()'s value, and compareTo() follows
		// that direction. For example, Xce 27.9 < 145.9 gives a negative result, Segstart 0.0 <
		// 117.0 is negative and Radius 14.0 > 12.6 is positive.
		a1.setXce(27.9);
		assertTrue(a1.compareTo(a2) < 0);
		assertTrue(a2.compareTo(a1) > 0);
		// a1 is rebuilt here; a2 stays as built for the whole test.
		a1 = da();

		a1.setYce(-54.);
		assertTrue(a1.compareTo(a2) > 0);
		assertTrue(a2.compareTo(a1) < 0);

		a1 = da();
		a1.setWidth(3.9);
		assertTrue(a1.compareTo(a2) > 0);
		assertTrue(a2.compareTo(a1) < 0);

		a1 = da();
		a1.setSegstart(0.0);
		assertTrue(a1.compareTo(a2) < 0);
		assertTrue(a2.compareTo(a1) > 0);

		a1 = da();
		a1.setSegend(360.0);
		assertTrue(a1.compareTo(a2) > 0);
		assertTrue(a2.compareTo(a1) < 0);

		a1 = da();
		a1.setRadius(14.0);
		assertTrue(a1.compareTo(a2) > 0);
		assertTrue(a2.compareTo(a1) < 0);

		a1 = da();
		a1.setCoosys(Coosys.FOCPLANE);
		assertTrue(a1.compareTo(a2) < 0);
		assertTrue(a2.compareTo(a1) > 0);
	}

	/** Test for GArc.hashCode(). */
	@Test
	public void testHashCode() {
		GArc a1;
		GArc a2;

		a1 = da();
		a2 = da();
		assertEquals(a1.hashCode(), a2.hashCode());

		a1.setWidth(1.500000043);
		assertEquals(a1.hashCode(), a2.hashCode());

		a1 = da();
		a1.setRadius(12.599999970);
		assertEquals(a1.hashCode(), a2.hashCode());
	}

	/** Test for GArc.equivalentCode(). */
	@Test
	public void testEquivalentCode() {
		GArc a = da();
		// The code lists Xce, Yce, Radius, Segstart, Segend, Width and coosys, with -75.0 and
		// 117.0 printed without a decimal part. The id 42 and the eighth argument 2.0 are left
		// out.
		assertEquals("145.9|-75|12.6|117|198.9|1.5|" + a.getCoosys(), a.equivalentCode());
	}

	// ------------------------------------------------------------------------------

	private static GArc da() {
		final Dalnetra dalnetra = new Dalnetra();
		return new GArc(42, 145.9, -75.0,  1.5,  12.6, 117.0, 198.9, 2.0, dalnetra);
	}
}
