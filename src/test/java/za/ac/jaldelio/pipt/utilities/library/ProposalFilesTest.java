/*
 * Builds a throwaway directory tree of proposal folders in the system temp directory before each
 * test, then checks the file sets that ProposalFiles.proposalFiles returns for it. The tree holds
 * three proposal codes with numbered version folders, each containing a Proposal.xml and an
 * Included folder, plus decoy folders and files that the assertions expect to be left out. The
 * test runs the method once without a filter and once with a slit mask file filter, and compares
 * the map sizes and per-version file counts with what was created.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Unit tests for class ProposalFiles.
 *
 */
public class ProposalFilesTest {
    /**
     * Unique per run because of the timestamp suffix.
     */
    private File baseDir;

    @Before
    public void init() throws IOException {
        // The assertion fails setup if a directory with this name already exists, so leftover
        // files cannot change the counts.
        baseDir = new File(System.getProperty("java.io.tmpdir"), "ProposalFilesTest" + System.currentTimeMillis());
        assertFalse(baseDir.exists());
        baseDir.mkdir();
        assertTrue(baseDir.exists());

        File d1 = createDir(baseDir, "2010-1-RSA-005");
        // A non-numeric folder under a proposal code; the expected version counts show its
        // Proposal.xml is not picked up.
        File ignoreMe = createDir(d1, "IgnoreMe");
        createFile(ignoreMe, "Proposal.xml");
        File d1_1 = createDir(d1, "1");
        File included = createDir(d1_1, "Included");
        // Version 1 of the first proposal ends up with 3 files: Proposal.xml, one justification
        // and one finding chart.
        createFile(d1_1, "Proposal.xml");
        // add scientific justification and finding chart
        createFile(included, "ScientificJustification__1305544855629.pdf");
        createFile(included, "FindingChart_1305544855629.jpg");
        File d1_2 = createDir(d1, "2");
        included = createDir(d1_2, "Included");
        createFile(d1_2, "Proposal.xml");
        // add scientific justification
        createFile(included, "ScientificJustification__1305544855629.pdf");
        // add two finding charts
        createFile(included, "FindingChart_1305544855629.jpg");
        createFile(included, "FindingChart_1305544855897.jpg");

        File d2 = createDir(baseDir, "2011-2-POL_IUCAAA_OTH-018");
        File d2_1 = createDir(d2, "1");
        included = createDir(d2_1, "Included");
        createFile(d2_1, "Proposal.xml");
        // add scientific justification and finding chart
        createFile(included, "ScientificJustification__130554875221.pdf");
        createFile(included, "FindingChart_1305516734522.jpg");
        File d2_2 = createDir(d2, "2");
        included = createDir(d2_2, "Included");
        createFile(d2_2, "Proposal.xml");
        // add scientific justification, finding chart, and two slit mask definition files
        createFile(included, "ScientificJustification__130554875221.pdf");
        createFile(included, "FindingChart_1305516734522.jpg");
        createFile(included, "P0000256N01.xml");
        createFile(included, "P0000256N02.xml");

        File d2_3 = createDir(d2, "3");
        included = createDir(d2_3, "Included");
        createFile(d2_3, "Proposal.xml");
        // add scientific justification, finding chart, and three slit mask definition files
        createFile(included, "ScientificJustification__130554875221.pdf");
        createFile(included, "FindingChart_1305516734522.jpg");
        createFile(included, "P0000256N01.xml");
        createFile(included, "P0000256N02.xml");
        createFile(included, "P0000256N03.xml");
        // The leading dot keeps this file out of both counts for version 3.
        createFile(included, ".IgnoreMe.xml"); // this file should be ignored

        File d3 = createDir(baseDir, "2013-1-GU-001");
        File d3_1 = createDir(d3, "1");
        included = createDir(d3_1, "Included");
        createFile(d3_1, "Proposal.xml");
        createFile(included, "ScientificJustification__130554445566.pdf");
        createFile(included, "P0000317N01.xml");
        // A subfolder of a version folder; the expected count of 3 for this version excludes its
        // Proposal.xml.
        File otherDir = createDir(d3_1, "OtherDir");
        createFile(otherDir, "Proposal.xml");

        // A top-level folder without a proposal-code name, which is why the map is expected to
        // hold 3 entries rather than 4.
        ignoreMe = createDir(baseDir, "IgnoreMe");
        createFile(ignoreMe, "Proposal.xml");
    }

