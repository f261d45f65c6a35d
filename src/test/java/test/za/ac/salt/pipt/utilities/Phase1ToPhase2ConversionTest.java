package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.Phase1ToPhase2Converter;

/**
 * Phase1ToPhase2Converter converts the stored zip of an accepted phase 1 proposal into a phase 2
 * proposal zip beside it; a proposal that isn't accepted is left alone.
 */
public class Phase1ToPhase2ConversionTest {

    @Test
    public void testConvert() throws Exception {
        SdbTestDatabase.create("sdb_test");
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // 2027-1-SCI-001 is accepted (status 3), 2027-1-SCI-002 under scientific review (status 1)
            statement.execute("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2027-1-SCI-001'), (2, '2027-1-SCI-002');"
                              + "INSERT INTO Proposal (ProposalCode_Id, Phase, Submission) VALUES (1, 1, 1), (2, 1, 1);"
                              + "INSERT INTO ProposalGeneralInfo (ProposalCode_Id, ProposalStatus_Id) VALUES (1, 3), (2, 1)");
        }
        File baseDir = Files.createTempDirectory("proposals").toFile();
        File accepted = storePhase1Proposal(baseDir, "2027-1-SCI-001");
        File notAccepted = storePhase1Proposal(baseDir, "2027-1-SCI-002");

        SdbTestDatabase.Run run = SdbTestDatabase.run(Phase1ToPhase2Converter.class, null, "-a",
                SdbTestDatabase.accessFile("sdb_test").getAbsolutePath(), "-d", baseDir.getAbsolutePath(), "-v");
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.out, run.out.endsWith("Converted 1 proposal.\n"));

        File phase2 = new File(accepted.getParentFile(), "2027-1-SCI-001-Phase2.zip");
        try (ZipFile zip = new ZipFile(phase2)) {
            String xml = new String(zip.getInputStream(zip.getEntry("Proposal.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("<Proposal xmlns=\"http://www.jaldelio.ac.za/PIPT/Proposal/Phase2\""));
            assertTrue(xml, xml.contains("code=\"2027-1-SCI-001\""));
            assertTrue(xml, xml.contains("<Phase>2</Phase>"));
            assertTrue(xml, xml.contains("<ns3:Name>PKS 0312-770</ns3:Name>"));
        }
        assertTrue(!new File(notAccepted.getParentFile(), "2027-1-SCI-002-Phase2.zip").exists());

        // an unknown proposal code converts nothing
        run = SdbTestDatabase.run(Phase1ToPhase2Converter.class, null, "-a", SdbTestDatabase.accessFile("sdb_test").getAbsolutePath(),
                "-d", baseDir.getAbsolutePath(), "-v", "2099-1-SCI-001");
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("Converted 0 proposals.\n", run.out);
    }

    /**
     * Stores the phase 1 test proposal as &lt;dir&gt;/&lt;code&gt;/1/&lt;code&gt;.zip.
     */
    private static File storePhase1Proposal(File baseDir, String code) throws Exception {
        File submissionDir = new File(baseDir, code + "/1");
        submissionDir.mkdirs();
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml")
                .replace("code=\"Unsubmitted-001\"", "code=\"" + code + "\"");
        File zip = new File(submissionDir, code + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("Included/ScientificJustification.pdf"));
            out.write(SdbTestDatabase.class.getResourceAsStream("/test/za/ac/salt/pipt/utilities/mapper/phase1/ScientificJustification.pdf").readAllBytes());
            out.closeEntry();
        }
        return zip;
    }
}
