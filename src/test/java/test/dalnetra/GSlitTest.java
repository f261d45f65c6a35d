/*
 * Checks GSlit's equals(), compareTo(), hashCode() and equivalentCode() by comparing a slit from
 * ds() with one changed in a single field. The cases cover Xce, Yce, width, length, tilt and
 * coosys, including shifts small enough to count as no change.
 */
package test.dalnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.GSlit;
import dalnetra.Dalnetra;

/** Unit tests for GSlit class. */
public class GSlitTest {

	/** Test for GSlit.equals(). */
	@Test
	public void testEquals() {
		GSlit s1;
		GSlit s2;

		s1 = ds(); s2 = ds();
		assertEquals(s1, s2);
		// Xce 43.176 moved by 1e-9 still equals, while 43.17601, which is 1e-5 away, does not.
		s1.setXce(43.176000001);
		assertEquals(s1, s2);
		s1 = ds(); s1.setXce(43.17601);
		assertFalse(s1.equals(s2));

		s1 = ds(); s1.setYce(18.0);
		assertFalse(s1.equals(s2));

		s1 = ds(); s1.setWidth(1.21);
		assertFalse(s1.equals(s2));

		s1 = ds(); s1.setLength(17.0001);
		assertFalse(s1.equals(s2));

		s1 = ds(); s1.setTilt(34.0);
		assertFalse(s1.equals(s2));

		s1 = ds(); s1.setCoosys(Coosys.FOCPLANE);
		assertFalse(s1.equals(s2));

		// 4e-8 and 9e-8 bracket the Yce tolerance: the first still equals and the second does not.
		s1 = ds(); s1.setYce(s1.getYce() + 4e-8);
		assertTrue(s1.equals(s2));

		s1 = ds(); s1.setYce(s1.getYce() + 9e-8);
		assertFalse(s1.equals(s2));
	}

	/** Test for GSlit.compareTo(). */
	@Test
	public void testCompareTo() {
		GSlit s1;
		GSlit s2;

		s1 = ds(); s2 = ds();
		assertTrue(s1.compareTo(s2) == 0);
		assertTrue(s2.compareTo(s1) == 0);

		// s2 is left on RADEC after this case, so each later case rebuilds both slits.
		s1 = ds(); s1.setCoosys(Coosys.FOCPLANE); s2.setCoosys(Coosys.RADEC);
		assertTrue(s1.compareTo(s2) < 0);
		assertTrue(s2.compareTo(s1) > 0);

		// compareTo() is also tolerant: a tilt 1e-9 above 63.4 compares as 0.
		s1 = ds(); s2 = ds(); s1.setTilt(63.400000001);
		assertTrue(s1.compareTo(s2) == 0);

		// Each field orders ascending: Xce 41.0 < 43.176 and length 8.0 < 17.0 sort first, while
		// Yce -17.4 > -17.5, width 1.22 > 1.2 and tilt 177.7 > 63.4 sort later.
		s1 = ds(); s2 = ds(); s1.setXce(41.0);
		assertTrue(s1.compareTo(s2) < 0);
		assertTrue(s2.compareTo(s1) > 0);

		s1 = ds(); s2 = ds(); s1.setYce(-17.4);
		assertTrue(s1.compareTo(s2) > 0);
		assertTrue(s2.compareTo(s1) < 0);

		s1 = ds(); s2 = ds(); s1.setWidth(1.22);
		assertTrue(s1.compareTo(s2) > 0);
		assertTrue(s2.compareTo(s1) < 0);

		s1 = ds(); s2 = ds(); s1.setLength(8.0);
		assertTrue(s1.compareTo(s2) < 0);
		assertTrue(s2.compareTo(s1) > 0);

		s1 = ds(); s2 = ds(); s1.setTilt(177.7);
		assertTrue(s1.compareTo(s2) > 0);
		assertTrue(s2.compareTo(s1) < 0);
	}

	/** Test for GSlit.hashCode(). */
	@Test
	public void testHashCode() {
		GSlit s1;
		GSlit s2;

		s1 = ds(); s2 = ds();
		assertEquals(s1.hashCode(), s2.hashCode());

		// Shifts of 1e-8 in width or Yce leave the hash unchanged.
		s1.setWidth(1.200000010); assertEquals(s1.hashCode(), s2.hashCode());

		s1 = ds(); s1.setYce(-17.499999990);
		assertEquals(s1.hashCode(), s2.hashCode());
	}

	/** Test for GSlit.equivalentCode(). */
	@Test
	public void testEquivalentCode() {
		GSlit s = ds();
		// "17.0" and "63.4" print as "17" and "63.4"; the last field is the coosys from the
		// dalnetra.
		assertEquals("43.176|-17.5|1.2|17|63.4|" + s.getCoosys(), s.equivalentCode());
	}

	// ------------------------------------------------------------------------------

	private static GSlit ds() {
		Dalnetra dalneTra = new Dalnetra();
		dalneTra.setCoosys(Coosys.DELTARADEC);
		return new GSlit(42, "42", 43.176, -17.5, 1.2, 17.0, 63.4, 2.0, dalneTra);
	}
}
