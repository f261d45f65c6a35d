package test.dalnetra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.DalneTraDataIO;
import dalnetra.Dalnetra;

/** Unit tests for DalneTraDataIO class. */
public class DalneTraDataIOTest {

	/** Test for DalneTraDataIO.exportDalneTraData(). */
	@Test
	public void testExportDalneTraData() throws Exception {
		/* Add slits and refstars to the first dalnetra. */
		dalnetra_2.addSlit(SLIT1);
		dalnetra_2.addSlit(SLIT2);
		dalnetra_2.addRefstar(REFSTAR1);
		dalnetra_2.addRefstar(REFSTAR2);
		assertEquals(2, dalnetra_2.getRefstars().size());
		assertEquals(2, dalnetra_2.getSlits().size());

		/* Export the dalnetra. */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The round trip through a byte stream must keep the order of refstars and slits.
		DalneTraDataIO.exportDalneTraData(dalnetra_2, out);

		/* Import the dalnetra into the second dalnetra. */
		final Dalnetra dalnetra2 = new Dalnetra();
		final ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		// Importing adds to a fresh mask, so the counts prove nothing was duplicated or lost.
		DalneTraDataIO.importDalneTraData(dalnetra2, in);
		assertEquals(2, dalnetra2.getRefstars().size());
		assertEquals(2, dalnetra2.getSlits().size());

		/* Check equality of objects in the two slitmasks. */
		checkRefstarEquality(REFSTAR1, dalnetra2.getRefstars().get(0));
		// Refstars come back in the order they were added, so index 1 matches REFSTAR2.
		checkRefstarEquality(REFSTAR2, dalnetra2.getRefstars().get(1));
		checkSlitEquality(SLIT1, dalnetra2.getSlits().get(0));
		checkSlitEquality(SLIT2, dalnetra2.getSlits().get(1));
	}

	/** Test for DalneTraDataIO.importDalneTraData(). */
	@Test
	public void testImportDalneTraData() throws Exception {
		/* Create a fake dalnetra input. */
		final InputStream in = new ByteArrayInputStream(SLIT_DATA.getBytes("UTF-8"));

		/* Import the dalnetra. */
		assertEquals(0, dalnetra_2.getRefstars().size());
		assertEquals(0, dalnetra_2.getSlits().size());
		DalneTraDataIO.importDalneTraData(dalnetra_2, in);

		/* Check that the correct objects are found. */
		assertEquals(2, dalnetra_2.getRefstars().size());
		assertEquals(2, dalnetra_2.getSlits().size());
		checkRefstarEquality(REFSTAR1, dalnetra_2.getRefstars().get(0));
		checkRefstarEquality(REFSTAR2, dalnetra_2.getRefstars().get(1));
		checkSlitEquality(SLIT1, dalnetra_2.getSlits().get(0));
		checkSlitEquality(SLIT2, dalnetra_2.getSlits().get(1));
	}

	// ------------------------------------------------------------------------------

	/* Data for exporting and importing. */
	private final Dalnetra dalnetra_2 = new Dalnetra();
	/**
	 * These objects all point to dalnetra_2 but are only in its lists once added.
	 */
	private final GRefstar REFSTAR1 = new GRefstar(1, "1", 240.123, -71.336, 1., dalnetra_2);
	private final GRefstar REFSTAR2 = new GRefstar(2, "2", 240.135, -71.333, 1., dalnetra_2);
	private final GSlit SLIT1 = new GSlit(3, "3", 240.127, -71.299,  1.5, 11.7,  0.0, 1., dalnetra_2);
	private final GSlit SLIT2 = new GSlit(4, "4", 240.212, -71.305,  2.0, 20.7, 45.0, 1., dalnetra_2);
	/**
	 * The text mixes tabs, extra spaces, a leading indent, a trailing blank run and no final
	 * newline, so the reader must split on any whitespace and accept an unterminated last line.
	 * SLI and REF lines interleave, yet each kind keeps its own order. A tilt of "0" or "45" with
	 * no decimal point must also parse.
	 */
	private static final String SLIT_DATA = 
		"SLI 240.127 -71.299 1.5 11.7 0\n"               +
		"REF\t240.123\t-71.336\n"                        +
		"   SLI     240.212 -71.305 2.0 \t 20.7 45  \t  \n" +
		"REF 240.135 -71.333";

	// ------------------------------------------------------------------------------

	/**
	 * checkRefstarEquality: Check that refstars have the same nominal coordinates within 0.000001.
	 */
	private static void checkRefstarEquality(GRefstar r1, GRefstar r2) {
		// 1e-6 allows for the rounding that a text round trip can bring.
		assertEquals(r1.getXce(), r2.getXce(), 1e-6);
		assertEquals(r1.getYce(), r2.getYce(), 1e-6);
	} 

	/**
	 * checkSlitEquality: Check that slits have the same nominal coordinates, width, length, and tilt,
	 * all within 0.000001.
	 */
	private static void checkSlitEquality(GSlit s1, GSlit s2) {
		assertEquals(s1.getXce(), s2.getXce(), 1e-6);
		assertEquals(s1.getYce(), s2.getYce(), 1e-6);
		assertEquals(s1.getWidth(), s2.getWidth(), 1e-6);
		assertEquals(s1.getLength(), s2.getLength(), 1e-6);
		assertEquals(s1.getTilt(), s2.getTilt(), 1e-6);
	}
}
