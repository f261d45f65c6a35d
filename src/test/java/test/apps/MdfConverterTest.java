/*
 * Feeds the same small mask definition text to both converters. The G-code output is checked for
 * its summary line and the slit's cut position. The slit data output is split into lines, one of
 * which is read back into a fresh Dalnetra.
 */
package test.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import apps.MdfConverter;
import dalnetra.Dalnetra;
import dalnetra.DalneTraDataIO;

/** Converts a mask definition file to G-code and to slit data. */
public class MdfConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A header comment, one rectangular slit, a blank line and one circular reference star. The
     * G-code summary expects exactly one slit and one star, so neither the comment nor the blank
     * line may count as an entry.
     */
    private static final String MDF =
            "# id type shape ? x y width length radius ? tilt\n"
            + "1 slit rectangle 0 10.0 -5.0 0.34 2.26 0 0 0\n"
            + "\n"
            + "2 ref circle 0 -20.0 12.0 0 0 0.5 0 0\n";

    @Test
    public void convertsToGCodeAndSlitData() throws Exception {
        File gcode = folder.newFile("mask.nc");
        MdfConverter.convertToDalnetraGCode(new ByteArrayInputStream(MDF.getBytes(StandardCharsets.UTF_8)), gcode);
        String g = new String(Files.readAllBytes(gcode.toPath()), StandardCharsets.UTF_8);
        assertTrue(g.contains("(1 slits, 1 reference stars, 0 arcs)"));
        // the slit is cut around x = 10 mm from the mask centre (63 mm on the table)
        assertTrue(g.contains("X73.1"));

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The reference star's Yce is later read back within 0.1 of the -30.0 passed here.
        MdfConverter.convertToDalnetraData(new ByteArrayInputStream(MDF.getBytes(StandardCharsets.UTF_8)), data,
                150.0, -30.0);
        String[] lines = data.toString("UTF-8").trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("SLIT "));
        assertTrue(lines[1].startsWith("REF "));
        // the reference star line is read back by the slit data import
        Dalnetra d = new Dalnetra();
        // Only the REF line is imported, so the reference star list must hold exactly one entry.
        DalneTraDataIO.importDalneTraData(d, new ByteArrayInputStream(lines[1].getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, d.getRefstars().size());
        assertEquals(-30.0, d.getRefstars().get(0).getYce(), 0.1);
    }
}
