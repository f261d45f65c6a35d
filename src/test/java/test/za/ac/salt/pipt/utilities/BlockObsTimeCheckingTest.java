package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.BlockObsTimeChecking;

/**
 * BlockObsTimeChecking against the sample rows: proposal 1 gives its block times per visit,
 * proposal 2 for all visits, proposal 3 doesn't match the requested time in either way.
 */
public class BlockObsTimeCheckingTest {

    /**
     * This runs once for the class, so both tests read the same database built from sample.sql.
     */
    @BeforeClass
    public static void createDatabase() throws Exception {
        // the tool's code names the database sdb_v5c
        SdbTestDatabase.create("sdb_v5c", "/sdb/sample.sql");
    }

    @Test
    public void testCheck() throws Exception {
        String access = SdbTestDatabase.accessFile("sdb_v5c").getAbsolutePath();
        SdbTestDatabase.Run run = SdbTestDatabase.run(BlockObsTimeChecking.class, null, "-a", access, "-c", "2020-1-%");
        assertEquals(run.err, 0, run.exitCode);
        // The mismatch of proposal 3 is only reported on standard error. The exit code stays 0 and
        // proposal 3 appears under neither heading.
        assertEquals("Proposals with block obs times given for all visits:\n2\n", run.out);
        assertTrue(run.err, run.err.contains("Observing times mismatch for proposal id 3"));

        // With -v the same rows are classed per visit instead, which picks out proposal 1.
        run = SdbTestDatabase.run(BlockObsTimeChecking.class, null, "-a", access, "-c", "2020-1-%", "-v");
        assertEquals("Proposals with block obs times given per visit:\n1\n", run.out);
    }

    @Test
    public void testMissingCodePattern() throws Exception {
        String access = SdbTestDatabase.accessFile("sdb_v5c").getAbsolutePath();
        SdbTestDatabase.Run run = SdbTestDatabase.run(BlockObsTimeChecking.class, null, "-a", access);
        // Leaving out the required -c option ends with exit code 255, names the option on standard
        // error and prints nothing to standard output.
        assertEquals(255, run.exitCode);
        assertTrue(run.err, run.err.contains("-c (--code)"));
        assertEquals("", run.out);
    }
}
