/*
 * Checks that Dalnetra.cutMaskString() depends on the objects a mask holds and their values, not
 * on the order they are stored in. One mask is filled with refstars, slits and arcs and copied
 * through the copy constructor. One copy is reordered by index and another has a single slit
 * coordinate nudged.
 */
package test.dalnetra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dalnetra.GArc;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.Dalnetra;

/* Unit tests for Dalnetra class. */
public class DalnetraTest {

	/** Test for Dalnetra.cutMaskString(). */
	@Test
	public void testCutMaskString() {
		/* Set up a dalnetra with various objects. */
		Dalnetra mask1 = new Dalnetra();
		mask1.addRefstar(new GRefstar(11, "11", 123.71, -64.87, 2., 2., 14., mask1));
		mask1.addRefstar(new GRefstar(12, "12", 123.71, -64.90, 2., 2., 14., mask1));
		mask1.addRefstar(new GRefstar(13, "13", 123.75, -64.87, 3., 2., 14.8, mask1));

		mask1.addSlit(new GSlit(1, "1", 123.80, -64.80, 1., 10.0, 0.0, 1., mask1));
		mask1.addSlit(new GSlit(3, "3", 123.81, -64.80, 1., 10.0, 0.0, 1., mask1));
		mask1.addSlit(new GSlit(4, "4", 122.99, -64.70, 1.003, 10.1, 30.9, 2., mask1));

		mask1.addArc(new GArc(23, 123.55, -64.30, 2.5, 23.0, 117.0, 212.2, 3., mask1));
		mask1.addArc(new GArc(24, 123.55, -64.24, 2.5, 23.5, 65.8, 134.0, 4., mask1));
		mask1.addArc(new GArc(24, 123.55, -64.24, 2.5, 23.3, 65.8, 134.0, 4., mask1));

		Dalnetra mask2 = new Dalnetra(mask1);
		assertTrue(mask1.cutMaskString().equals(mask2.cutMaskString()));

		/* Change the order that objects are stored, and make sure the cutMaskString() does not change. */
		Dalnetra mask3 = new Dalnetra(mask1);

		// If the copy keeps mask1's order, the refstars go [11,12,13] → [12,13] → [12] → [13,12] →
		// [13,12,11]. The second removal uses index 1 because the first one shifts refstar 13
		// down.
		GRefstar refstar0 = mask3.getRefstars().get(0);
		GRefstar refstar2 = mask3.getRefstars().get(2);
		mask3.removeRefstar(0);
		mask3.removeRefstar(1);
		mask3.addRefstar(0, refstar2);
		mask3.addRefstar(refstar0);

		GSlit slit1 = mask3.getSlits().get(1);
		GSlit slit2 = mask3.getSlits().get(2);
		// Both removals use index 1 because the first shifts the last slit down, so slits [1,3,4]
		// become [1,4,3].
		mask3.removeSlit(1);
		mask3.removeSlit(1);
		mask3.addSlit(1, slit2);
		mask3.addSlit(2, slit1);

		GArc arc0 = mask3.getArcs().get(0);
		GArc arc1 = mask3.getArcs().get(1);
		GArc arc2 = mask3.getArcs().get(2);
		mask3.removeArc(0);
		mask3.removeArc(0);
		mask3.removeArc(0);
		mask3.addArc(0, arc2);
		mask3.addArc(1, arc0);
		mask3.addArc(2, arc1);

		assertTrue(mask1.cutMaskString().equals(mask3.cutMaskString()));

		/* Change a coordinate slightly, and make sure the cutMaskString() changes. */
		Dalnetra mask4 = new Dalnetra(mask1);

		// A 1e-6 shift in Yce must change the string, and the assertion can only hold if mask1's
		// matching slit is not changed too.
		mask4.getSlits().get(1).setYce(mask4.getSlits().get(1).getYce() + 1e-6);
		assertFalse(mask1.cutMaskString().equals(mask4.cutMaskString()));
	}
}
