package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.TimeRequestUpdate;

/**
 * TimeRequestUpdate writes the SQL that sets the requested times of the latest phase 1 submission
 * (stored as &lt;dir&gt;/&lt;code&gt;/&lt;submission&gt;/&lt;code&gt;.zip) into the science database.
 */
public class TimeRequestUpdateTest {

    @Test
    public void testSql() throws Exception {
        File proposalsDir = Files.createTempDirectory("proposals").toFile();
        File submissionDir = new File(proposalsDir, "2027-1-SCI-001/1");
        submissionDir.mkdirs();
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml")
                .replace("code=\"Unsubmitted-001\"", "code=\"2027-1-SCI-001\"");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(submissionDir, "2027-1-SCI-001.zip")))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File codes = new File(proposalsDir, "codes.txt");
        Files.write(codes.toPath(), "2027-1-SCI-001\n".getBytes(StandardCharsets.UTF_8));

        String sql = new TimeRequestUpdate(new String[] { "--proposal-codes", codes.getAbsolutePath(),
                "--proposals-dir", proposalsDir.getAbsolutePath() }).sql();
        assertEquals("-- 2027-1-SCI-001\n"
                     + "UPDATE MultiPartner SET ReqTimeAmount=7200 WHERE ProposalCode_Id= (SELECT ProposalCode_Id FROM ProposalCode"
                     + " WHERE Proposal_Code='2027-1-SCI-001') AND Semester_Id= (SELECT Semester_Id FROM Semester"
                     + " WHERE Year=2027 AND Semester=1) \n", sql);
    }
}
