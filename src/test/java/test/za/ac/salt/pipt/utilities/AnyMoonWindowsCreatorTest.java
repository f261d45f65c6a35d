/*
 * Maps a two-block proposal into fresh databases and records its any-moon windows as text. It then
 * deletes the windows of one block and runs the creator over the saved proposals for one semester.
 * Finally it checks the creator's printed progress and that the windows read back match the
 * record. The private windows helper renders every any-moon window row, sorted by block name and
 * start, so two records compare as plain strings. The record must be taken before the delete,
 * because the delete removes exactly the rows the creator is expected to write again.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.AnyMoonWindowsCreator;

/**
 * AnyMoonWindowsCreator stores the any-moon visibility windows of the blocks of the latest
 * submission of a mapped proposal with two blocks that have none (here those of the first block,
 * removed), the same as the mapper stores, and leaves a block that has windows already alone.
 */
public class AnyMoonWindowsCreatorTest {

    @Test
    public void testWindows() throws Exception {
        // The same directory is given to mapAndSave and later to the creator as its -f option.
        File proposals = Files.createTempDirectory("proposals").toFile();
        MappingServiceTest.mapAndSave(MappingServiceTest.exportedZip(2), MappingServiceTest.freshDatabases(), proposals);
        // Taken before the delete, so it holds the windows of both blocks as the mapper stored
        // them.
        String mapped = windows();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // Only Quasar 1 loses its windows; the subquery must yield a single Block_Id, so the
            // block name has to be unique in the fresh database.
            statement.executeUpdate("DELETE FROM BlockVisibilityWindow_AnyMoon WHERE Block_Id=(SELECT Block_Id FROM Block WHERE Block_Name='Quasar 1')");
        }
        String[] arguments = { "-u", SdbTestDatabase.properties().getProperty("db_username"),
                "-p", SdbTestDatabase.properties().getProperty("db_password"), "-h", SdbTestDatabase.properties().getProperty("db_host"),
                "-d", "sdb_test", "-f", proposals.getAbsolutePath(), "-c", "2027-1" };

        SdbTestDatabase.Run run = SdbTestDatabase.run(AnyMoonWindowsCreator.class, null, arguments);
        // Quasar 2 is expected before Quasar 1, and only Quasar 2 is reported as having windows
        // already, so both the order and the skip are checked; run.err is the failure message.
        assertEquals(run.err, "Proposal 2027-1-SCI-001\n- Block Quasar 2\n  [windows for this block exist already]\n- Block Quasar 1\nAll done!\n", run.out);
        // Checks the record itself: every line is a block name and two timestamps, and Quasar 1
        // had windows at all, otherwise the final comparison could pass with nothing restored.
        assertTrue(mapped, mapped.matches("(Quasar [12]: 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n)+")
                   && mapped.contains("Quasar 1: 2017-11-01 "));
        assertEquals(mapped, windows());
    }

    /**
     * One line per window as "name: start - end"; an empty string when the table has no rows.
     */
    private static String windows() throws Exception {
        StringBuilder windows = new StringBuilder();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery("SELECT b.Block_Name, VisibilityStart, VisibilityEnd FROM BlockVisibilityWindow_AnyMoon"
                     + " JOIN Block AS b USING (Block_Id) ORDER BY b.Block_Name, VisibilityStart")) {
            while (results.next()) {
                windows.append(results.getString(1)).append(": ").append(results.getString(2)).append(" - ").append(results.getString(3)).append("\n");
            }
        }
        return windows.toString();
    }
}
