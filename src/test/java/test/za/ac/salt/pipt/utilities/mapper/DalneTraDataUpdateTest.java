/*
 * Sets up a proposal whose block, pointing, observation configuration and RSS pattern lead to a
 * MOS mask. It writes that mask's XML file under the submission's Included directory and checks
 * that DalneTraDataWriter.updateDalneTraData copies the mask's slitlet and reference star into the
 * database. A second mask with no file is then linked to the same pattern. The update must then
 * return false and print a warning naming that mask's barcode, which the test captures by swapping
 * System.out.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.Dalnetra;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import test.za.ac.salt.pipt.utilities.SdbTestDatabase;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.mapper.DalneTraDataWriter;

/**
 * DalneTraDataWriter.updateDalneTraData finds the RSS MOS masks of the proposals in the database,
 * reads each mask's file &lt;barcode&gt;.xml from the proposals directory and inserts its reference
 * stars and slitlets; a mask without a file is reported and makes the result false.
 */
public class DalneTraDataUpdateTest {

    @Test
    public void testUpdate() throws Exception {
        SdbTestDatabase.create("sdb_dalnetra_update");
        File proposals = Files.createTempDirectory("proposals").toFile();
        // The file sits in <proposal code>/<submission>/Included and is named after the mask
        // barcode P000001N01, which is where the update finds it.
        File included = new File(proposals, "2027-1-SCI-001/1/Included");
        included.mkdirs();
        Dalnetra mask = new Dalnetra();
        mask.setCoosys(Coosys.RADEC);
        mask.setCenterRA(150.0);
        mask.setCenterDec(-30.0);
        mask.addSlit(new GSlit(1, "a", 149.998, -29.999, 1.5, 10, 0, 1, 19.0, mask));
        mask.addRefstar(new GRefstar(1, "r", 150.004, -30.003, 0, 15.0, mask));
        try (PrintStream out = new PrintStream(new File(included, "P000001N01.xml"), "UTF-8")) {
            mask.toXML(out);
        }
        // Rows with id 1 in ProposalCode, Proposal, Block, Pointing and ObsConfig chain the
        // proposal to RSS pattern 1, to which mask(...) then attaches each mask.
        String chain = "INSERT INTO ProposalCode VALUES (1, '2027-1-SCI-001'); INSERT INTO Proposal (Proposal_Id, ProposalCode_Id) VALUES (1, 1);"
                + " INSERT INTO Block (Block_Id, Proposal_Id) VALUES (1, 1); INSERT INTO Pointing (Pointing_Id, Block_Id) VALUES (1, 1);"
                + " INSERT INTO TelescopeConfigObsConfig (Pointing_Id, PlannedObsConfig_Id) VALUES (1, 1);"
                + " INSERT INTO ObsConfig (ObsConfig_Id, RssPattern_Id) VALUES (1, 1);";
        Database database = new Database(SdbTestDatabase.url("sdb_dalnetra_update"), SdbTestDatabase.properties().getProperty("db_username"),
                SdbTestDatabase.properties().getProperty("db_password"));

        // The chain and the first mask go in as one batch, so execute relies on the connection
        // accepting several semicolon-separated statements in one call.
        execute(chain + mask(1, "P000001N01"));
        assertTrue(DalneTraDataWriter.updateDalneTraData(database, proposals));
        // The stored values come straight from the GSlit arguments: RA 149.998, Dec -29.999, width
        // 1.5, height 10 and magnitude 19.0.
        assertEquals("1|1|149.998|-29.999|1.5|10.0|19.0", row("SELECT RssMask_Id, Slitlet_Id, RaD, DecD, Width, Height, Magnitude FROM RssMosSlitlet"));
        assertEquals("1|1|150.004|-30.003", row("SELECT RssMask_Id, RefStar_Id, RaD, DecD FROM RssMosReferenceStar"));

        // Mask 2 gets no XML file, so the next update meets a mask it cannot read.
        execute(mask(2, "P000002N01"));
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is captured in UTF-8, and the original stream is restored in finally so later
        // output is not lost if the assertion fails.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            assertFalse(DalneTraDataWriter.updateDalneTraData(database, proposals));
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("WARNING: No slit mask file found for P000002N01"));
    }

    /**
     * The rows linking an RSS setup with a MOS mask of the given id and barcode to the pattern of
     * the proposal's observation.
     */
    private static String mask(int id, String barcode) {
        // The same id is used for the Rss, RssConfig and RssMask rows, so mask(2, ...) creates a
        // second, separate chain under pattern 1.
        return "INSERT INTO RssPatternDetail (RssPattern_Id, Rss_Id) VALUES (1, " + id + "); INSERT INTO Rss (Rss_Id, RssConfig_Id) VALUES ("
                + id + ", " + id + "); INSERT INTO RssConfig (RssConfig_Id, RssMask_Id) VALUES (" + id + ", " + id + ");"
                + " INSERT INTO RssMask (RssMask_Id, Barcode) VALUES (" + id + ", '" + barcode + "'); INSERT INTO RssMosMaskDetails (RssMask_Id) VALUES (" + id + ")";
    }

    private static void execute(String sql) throws Exception {
        try (Connection connection = SdbTestDatabase.connect("sdb_dalnetra_update"); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    /**
     * Queries sdb_dalnetra_update, the database this test creates, through SdbTestDatabase.row.
     */
    private static String row(String sql) throws Exception {
        return SdbTestDatabase.row("sdb_dalnetra_update", sql);
    }
}
