/*
 * Builds two stored submissions under a temporary base directory, one holding the phase 2 sample
 * proposal and one whose Proposal.xml is not a proposal, lists both as code/submission lines and
 * runs the checker in its own JVM through SdbTestDatabase.run. The run must exit with 0, mark the
 * first zip successful and the second FAILED, and name only the second in the closing summary. A
 * second run, whose list names a code with no zip, must report a FileNotFoundException on standard
 * error and print nothing.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.ProposalImportChecking;

/**
 * ProposalImportChecking imports the listed submissions (&lt;dir&gt;/&lt;code&gt;/&lt;submission&gt;/&lt;code&gt;.zip)
 * and names those that can't be imported.
 */
public class ProposalImportCheckingTest {

    @Test
    public void testCheck() throws Exception {
        File baseDir = Files.createTempDirectory("proposals").toFile();
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml");
        // store swaps "2027-1-SCI-001" in the XML for the given code, so this sample is unchanged,
        // and the bad XML, which lacks that code, is unchanged too.
        File good = store(baseDir, "2027-1-SCI-001", xml);
        File bad = store(baseDir, "2027-1-SCI-002", "<Proposal>not a proposal</Proposal>");
        File list = new File(baseDir, "list.txt");
        // A line such as "2027-1-SCI-001/1" resolves to
        // baseDir/2027-1-SCI-001/1/2027-1-SCI-001.zip, the path store wrote.
        Files.write(list.toPath(), "2027-1-SCI-001/1\n2027-1-SCI-002/1\n".getBytes(StandardCharsets.UTF_8));

        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalImportChecking.class, null, "-d", baseDir.getAbsolutePath(),
                "-p", list.getAbsolutePath());
        // One failed import still gives exit code 0: failures are reported in the output, not
        // through the exit code.
        assertEquals(run.err, 0, run.exitCode);
        assertTrue(run.out, run.out.contains("Importing " + good.getAbsolutePath() + "... successful\n"));
        assertTrue(run.out, run.out.contains("Importing " + bad.getAbsolutePath() + "... FAILED\n"));
        assertTrue(run.out, run.out.contains("The following proposals couldn't be imported:\n\n" + bad.getAbsolutePath() + "\n"));

        // a proposal code without a stored submission
        Files.write(list.toPath(), "2099-1-SCI-001/1\n".getBytes(StandardCharsets.UTF_8));
        // The list was overwritten, so this run sees only the code without a zip.
        run = SdbTestDatabase.run(ProposalImportChecking.class, null, "-d", baseDir.getAbsolutePath(), "-p", list.getAbsolutePath());
        assertTrue(run.err, run.err.contains("java.io.FileNotFoundException: No such file: "
                + new File(baseDir, "2099-1-SCI-001/1/2099-1-SCI-001.zip").getAbsolutePath()));
        // Not even an "Importing" line may appear for the missing zip.
        assertEquals("", run.out);
    }

    private static File store(File baseDir, String code, String xml) throws Exception {
        File submissionDir = new File(baseDir, code + "/1");
        // mkdirs creates the code directory and its submission directory "1" in one call.
        submissionDir.mkdirs();
        File zip = new File(submissionDir, code + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(xml.replace("2027-1-SCI-001", code).getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // The zip also carries the scientific justification PDF under Included, read from the
            // phase 1 mapper resources.
            out.putNextEntry(new ZipEntry("Included/ScientificJustification.pdf"));
            out.write(SdbTestDatabase.class.getResourceAsStream("/test/za/ac/salt/pipt/utilities/mapper/phase1/ScientificJustification.pdf").readAllBytes());
            out.closeEntry();
        }
        return zip;
    }
}
