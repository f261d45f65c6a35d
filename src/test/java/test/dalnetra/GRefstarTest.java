/*
 * Checks GRefstar's equals(), compareTo(), hashCode() and equivalentCode() by comparing a refstar
 * from dr() with one changed in a single field. Only Xce, Yce, radius and coosys are exercised.
 */
package test.dalnetra;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertTrue;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.GRefstar;
import dalnetra.Dalnetra;

/** Unit tests for GRefstar class. */
public class GRefstarTest {

	/** Test for GRefstar.equals(). */
	@Test
	public void testEquals() {
		GRefstar r1;
		GRefstar r2;

		r1 = dr();
		r2 = dr();
		assertEquals(r1, r2);
		// A radius shift of 3e-8 from 1.6 leaves the refstars equal, while 13.4 does not.
		r1.setRadius(1.60000003);
		assertEquals(r1, r2);

		r1 = dr();
		r1.setXce(41.9999);
		assertFalse(r1.equals(r2));

		r1 = dr();
		r1.setYce(146.);
		assertFalse(r1.equals(r2));

		r1 = dr();
		r1.setRadius(13.4);
		assertFalse(r1.equals(r2));

		r1 = dr();
		r1.setCoosys(Coosys.FOCPLANE);
		assertFalse(r1.equals(r2));
	}

	/** Test for GRefstar.compareTo(). */
	@Test
	public void testCompareTo() {
		GRefstar r1;
		GRefstar r2;

		r1 = dr();
		r2 = dr();
		assertTrue(r1.compareTo(r2) == 0);
		assertTrue(r2.compareTo(r1) == 0);

		// Each field orders ascending: Xce 27.9 < 145.9 sorts first, and Yce -54 > -75 and radius
		// 14.0 > 1.6 sort later.
		r1.setXce(27.9);
		assertTrue(r1.compareTo(r2) < 0);
		assertTrue(r2.compareTo(r1) > 0);
		r1 = dr();

		r1.setYce(-54.);
		assertTrue(r1.compareTo(r2) > 0);
		assertTrue(r2.compareTo(r1) < 0);

		r1 = dr();
		r1.setRadius(14.0);
		assertTrue(r1.compareTo(r2) > 0);
		assertTrue(r2.compareTo(r1) < 0);

		r1 = dr();
		// FOCPLANE sorts before the system the new dalnetra gives by default.
		r1.setCoosys(Coosys.FOCPLANE);
		assertTrue(r1.compareTo(r2) < 0);
		assertTrue(r2.compareTo(r1) > 0);
	}

	/** Test for GRefstar.hashCode(). */
	@Test
	public void testHashCode() {
		GRefstar r1;
		GRefstar r2;

		r1 = dr();
		r2 = dr();
		assertEquals(r1.hashCode(), r2.hashCode());

		r1.setRadius(1.600000043);
		assertEquals(r1.hashCode(), r2.hashCode());

		r1 = dr();
		// An Xce 3e-8 below 145.9 still gives the same hash.
		r1.setXce(145.899999970);
		assertEquals(r1.hashCode(), r2.hashCode());
	}

	/** Test for GRefstar.equivalentCode(). */
	@Test
	public void testEquivalentCode() {
		GRefstar r = dr();
		// The radius in the code is the 1.6 set in dr(), and -75. prints as -75.
		assertEquals("145.9|-75|1.6|" + r.getCoosys(), r.equivalentCode());
	}

	// ------------------------------------------------------------------------------

	private static GRefstar dr() {
		final Dalnetra dalnetra = new Dalnetra();
		GRefstar r = new GRefstar(42, "42", 145.9, -75., 2., dalnetra);
		// This 1.6 is the radius that the tolerance cases and equivalentCode() measure against.
		r.setRadius(1.6);
		return r;
	}
}
