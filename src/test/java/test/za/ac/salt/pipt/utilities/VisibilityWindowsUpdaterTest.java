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
import za.ac.jaldelio.pipt.utilities.VisibilityWindowsUpdater;

/**
 * VisibilityWindowsUpdater replaces the observing windows of the block of the latest submission
 * of a phase 2 proposal (the one of BlockComparisonTest, observable from 1 to 3 November 2017)
 * with the relaxed and strict windows it computes.
 */
public class VisibilityWindowsUpdaterTest {

    private static final String DATABASE = "sdb_visibility_windows";

    @Test
    public void testPhase2() throws Exception {
        SdbTestDatabase.create(DATABASE);
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement()) {
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001');"
                    + " INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Submission, Phase) VALUES (1, 1, 1, 2), (2, 1, 2, 2);"
                    + " INSERT INTO BlockCode (BlockCode_Id, PiptBlockCode) VALUES (1, 'Block-code-1');"
                    + " INSERT INTO Block (Block_Id, BlockCode_Id, Proposal_Id) VALUES (11, 1, 1), (12, 1, 2);"
                    + " INSERT INTO ObservingWindow (Block_Id, LunarPhase) VALUES (12, -1)");
        }
        File proposals = Files.createTempDirectory("proposals").toFile();
        File submission = new File(proposals, "2027-1-SCI-001/2");
        submission.mkdirs();
        Files.copy(MappingServiceTest.proposalZip(BlockComparisonTest.proposalXml("1", "Clear").replace("</Observation>",
                "<TimeRestriction><TimeStart>2017-11-01T00:00:00Z</TimeStart><TimeEnd>2017-11-03T12:00:00Z</TimeEnd></TimeRestriction></Observation>"))
                .toPath(), new File(submission, "2027-1-SCI-001.zip").toPath());
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        Files.write(codes.toPath(), "2027-1-SCI-001\n".getBytes(StandardCharsets.UTF_8));

        SdbTestDatabase.Run run = SdbTestDatabase.run(VisibilityWindowsUpdater.class, null, "-a",
                SdbTestDatabase.accessFile(DATABASE).getAbsolutePath(), "-d", proposals.getAbsolutePath(), "-p", "2",
                "-c", codes.getAbsolutePath(), "-v");
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.out, run.out.endsWith("2027-1-SCI-001: 2\nUpdating the observing windows for 2027-1-SCI-001 ...\n"
                + "... updating windows for block Quasar\n"));

        // the old window (lunar phase -1) has gone; each new one lies in the time restriction,
        // with its strict window (if any) inside it
        int windows = 0;
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery("SELECT Block_Id, RelaxedWindowStart, RelaxedWindowEnd, StrictWindowStart,"
                     + " StrictWindowEnd, LunarPhase FROM ObservingWindow")) {
            while (results.next()) {
                windows++;
                assertEquals(12, results.getInt(1));
                assertTrue(results.getString(2), results.getString(2).compareTo("2017-11-01") > 0
                           && results.getString(3).compareTo("2017-11-03 12:00:00") <= 0);
                assertTrue(results.getTimestamp(4) == null || (!results.getTimestamp(4).before(results.getTimestamp(2))
                        && !results.getTimestamp(5).after(results.getTimestamp(3))));
                assertTrue(results.getDouble(6) >= 0 && results.getDouble(6) <= 100);
            }
        }
        assertTrue(windows > 0);
    }
}
