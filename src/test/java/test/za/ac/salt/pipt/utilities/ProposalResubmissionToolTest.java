package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.zip.ZipFile;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.ProposalResubmissionTool;

/**
 * ProposalResubmissionTool resubmits the current submission of a listed proposal (the phase 2
 * proposal of the mapping tests) to the proposal server stand-in, which then holds it.
 */
public class ProposalResubmissionToolTest {

    @Test
    public void testResubmission() throws Exception {
        SdbTestDatabase.create("sdb_test");
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // The zip is stored only under directory 2, the Submission of the row with Current=1.
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001');"
                    + " INSERT INTO Proposal (ProposalCode_Id, Submission, Current, Phase) VALUES (1, 1, 0, 2), (1, 2, 1, 2)");
        }
        File proposals = Files.createTempDirectory("proposals").toFile();
        File submission = new File(proposals, "2027-1-SCI-001/2");
        submission.mkdirs();
        Files.copy(MappingServiceTest.proposalZip(SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml")).toPath(),
                   new File(submission, "2027-1-SCI-001.zip").toPath());
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        Files.write(codes.toPath(), "2027-1-SCI-001\n".getBytes(StandardCharsets.UTF_8));
        File serverDir = Files.createTempDirectory("PIPTServer_").toFile();
        // Port 0 lets the system pick a free port; the server URL reads the real one from
        // getAddress().
        HttpServer server = PiptServerStandIn.start(0, serverDir);
        try {
            SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalResubmissionTool.class, null, "-a",
                    SdbTestDatabase.accessFile("sdb_test").getAbsolutePath(), "-d", proposals.getAbsolutePath(),
                    "-s", "http://127.0.0.1:" + server.getAddress().getPort() + "/wm", "-u", "investigator", "--pwd", "secret",
                    "-c", codes.getAbsolutePath());
            // Standard output and error together form the failure message, so a failed run shows
            // why.
            assertEquals(run.out + run.err, 0, run.exitCode);
            assertTrue(run.out, run.out.contains("Resubmitted: 1 proposals.\nFailed: 0 proposals\n"));
        } finally {
            server.stop(0);
        }
        try (ZipFile zip = new ZipFile(new File(serverDir, "proposals/2027-1-SCI-001.zip"))) {
            String xml = new String(zip.getInputStream(zip.getEntry("Proposal.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("Variability of faint quasars"));
        }
    }
}
