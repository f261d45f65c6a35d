package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.BlockPointWindowsUpdater;

/**
 * BlockPointWindowsUpdater replaces the stored pointing windows of the blocks by the ones computed
 * for their targets: two windows for the southern target, one for the equatorial one.
 */
public class BlockPointWindowsUpdaterTest {

    @Test
    public void testUpdate() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/pointing-windows.sql");
        File access = File.createTempFile("UpdatingAccess", ".properties");
        access.deleteOnExit();
        Files.write(access.toPath(), ("updatingDatabaseServer=" + SdbTestDatabase.url("sdb_test") + "\n"
                + "updatingUsername=" + SdbTestDatabase.properties().getProperty("db_username") + "\n"
                + "updatingPassword=" + SdbTestDatabase.properties().getProperty("db_password") + "\n")
                .getBytes(StandardCharsets.UTF_8));

        SdbTestDatabase.Run run = SdbTestDatabase.run(BlockPointWindowsUpdater.class, null, "-a", access.getAbsolutePath(),
                "-s", "127.0.0.1", "--verbose");
        assertEquals(run.err, "", run.err.replaceAll("(?m)^(=+|Database connection.*|Loading class.*)\n", ""));
        assertEquals("2: 8.373-11.126\n29694: 6.542-7.158 12.341-12.957\n", windows());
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
