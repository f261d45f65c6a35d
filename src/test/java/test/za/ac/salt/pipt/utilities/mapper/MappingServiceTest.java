package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.SdbTestDatabase;
import za.ac.jaldelio.pipt.utilities.mapper.MappingService;

/**
 * MappingService maps a phase 2 proposal zip (the test phase 1 proposal converted by
 * Phase1ToPhase2Converter) into a fresh science database, and a new version of it as the next
 * submission, which updates the proposal text; a wrong key and a missing option are refused.
 */
public class MappingServiceTest {

    static final String KEY = "YOUR_MAPPING_SERVICE_KEY";

    @Test
    public void testPhase2Mapping() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        File access = SdbTestDatabase.accessFile("sdb_test", "ssda_test");
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml");

        SdbTestDatabase.Run run = map(proposalZip(xml), access, KEY);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("2027-1-SCI-001", run.out);
        String query = "SELECT p.Phase, p.Submission, pt.Title, ps.Status FROM Proposal AS p"
                       + " JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalText AS pt ON (pt.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalGeneralInfo AS pgi ON (pgi.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalStatus AS ps ON (pgi.ProposalStatus_Id=ps.ProposalStatus_Id)"
                       + " WHERE pc.Proposal_Code='2027-1-SCI-001' ORDER BY p.Submission DESC";
        assertEquals("2|1|Variability of faint quasars|Under technical review", row(query));

        run = map(proposalZip(xml.replace("Variability of faint quasars", "Variability of very faint quasars")), access, KEY);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("2|2|Variability of very faint quasars|Under technical review", row(query));
    }

    @Test
    public void testWrongKey() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        File access = SdbTestDatabase.accessFile("sdb_test", "ssda_test");
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml");
        SdbTestDatabase.Run run = map(proposalZip(xml), access, "wrong key");
        assertEquals("The password is invalid.\n", run.out);
        assertEquals(144, run.exitCode);
        assertEquals("0", row("SELECT COUNT(*) FROM ProposalCode WHERE Proposal_Code LIKE '2027-%'"));
    }

    @Test
    public void testMissingFile() throws Exception {
        SdbTestDatabase.Run run = SdbTestDatabase.run(MappingService.class, null, "-convert", "convert",
                "-findingChartGenerationScript", "/bin/true", KEY);
        assertEquals(244, run.exitCode);
        assertTrue(run.err, run.err.contains("Option \"-file\" is required"));
    }

    static SdbTestDatabase.Run map(File zip, File access, String key) throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        return SdbTestDatabase.run(MappingService.class, null, "-file", zip.getAbsolutePath(), "-user", "jdoe",
                "-access", access.getAbsolutePath(), "-convert", "convert", "-findingChartGenerationScript", "/bin/true",
                "-home", home.getAbsolutePath(), "-piptDir", home.getAbsolutePath(), "-anySemester", key);
    }

    public static File proposalZip(String proposalXml) throws Exception {
        File zip = File.createTempFile("Proposal", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(proposalXml.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("Included/ScientificJustification.pdf"));
            out.write(Files.readAllBytes(new File(MappingServiceTest.class
                    .getResource("/test/za/ac/salt/pipt/utilities/mapper/phase1/ScientificJustification.pdf").toURI()).toPath()));
            out.closeEntry();
        }
        return zip;
    }

    /**
     * The first row of the query's result, its columns joined by "|".
     */
    static String row(String sql) throws Exception {
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(sql)) {
            results.next();
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= results.getMetaData().getColumnCount(); i++) {
                row.append(i > 1 ? "|" : "").append(results.getString(i));
            }
            return row.toString();
        }
    }
}
