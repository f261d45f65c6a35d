/*
 * Builds a slit mask in memory with two slitlets, added in reverse position order, and one
 * reference star. It writes the mask as XML and lets DalneTraDataWriter insert it under mask id 7.
 * The expected values come from the same file read back and ordered, so the test checks that
 * slitlet id 1 goes to the first item after ordering, not to the first item as written.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.Dalnetra;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import test.za.ac.salt.pipt.utilities.SdbTestDatabase;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.mapper.DalneTraDataWriter;

/**
 * DalneTraDataWriter, as the RSS mapper calls it, inserts the reference stars and slitlets of a
 * slit mask file (written by the slit mask tool's own classes, items out of order) with ids in
 * the order of their positions.
 */
public class DalneTraDataInsertionTest {

    @Test
    public void testInsertion() throws Exception {
        SdbTestDatabase.create("sdb_test");
        Dalnetra mask = new Dalnetra();
        mask.setCoosys(Coosys.RADEC);
        mask.setCenterRA(150.0);
        mask.setCenterDec(-30.0);
        mask.addSlit(new GSlit(1, "b", 150.002, -30.001, 1.5, 10, 0, 1, 18.5, mask));
        mask.addSlit(new GSlit(2, "a", 149.998, -29.999, 1.5, 10, 0, 1, 19.0, mask));
        mask.addRefstar(new GRefstar(1, "r", 150.004, -30.003, 0, 15.0, mask));
        File file = File.createTempFile("P000001", ".xml");
        file.deleteOnExit();
        try (PrintStream out = new PrintStream(file, "UTF-8")) {
            mask.toXML(out);
        }
        Database database = new Database(SdbTestDatabase.url("sdb_test"), SdbTestDatabase.properties().getProperty("db_username"),
                SdbTestDatabase.properties().getProperty("db_password"));

        // The mask id is passed as the string "7" and becomes the RssMask_Id that the query below
        // filters on.
        new DalneTraDataWriter(file, "7", database).insertDalneTraData();
        Dalnetra ordered = new Dalnetra(file);
        // Ordering the re-read mask yields the expected first slitlet, whose RA must match the row
        // with Slitlet_Id 1. The slits were added with ids 1 and 2 at 150.002 and 149.998, and the
        // test does not hard-code which one ordering puts first.
        ordered.orderItems();
        // Expected row: two slitlets, slitlet 1's RA to six decimals, width 1.5, height 10 and
        // priority 1, each written as the SQL FORMAT calls produce it.
        assertEquals("2|" + String.format("%.6f", ordered.getSlits().get(0).getXce()) + "|1.500000|10.000000|1.00",
                MappingServiceTest.row("SELECT COUNT(*), MIN(CASE Slitlet_Id WHEN 1 THEN FORMAT(RaD, 6) END), FORMAT(MIN(Width), 6),"
                        + " FORMAT(MIN(Height), 6), FORMAT(MIN(Priority), 2) FROM RssMosSlitlet WHERE RssMask_Id=7"));
        assertEquals("1|150.004000|-30.003000", MappingServiceTest.row("SELECT RefStar_Id, FORMAT(RaD, 6), FORMAT(DecD, 6) FROM RssMosReferenceStar"));
    }
}
