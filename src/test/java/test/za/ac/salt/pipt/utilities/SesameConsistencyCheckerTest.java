package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import stub.sesame.SesameStandIn;
import za.ac.jaldelio.pipt.utilities.SesameConsistencyChecker;

/**
 * SesameConsistencyChecker looks up the targets of the sample rows with the name resolver (the
 * Sesame stand-in on this machine): "M 31" is found, "No Such Object 123" isn't.
 */
public class SesameConsistencyCheckerTest {

    @Test
    public void testCheck() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SesameStandIn.main(new String[] { String.valueOf(port) });
        File out = File.createTempFile("SesameConsistency", ".txt");
        // The URL goes to the child as a system property, through the jvmOptions overload of run.
        String url = "-Dpipt.sesame.url=http://127.0.0.1:" + port + "/cgi-bin/nph-sesame/-ox/~SNV";
        SdbTestDatabase.Run run = SdbTestDatabase.run(SesameConsistencyChecker.class, null, Arrays.asList(url),
                "-host", SdbTestDatabase.properties().getProperty("db_host"), "-database", "sdb_test",
                "-username", SdbTestDatabase.properties().getProperty("db_username"),
                "-password", SdbTestDatabase.properties().getProperty("db_password"), "-out", out.getAbsolutePath());
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.out, run.out.contains("Target #2: No Such Object 123\ntarget not in catalogue\n"));
        assertTrue(run.out, run.out.contains("Targets not included in catalogues: 1 / 2\n"));
        assertEquals(run.out, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void testMissingOutputFile() throws Exception {
        SdbTestDatabase.Run run = SdbTestDatabase.run(SesameConsistencyChecker.class, null, "-username", "root",
                "-password", "", "-database", "sdb_test");
        assertTrue(run.err, run.err.contains("Option \"-out\" is required"));
        assertEquals("", run.out);
    }
}
