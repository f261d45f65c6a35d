package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.ProposalSubmissionTesting;

/**
 * ProposalSubmissionTesting copies the latest phase 2 version of a mapped proposal (not a deleted or
 * superseded one) to the server's proposal directory and resubmits it to the proposal server stand-in.
 */
public class ProposalSubmissionTestingTest {

    @Test
    public void testSubmission() throws Exception {
        File access = MappingServiceTest.freshDatabases();
        File source = Files.createTempDirectory("proposals").toFile();
        MappingServiceTest.mapAndSave(MappingServiceTest.exportedZip(1), access, source);
        try (Connection connection = SdbTestDatabase.connect("sdb_test")) {
            // LAST_INSERT_ID() is the id of the ProposalCode row just inserted, and the SELECT
            // adds one Proposal row per matching status; both statements run in one call because
            // connect sets allowMultiQueries.
            connection.createStatement().executeUpdate("INSERT INTO ProposalCode (Proposal_Code) VALUES ('2027-1-SCI-002');"
                    + " INSERT INTO Proposal (ProposalCode_Id, Phase, ProposalStatus_Id) SELECT LAST_INSERT_ID(), 2, ProposalStatus_Id"
                    + " FROM ProposalStatus WHERE Status IN ('Deleted', 'Superseded')");
        }
        File target = Files.createTempDirectory("target").toFile();
        File serverDir = Files.createTempDirectory("PIPTServer_").toFile();
        HttpServer server = PiptServerStandIn.start(0, serverDir);
        try {
            SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalSubmissionTesting.class, null, "--database-access",
                    access.getAbsolutePath(), "--include", "2027-1-%", "--phase", "2",
                    "--proposals-source", source.getAbsolutePath(), "--proposals-target", target.getAbsolutePath(),
                    "--server-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/wm", "--username", "investigator",
                    "--password", "secret");
            assertEquals(run.out + run.err, 0, run.exitCode);
            assertTrue(run.out, run.out.contains("Resubmitted: 1 proposals.\nFailed: 0 proposals\n"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
        assertTrue(new File(target, "2027-1-SCI-001/1/2027-1-SCI-001.zip").isFile());
        assertTrue(new File(serverDir, "proposals/2027-1-SCI-001.zip").isFile());
    }
}
