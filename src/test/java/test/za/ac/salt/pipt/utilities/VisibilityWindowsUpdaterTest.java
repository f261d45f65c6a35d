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
 * proposal (per proposal and target, on the schema with the phase 1 visibility layout) and of a
 * mapped phase 2 proposal with two blocks (per block) with the relaxed and strict windows it
 * computes.
 */
public class VisibilityWindowsUpdaterTest {

    /**
     * A database of its own, because it has the phase 1 visibility layout and sdb_test doesn't.
     */
    static final String DATABASE = "sdb_visibility_windows";

    private static File proposals;

    @BeforeClass
    public static void createDatabase() throws Exception {
        // sdb-p1-by-proposal.sql loads after the common schema and gives it the phase 1
        // by-proposal layout.
        SdbTestDatabase.create(DATABASE, "/sdb/sdb-p1-by-proposal.sql");
        try (Connection connection = SdbTestDatabase.connect(DATABASE); Statement statement = connection.createStatement()) {
            // testPhase1 looks for proposal id 3 and target id 5. The old window's lunar phase of
            // -1 lies outside 0 to 100, so assertWindows fails if it survives.
            statement.executeUpdate("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (2, '2027-1-SCI-002');"
                    + " INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Submission, Phase) VALUES (3, 2, 1, 1);"
                    + " INSERT INTO Target (Target_Id, Target_Name) VALUES (5, 'PKS 0312-770');"
                    + " INSERT INTO P1ProposalTarget (Proposal_Id, Target_Id, Moon_Id) VALUES (3, 5, 4);"
                    + " INSERT INTO P1ObservingWindow (Proposal_Id, Target_Id, LunarPhase) VALUES (3, 5, -1)");
        }
        proposals = Files.createTempDirectory("proposals").toFile();
        // Stored as 2027-1-SCI-002/1/2027-1-SCI-002.zip, submission 1 as in the Proposal row
        // above.
        copy(proposals, phase1ProposalXml("2027-1-SCI-002"), "2027-1-SCI-002/1");
    }

    @Test
    public void testPhase2() throws Exception {
        File access = MappingServiceTest.freshDatabases();
        File mapped = Files.createTempDirectory("proposals").toFile();
        MappingServiceTest.mapAndSave(MappingServiceTest.exportedZip(2), access, mapped);
        String windows = null;
        // the second run replaces the windows of the first
        for (int i = 0; i < 2; i++) {
            String out = update(access, mapped, 2, "2027-1-SCI-001");
            // The output gives each proposal code with 1 after it.
            assertTrue(out, out.contains("2027-1-SCI-001: 1\n"));
            // windows without a block, blocks with windows, windows
            String blockWindows = MappingServiceTest.row("SELECT COUNT(*) - COUNT(b.Block_Id), COUNT(DISTINCT b.Block_Id), COUNT(*)"
                    + " FROM ObservingWindow AS ow LEFT JOIN Block AS b ON (ow.Block_Id=b.Block_Id)");
            // "0|2|" means no window lacks a block and both blocks have windows. The total must
            // not grow on the second run.
            assertTrue(blockWindows, blockWindows.startsWith("0|2|") && (windows == null || windows.equals(blockWindows)));
            windows = blockWindows;
        }
        // The mapped proposal's windows for block "Quasar 1" must fall in 2017.
        assertWindows(SdbTestDatabase.connect("sdb_test"), "SELECT b.Block_Name, RelaxedWindowStart, RelaxedWindowEnd, StrictWindowStart,"
                + " StrictWindowEnd, LunarPhase FROM ObservingWindow JOIN Block AS b USING (Block_Id) WHERE b.Block_Name='Quasar 1'", "Quasar 1", "2017-");
    }

    @Test
    public void testPhase1() throws Exception {
        String out = update(SdbTestDatabase.accessFile(DATABASE), proposals, 1, "2027-1-SCI-002");
        assertTrue(out, out.contains("2027-1-SCI-002: 1\n"));
        // The phase 1 windows for target 5 must belong to proposal 3 and fall in 2027.
        assertWindows(SdbTestDatabase.connect(DATABASE), "SELECT Proposal_Id, RelaxedWindowStart, RelaxedWindowEnd, StrictWindowStart, StrictWindowEnd, LunarPhase"
                + " FROM P1ObservingWindow WHERE Target_Id=5", "3", "2027-");
    }

    /**
     * The phase 1 proposal of the mapping tests with the given code and its target moved to
     * 5h50m -76d, which the telescope reaches at night only in the last days of the semester.
     */
    static String phase1ProposalXml(String code) throws Exception {
        // Each search text ends with "<", so only a whole value matches: "<s:Hours>3<" changes but
        // "<s:Hours>30<" wouldn't. Hours 3 becomes 5, minutes 11 become 50 and arcminutes 51
        // become 0.
        return SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml").replace("Unsubmitted-001", code)
                .replace("<s:Hours>3<", "<s:Hours>5<").replace("<s:Minutes>11<", "<s:Minutes>50<").replace("<s:Arcminutes>51<", "<s:Arcminutes>0<");
    }

    static File copy(File proposals, String proposalXml, String codeAndSubmission) throws Exception {
        File dir = new File(proposals, codeAndSubmission);
        dir.mkdirs();
        // The zip takes the name of the code directory, which is the parent of the submission
        // directory.
        File zip = new File(dir, dir.getParentFile().getName() + ".zip");
        // Files.copy fails if the zip already exists, so each code and submission can be copied
        // only once per proposals directory.
        Files.copy(MappingServiceTest.proposalZip(proposalXml).toPath(), zip.toPath());
        return zip;
    }

    private static String update(File access, File proposals, int phase, String code) throws Exception {
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        Files.write(codes.toPath(), (code + "\n").getBytes(StandardCharsets.UTF_8));
        // The phase goes in with -p and the file of codes with -c.
        SdbTestDatabase.Run run = SdbTestDatabase.run(VisibilityWindowsUpdater.class, null, "-a",
                access.getAbsolutePath(), "-d", proposals.getAbsolutePath(), "-p", String.valueOf(phase),
                "-c", codes.getAbsolutePath(), "-v");
        assertEquals(run.out + run.err, 0, run.exitCode);
        return run.out;
    }

    /**
     * The new windows, in the given year, belong to the given id (the old window of phase 1, with
     * lunar phase -1, has gone), each with a strict window inside its relaxed one (or none) and a lunar phase.
     */
    private static void assertWindows(Connection database, String sql, String id, String year) throws Exception {
        int windows = 0;
        // Also closes the connection passed in.
        try (Connection connection = database; Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(sql)) {
            while (results.next()) {
                windows++;
                assertEquals(id, results.getString(1));
                // The year is a prefix such as "2027-", matched against the relaxed start as text.
                assertTrue(results.getString(2), results.getString(2).startsWith(year));
                assertTrue(results.getTimestamp(2).before(results.getTimestamp(3)));
                // A strict window may be missing. When it's there, it lies within the relaxed
                // window, end points included.
                assertTrue(results.getTimestamp(4) == null || (!results.getTimestamp(4).before(results.getTimestamp(2))
                        && !results.getTimestamp(5).after(results.getTimestamp(3))));
                // Lunar phase must be between 0 and 100, which the old phase 1 window's -1 is not.
                assertTrue(results.getDouble(6) >= 0 && results.getDouble(6) <= 100);
            }
        }
        // An empty result would otherwise pass without checking anything.
        assertTrue(windows > 0);
    }
}