    @Test
    public void testProposalFiles() throws Exception {
        Map<String, Map<Integer, Set<File>>> proposalFiles = ProposalFiles.proposalFiles(baseDir);
        assertEquals(3, proposalFiles.size());
        Map<Integer, Set<File>> d1 = proposalFiles.get("2010-1-RSA-005");
        assertEquals(2, d1.size());
        // The first version has 3 files (Proposal.xml, justification, chart) and the second has 4
        // because it has two charts.
        assertEquals(3, d1.get(1).size());
        assertEquals(4, d1.get(2).size());
        Map<Integer, Set<File>> d2 = proposalFiles.get("2011-2-POL_IUCAAA_OTH-018");
        assertEquals(3, d2.size());
        assertEquals(3, d2.get(1).size());
        assertEquals(5, d2.get(2).size());
        // 6 is Proposal.xml, justification, chart and three mask files, with .IgnoreMe.xml
        // excluded.
        assertEquals(6, d2.get(3).size());
        Map<Integer, Set<File>> d3 = proposalFiles.get("2013-1-GU-001");
        assertEquals(1, d3.size());
        // Proposal.xml, justification and one mask file; OtherDir adds nothing.
        assertEquals(3,  d3.get(1).size());

        // now with the slit mask definition FileFilter
        FileFilter dalneTraFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Matches "P", seven digits, "N" or "P", two digits and ".xml", so P0000256N01.xml
                // passes while Proposal.xml and .IgnoreMe.xml do not.
                return Pattern.matches("P\\d{7}(?:N|P)\\d{2}\\.xml", file.getName());
            }
        };
        // With the filter every version is still present as a key, but only files that pass the
        // filter are counted, so Proposal.xml drops out too.
        proposalFiles = ProposalFiles.proposalFiles(baseDir, dalneTraFilter);
        assertEquals(3, proposalFiles.size());
        d1 = proposalFiles.get("2010-1-RSA-005");
        assertEquals(2, d1.size());
        // The first proposal has no mask files, so both versions map to empty sets rather than
        // being removed.
        assertEquals(0, d1.get(1).size());
        assertEquals(0, d1.get(2).size());
        d2 = proposalFiles.get("2011-2-POL_IUCAAA_OTH-018");
        assertEquals(3, d2.size());
        assertEquals(0, d2.get(1).size());
        assertEquals(2, d2.get(2).size());
        assertEquals(3, d2.get(3).size());
        d3 = proposalFiles.get("2013-1-GU-001");
        assertEquals(1, d3.size());
        // Only P0000317N01.xml remains for this version.
        assertEquals(1,  d3.get(1).size());
    }

    /**
     * Fails loudly instead of reusing an existing directory, so every folder in the tree is new.
     */
    private static File createDir(File baseDir, String name) throws IOException {
        File dir = new File(baseDir, name);
        if (dir.exists()) {
            throw new IOException("Directory exists: " + dir.getAbsolutePath());
        }
        boolean created = dir.mkdir();
        if (!created) {
            throw new IOException("Directory not created: " + dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * Creates an empty file and throws if it already exists or cannot be created, since only names
     * and counts matter to the test.
     */
    private static File createFile(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        if (file.exists()) {
            throw new IOException("File exists: " + file.getAbsolutePath());
        }
        boolean created = file.createNewFile();
        if (!created) {
            throw new IOException("File not created: " + file.getAbsolutePath());
        }
        return file;
    }
}
