/*
 * Maps the phase 1 proposal twice into fresh databases, giving two proposal codes, and marks only
 * the first as accepted. It runs the converter over the saved zips and checks that only that
 * proposal gets a phase 2 zip with the expected XML. That zip, after withSummary fills in the
 * texts the template leaves open, is mapped again. The database must then hold a phase 2
 * submission 2 with the phase 1 title. A last run restricted to an unknown code must convert
 * nothing. withSummary copies a zip entry by entry and edits only Proposal.xml.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.Phase1ToPhase2Converter;

/**
 * Phase1ToPhase2Converter converts the stored zip of an accepted phase 1 proposal into a phase 2
 * proposal zip beside it, which MappingService maps; a proposal that isn't accepted is left alone.
 */
public class Phase1ToPhase2ConversionTest {

    @Test
    public void testConvert() throws Exception {
        File access = MappingServiceTest.freshDatabases();
        File baseDir = Files.createTempDirectory("proposals").toFile();
        File phase1 = MappingServiceTest.proposalZip(SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml"));
        // Mapping the same zip twice gives two proposals, -001 and -002, as the later checks show.
        MappingServiceTest.mapAndSave(phase1, access, baseDir);
        MappingServiceTest.mapAndSave(phase1, access, baseDir);
        // the TAC accepts 2027-1-SCI-001; 2027-1-SCI-002 stays under scientific review
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // Status and code are looked up by name through subqueries, so no ids of the fresh
            // schema are hard-coded.
            statement.executeUpdate("UPDATE ProposalGeneralInfo SET ProposalStatus_Id=(SELECT ProposalStatus_Id FROM ProposalStatus"
                    + " WHERE Status='Accepted') WHERE ProposalCode_Id=(SELECT ProposalCode_Id FROM ProposalCode"
                    + " WHERE Proposal_Code='2027-1-SCI-001')");
        }

        SdbTestDatabase.Run run = SdbTestDatabase.run(Phase1ToPhase2Converter.class, null, "-a", access.getAbsolutePath(),
                "-d", baseDir.getAbsolutePath(), "-v");
        assertEquals(run.err, 0, run.exitCode);
        // Verbose output comes first, so only the last line is fixed; note the singular "proposal"
        // for a count of one.
        assertTrue(run.out, run.out.endsWith("Converted 1 proposal.\n"));

        // mapped once the investigator has written the summaries for the astronomer and the night log
        File phase2 = new File(baseDir, "2027-1-SCI-001/1/2027-1-SCI-001-Phase2.zip");
        try (ZipFile zip = new ZipFile(phase2)) {
            String xml = new String(zip.getInputStream(zip.getEntry("Proposal.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("<Proposal xmlns=\"http://www.jaldelio.ac.za/PIPT/Proposal/Phase2\""));
            assertTrue(xml, xml.contains("code=\"2027-1-SCI-001\""));
            assertTrue(xml, xml.contains("<ns3:Name>PKS 0312-770</ns3:Name>"));
            assertTrue(xml, xml.contains("RelatedThesis>"));
        }
        // The proposal still under review gets no phase 2 zip.
        assertTrue(!new File(baseDir, "2027-1-SCI-002/1/2027-1-SCI-002-Phase2.zip").exists());
        run = MappingServiceTest.map(withSummary(phase2), access, MappingServiceTest.KEY);
        assertEquals(run.err, 0, run.exitCode);
        // The row's columns are joined by "|"; sorting by Submission descending puts the newest
        // submission first, here phase 2, submission 2.
        assertEquals("2|2|Variability of faint quasars", MappingServiceTest.row("SELECT p.Phase, p.Submission, pt.Title FROM Proposal AS p"
                + " JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id) JOIN ProposalText AS pt ON"
                + " (pt.ProposalCode_Id=pc.ProposalCode_Id) WHERE pc.Proposal_Code='2027-1-SCI-001' ORDER BY p.Submission DESC"));

        // an unknown proposal code converts nothing
        run = SdbTestDatabase.run(Phase1ToPhase2Converter.class, null, "-a", access.getAbsolutePath(),
                "-d", baseDir.getAbsolutePath(), "-v", "2099-1-SCI-001");
        assertEquals(run.err, 0, run.exitCode);
        // Exactly one line with the plural form for zero, so no other output may appear.
        assertEquals("Converted 0 proposals.\n", run.out);
    }

    /**
     * A copy of the phase 2 zip with the summary for the astronomer in place of the template's
     * placeholder, and a summary for the night log.
     */
    private static File withSummary(File phase2) throws Exception {
        File copy = File.createTempFile("Phase2", ".zip");
        copy.deleteOnExit();
        try (ZipFile in = new ZipFile(phase2); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                byte[] content = in.getInputStream(entry).readAllBytes();
                // Only Proposal.xml is edited, the other entries are copied byte for byte; the
                // night log summary is inserted after the closing Outreach tag, so it is added
                // only when that tag is present.
                if (entry.getName().equals("Proposal.xml")) {
                    content = new String(content, StandardCharsets.UTF_8).replace("[Replace this with your short summary.]",
                            "Monitor the quasar on two nights.").replace("</Outreach>", "</Outreach><NightlogSummary>Faint quasars</NightlogSummary>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(content);
            }
        }
        return copy;
    }
}
