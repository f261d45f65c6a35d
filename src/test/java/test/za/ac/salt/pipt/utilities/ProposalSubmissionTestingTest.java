package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.ProposalSubmissionTesting;

/**
 * ProposalSubmissionTesting copies the latest phase 2 version of the included proposal (not the
 * deleted one) to the server's proposal directory and resubmits it to the proposal server
 * stand-in.
 */
public class ProposalSubmissionTestingTest {

    @Test
    public void testSubmission() throws Exception {
        SdbTestDatabase.create("sdb_test");
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001'), (2, '2027-1-SCI-002');"
                    + " INSERT INTO Proposal (ProposalCode_Id, Submission, Phase, ProposalStatus_Id) VALUES"
                    + " (1, 1, 2, (SELECT ProposalStatus_Id FROM ProposalStatus WHERE Status='Active')),"
                    + " (1, 2, 2, (SELECT ProposalStatus_Id FROM ProposalStatus WHERE Status='Active')),"
                    + " (2, 1, 2, (SELECT ProposalStatus_Id FROM ProposalStatus WHERE Status='Deleted'))");
        }
        File source = Files.createTempDirectory("proposals").toFile();
        File submission = new File(source, "2027-1-SCI-001/2");
        submission.mkdirs();
        Files.copy(MappingServiceTest.proposalZip(SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml")).toPath(),
                   new File(submission, "2027-1-SCI-001.zip").toPath());
        File target = Files.createTempDirectory("target").toFile();
        File serverDir = Files.createTempDirectory("PIPTServer_").toFile();
        HttpServer server = PiptServerStandIn.start(0, serverDir);
        try {
            SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalSubmissionTesting.class, null, "--database-access",
                    SdbTestDatabase.accessFile("sdb_test").getAbsolutePath(), "--include", "2027-1-%", "--phase", "2",
                    "--proposals-source", source.getAbsolutePath(), "--proposals-target", target.getAbsolutePath(),
                    "--server-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/wm", "--username", "investigator",
                    "--password", "secret");
            assertEquals(run.out + run.err, 0, run.exitCode);
            assertTrue(run.out, run.out.contains("Resubmitted: 1 proposals.\nFailed: 0 proposals\n"));
        } finally {
            server.stop(0);
        }
        assertTrue(new File(target, "2027-1-SCI-001/2/2027-1-SCI-001.zip").isFile());
        assertFalse(new File(target, "2027-1-SCI-002").exists());
        assertTrue(new File(serverDir, "proposals/2027-1-SCI-001.zip").isFile());
        assertFalse(new File(serverDir, "proposals/2027-1-SCI-002.zip").exists());
    }
}
