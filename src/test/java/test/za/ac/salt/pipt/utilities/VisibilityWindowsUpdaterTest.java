package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.VisibilityWindowsUpdater;

/**
 * VisibilityWindowsUpdater replaces the observing windows of the latest submission of a phase 1
 * proposal (per proposal and target) and of a phase 2 proposal (per block) with the relaxed and
 * strict windows it computes (on the schema with the phase 1 visibility layout).
 */
public class VisibilityWindowsUpdaterTest {

    static final String DATABASE = "sdb_visibility_windows";

    private static File proposals;

    @BeforeClass
    public static void createDatabase() throws Exception {
        SdbTestDatabase.create(DATABASE, "/sdb/sdb-p1-by-proposal.sql");
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement()) {
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001'), (2, '2027-1-SCI-002');"
                    + " INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Submission, Phase) VALUES (1, 1, 1, 2), (2, 1, 2, 2), (3, 2, 1, 1);"
                    + " INSERT INTO BlockCode (BlockCode_Id, PiptBlockCode) VALUES (1, 'Block-code-1');"
                    + " INSERT INTO Block (Block_Id, BlockCode_Id, Proposal_Id) VALUES (11, 1, 1), (12, 1, 2);"
                    + " INSERT INTO ObservingWindow (Block_Id, LunarPhase) VALUES (12, -1);"
                    + " INSERT INTO Target (Target_Id, Target_Name) VALUES (5, 'PKS 0312-770');"
                    + " INSERT INTO P1ProposalTarget (Proposal_Id, Target_Id, Moon_Id) VALUES (3, 5, 4);"
                    + " INSERT INTO P1ObservingWindow (Proposal_Id, Target_Id, LunarPhase) VALUES (3, 5, -1)");
        }
        proposals = Files.createTempDirectory("proposals").toFile();
        copy(proposals, BlockComparisonTest.proposalXml("1", "Clear").replace("</Observation>",
                "<TimeRestriction><TimeStart>2017-11-01T00:00:00Z</TimeStart><TimeEnd>2017-11-03T12:00:00Z</TimeEnd></TimeRestriction></Observation>"),
             "2027-1-SCI-001/2");
        copy(proposals, phase1ProposalXml("2027-1-SCI-002"), "2027-1-SCI-002/1");
    }

    @Test
    public void testPhase2() throws Exception {
        String out = update(2, "2027-1-SCI-001");
        assertTrue(out, out.contains("2027-1-SCI-001: 2\n"));
        assertWindows("SELECT Block_Id, RelaxedWindowStart, RelaxedWindowEnd, StrictWindowStart, StrictWindowEnd, LunarPhase"
                + " FROM ObservingWindow", "12", "2017-");
    }

    @Test
    public void testPhase1() throws Exception {
        String out = update(1, "2027-1-SCI-002");
        assertTrue(out, out.contains("2027-1-SCI-002: 1\n"));
        assertWindows("SELECT Proposal_Id, RelaxedWindowStart, RelaxedWindowEnd, StrictWindowStart, StrictWindowEnd, LunarPhase"
                + " FROM P1ObservingWindow WHERE Target_Id=5", "3", "2027-");
    }

    /**
     * The phase 1 proposal of the mapping tests with the given code and its target moved to
     * 5h50m -76d, which the telescope reaches at night only in the last days of the semester.
     */
    static String phase1ProposalXml(String code) throws Exception {
        return SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml").replace("Unsubmitted-001", code)
                .replace("<s:Hours>3<", "<s:Hours>5<").replace("<s:Minutes>11<", "<s:Minutes>50<").replace("<s:Arcminutes>51<", "<s:Arcminutes>0<");
    }

    static File copy(File proposals, String proposalXml, String codeAndSubmission) throws Exception {
        File dir = new File(proposals, codeAndSubmission);
        dir.mkdirs();
        File zip = new File(dir, dir.getParentFile().getName() + ".zip");
        Files.copy(MappingServiceTest.proposalZip(proposalXml).toPath(), zip.toPath());
        return zip;
    }

    private static String update(int phase, String code) throws Exception {
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        Files.write(codes.toPath(), (code + "\n").getBytes(StandardCharsets.UTF_8));
        SdbTestDatabase.Run run = SdbTestDatabase.run(VisibilityWindowsUpdater.class, null, "-a",
                SdbTestDatabase.accessFile(DATABASE).getAbsolutePath(), "-d", proposals.getAbsolutePath(), "-p", String.valueOf(phase),
                "-c", codes.getAbsolutePath(), "-v");
        assertEquals(run.out + run.err, 0, run.exitCode);
        return run.out;
    }

    /**
     * The old window (lunar phase -1) has gone, and the new windows, in the given year, belong to
     * the given id, each with a strict window inside its relaxed one (or none) and a lunar phase.
     */
    private static void assertWindows(String sql, String id, String year) throws Exception {
        int windows = 0;
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(sql)) {
            while (results.next()) {
                windows++;
                assertEquals(id, results.getString(1));
                assertTrue(results.getString(2), results.getString(2).startsWith(year));
                assertTrue(results.getTimestamp(2).before(results.getTimestamp(3)));
                assertTrue(results.getTimestamp(4) == null || (!results.getTimestamp(4).before(results.getTimestamp(2))
                        && !results.getTimestamp(5).after(results.getTimestamp(3))));
                assertTrue(results.getDouble(6) >= 0 && results.getDouble(6) <= 100);
            }
        }
        assertTrue(windows > 0);
    }
}
