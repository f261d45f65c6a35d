/*
 * Creates a database from the phase 1 visibility schema and adds one phase 1 submission of
 * proposal id 3 with one target. It copies a matching phase 1 proposal into the proposals
 * directory and runs the updater over proposal ids 2 to 3, writing its SQL to a file. The script
 * must match one exact shape: a comment for each id and a single UPDATE, for proposal 3 and target
 * 5. Running the script must then store plausible counts.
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

import za.ac.jaldelio.pipt.utilities.Phase1VisibilityUpdater;

/**
 * Phase1VisibilityUpdater writes the SQL that stores the track and night counts and the maximum
 * track length of the targets of the phase 1 proposals in the given id range; the SQL runs on the
 * schema with the phase 1 visibility layout.
 */
public class Phase1VisibilityUpdaterTest {

    /**
     * Kept apart from sdb_test, which other tests create with a different schema.
     */
    private static final String DATABASE = "sdb_phase1_visibility";

    @Test
    public void testSql() throws Exception {
        SdbTestDatabase.create(DATABASE, "/sdb/sdb-p1-by-proposal.sql");
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement()) {
            // Proposal_Id 3 and Target_Id 5 are the ids the expected UPDATE's WHERE clause names;
            // Submission 1 matches the directory the proposal is copied to.
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (2, '2027-1-SCI-002');"
                    + " INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Submission, Phase) VALUES (3, 2, 1, 1);"
                    + " INSERT INTO Target (Target_Id, Target_Name) VALUES (5, 'PKS 0312-770');"
                    + " INSERT INTO P1ProposalTarget (Proposal_Id, Target_Id, Moon_Id) VALUES (3, 5, 4)");
        }
        File proposals = Files.createTempDirectory("proposals").toFile();
        VisibilityWindowsUpdaterTest.copy(proposals, VisibilityWindowsUpdaterTest.phase1ProposalXml("2027-1-SCI-002"), "2027-1-SCI-002/1");
        File sql = File.createTempFile("visibility", ".sql");
        sql.deleteOnExit();

        // Ids 2 and 3 are both processed, as the two progress lines show, so -e is inclusive.
        SdbTestDatabase.Run run = SdbTestDatabase.run(Phase1VisibilityUpdater.class, null, "-u", SdbTestDatabase.properties().getProperty("db_username"),
                "-p", SdbTestDatabase.properties().getProperty("db_password"), "-h",
                SdbTestDatabase.properties().getProperty("db_host"), "-d", DATABASE, "-f", proposals.getAbsolutePath(),
                "-s", "2", "-e", "3", "-o", sql.getAbsolutePath());
        assertEquals(run.err, "Creating SQL for proposal 2...\nCreating SQL for proposal 3...\n", run.out);
        String script = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
        // The whole script must match; the three values are \d+ because they come from the
        // visibility computation.
        assertTrue(script, script.matches("USE " + DATABASE + ";\n-- updating visibility information for proposal 2\n"
                + "-- updating visibility information for proposal 3\nUPDATE P1ProposalTarget SET TrackCount=\\d+, NightCount=\\d+,"
                + " MaxTrackLength=\\d+ WHERE Proposal_Id=3 AND Target_Id=5;\n"));

        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement()) {
            statement.execute(script);
            try (ResultSet results = statement.executeQuery("SELECT TrackCount, NightCount, MaxTrackLength FROM P1ProposalTarget")) {
                results.next();
                // For example, 4 tracks on 3 nights with a longest track of 2400 passes, while 0
                // nights or a longest track of 1800 fails.
                assertTrue(results.getInt(1) >= results.getInt(2) && results.getInt(2) > 0 && results.getInt(3) > 1800);
            }
        }
    }
}
