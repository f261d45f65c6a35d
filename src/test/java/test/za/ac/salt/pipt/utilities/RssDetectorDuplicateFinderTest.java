/*
 * Loads the sample rows into a fresh database and runs the finder in its own JVM with an access
 * file for it; standard output must be exactly "1 -- 3". Without -access the run must end with
 * exit code 255 and the option error.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.RssDetectorDuplicateFinder;

/**
 * RssDetectorDuplicateFinder finds the two identical detector setups of the sample rows.
 */
public class RssDetectorDuplicateFinderTest {

    @Test
    public void testFindDuplicates() throws Exception {
        // the tool's code names the database sdb
        SdbTestDatabase.create("sdb", "/sdb/sample.sql");
        // The access file holds the URL and credentials of the mapping database plus the SSDA
        // settings.
        String access = SdbTestDatabase.accessFile("sdb").getAbsolutePath();
        SdbTestDatabase.Run run = SdbTestDatabase.run(RssDetectorDuplicateFinder.class, null, "-access", access);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("1 -- 3\n", run.out);
    }

    @Test
    public void testMissingAccessFile() throws Exception {
        SdbTestDatabase.Run run = SdbTestDatabase.run(RssDetectorDuplicateFinder.class, null);
        assertEquals(255, run.exitCode);
        assertTrue(run.err, run.err.contains("Option \"-access\" is required"));
    }
}
