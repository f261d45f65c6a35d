/*
 * Maps a two-block proposal and records each block's pointing windows as one text line. It then
 * zeroes every stored window and writes a properties file with the database URL and log-in. It
 * runs the updater with that file and --verbose. The test passes when stderr holds nothing but the
 * updater's banner lines and the windows read back equal the recorded ones. The private windows
 * helper must run before the UPDATE and again after the updater, since the two strings are
 * compared as a whole.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.BlockPointWindowsUpdater;

/**
 * BlockPointWindowsUpdater recomputes the stored pointing windows of the blocks of a mapped
 * proposal with two blocks: windows made stale are replaced by the ones the mapper stored.
 */
public class BlockPointWindowsUpdaterTest {

    @Test
    public void testUpdate() throws Exception {
        MappingServiceTest.mapAndSave(MappingServiceTest.exportedZip(2), MappingServiceTest.freshDatabases(),
                Files.createTempDirectory("proposals").toFile());
        String mapped = windows();
        // Exactly two lines, one per block, each an id followed by start-end pairs; this guards
        // against comparing two empty snapshots.
        assertTrue(mapped, mapped.matches("(\\d+: [-\\d. ]+\n){2}"));
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // Rows are kept but set to 0-0, so the final comparison passes only if the updater
            // writes the real values again.
            statement.executeUpdate("UPDATE BlockPointWindow SET PointingStart=0, PointingEnd=0");
        }
        File access = File.createTempFile("UpdatingAccess", ".properties");
        access.deleteOnExit();
        // The -a file holds the server URL, user name and password under the updating* keys.
        Files.write(access.toPath(), ("updatingDatabaseServer=" + SdbTestDatabase.url("sdb_test") + "\n"
                + "updatingUsername=" + SdbTestDatabase.properties().getProperty("db_username") + "\n"
                + "updatingPassword=" + SdbTestDatabase.properties().getProperty("db_password") + "\n")
                .getBytes(StandardCharsets.UTF_8));

        SdbTestDatabase.Run run = SdbTestDatabase.run(BlockPointWindowsUpdater.class, null, "-a", access.getAbsolutePath(),
                "-s", "127.0.0.1", "--verbose");
        // Strips lines of '=' signs and the connection and class-loading messages; any other
        // stderr line makes the result non-empty and fails the test.
        assertEquals(run.err, "", run.err.replaceAll("(?m)^(=+|Database connection.*|Loading class.*)\n", ""));
        assertEquals(mapped, windows());
    }

    private static String windows() throws Exception {
        StringBuilder windows = new StringBuilder();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(
                     "SELECT Block_Id, GROUP_CONCAT(CONCAT(ROUND(PointingStart, 3), '-', ROUND(PointingEnd, 3))"
                     + " ORDER BY PointingStart SEPARATOR ' ') FROM BlockPointWindow GROUP BY Block_Id ORDER BY Block_Id")) {
            while (results.next()) {
                windows.append(results.getInt(1)).append(": ").append(results.getString(2)).append("\n");
            }
        }
        return windows.toString();
    }
}
