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
 * AnyMoonWindowsCreator stores the visibility windows in semester 2017-2 of the block of the latest
 * submission of a proposal (the one of BlockComparisonTest) for the block row of the proposal's
 * latest version,
 * and leaves a block that has windows already alone.
 */
public class AnyMoonWindowsCreatorTest {

    @Test
    public void testWindows() throws Exception {
        SdbTestDatabase.create("sdb_test");
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001');"
                    + " INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Submission) VALUES (1, 1, 1), (2, 1, 2);"
                    + " INSERT INTO Block (Block_Id, Proposal_Id, Block_Name) VALUES (11, 1, 'Quasar'), (12, 2, 'Quasar')");
        }
        File proposals = Files.createTempDirectory("proposals").toFile();
        File submission = new File(proposals, "2027-1-SCI-001/2");
        submission.mkdirs();
        Files.copy(MappingServiceTest.proposalZip(BlockComparisonTest.proposalXml("1", "Clear")).toPath(),
                   new File(submission, "2027-1-SCI-001.zip").toPath());
        String[] arguments = { "-u", SdbTestDatabase.properties().getProperty("db_username"),
                "-p", SdbTestDatabase.properties().getProperty("db_password"), "-h", SdbTestDatabase.properties().getProperty("db_host"),
                "-d", "sdb_test", "-f", proposals.getAbsolutePath(), "-c", "2027-1" };

        SdbTestDatabase.Run run = SdbTestDatabase.run(AnyMoonWindowsCreator.class, null, arguments);
        assertEquals(run.err, "Proposal 2027-1-SCI-001\n- Block Quasar\nAll done!\n", run.out);
        String windows = windows();
        assertTrue(windows, windows.startsWith("12: 2017-11-01 ")
                   && windows.matches("(12: 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n)+"));

        run = SdbTestDatabase.run(AnyMoonWindowsCreator.class, null, arguments);
        assertEquals("Proposal 2027-1-SCI-001\n- Block Quasar\n  [windows for this block exist already]\nAll done!\n", run.out);
        assertEquals(windows, windows());
    }

    private static String windows() throws Exception {
        StringBuilder windows = new StringBuilder();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery("SELECT Block_Id, VisibilityStart, VisibilityEnd FROM BlockVisibilityWindow_AnyMoon"
                     + " ORDER BY VisibilityStart")) {
            while (results.next()) {
                windows.append(results.getInt(1)).append(": ").append(results.getString(2)).append(" - ").append(results.getString(3)).append("\n");
            }
        }
        return windows.toString();
    }
}
