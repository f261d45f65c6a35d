/*
 * Runs MultiTargetTables end to end with command-line arguments, writing into a temporary folder
 * and reading the result back line by line. Data rows are told apart from the introduction and
 * header lines by their leading date, "2024-". The tests cover one CSV with every night, a target
 * without any window, a zip with a file per target, tracks cut at twilight and two inputs that
 * throw IllegalArgumentException.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MultiTargetTables reads a target list and writes the visibility windows of the targets for a
 * range of nights.
 */
public class MultiTargetTablesTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the output files
     * of different tests never meet.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The target list shipped with the tests (Eta Carinae and Polaris).
     */
    private File targetList() throws Exception {
        // Turning the URI into a File works only while the resource is a plain file on the
        // classpath, not an entry inside a jar.
        return new File(MultiTargetTablesTest.class.getResource("/viscalc/targets.txt").toURI());
    }

    @Test
    public void testSingleFile() throws Exception {
        File out = new File(folder.getRoot(), "windows.csv");
        // The end date is left out: 1 to 4 March with an interval of 1 gives the nights of 1, 2
        // and 3 March.
        String[] args = {"-i", targetList().getPath(), "-o", out.getPath(), "-b", "2024-03-01", "-e", "2024-03-04",
                "--night-interval", "1", "-z", "UT", "-t", "none", "--all-nights"};
        new MultiTargetTables(args).outputVisibilityWindows();
        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);

        Assert.assertEquals("Time Zone: UT", lines.get(0));
        Assert.assertTrue(lines.contains("Eta Car,10:45:03.5,-59:41:04.0,2000.0"));
        List<String> rows = new ArrayList<String>();
        for (String line : lines) {
            if (line.startsWith("2024-")) {
                rows.add(line);
            }
        }
        // three nights (1, 2 and 3 March), each with both targets
        Assert.assertEquals(3, rows.size());
        // Each target fills seven columns starting with its name, so Eta Car sits at 1 and Polaris
        // at 8.
        String[] columns = rows.get(0).split(",");
        Assert.assertEquals("2024-03-01", columns[0]);
        Assert.assertEquals("Eta Car", columns[1]);
        // Eta Carinae is a circumpolar southern target and has a track on every night ...
        Assert.assertTrue(columns[2].matches("\\d\\d:\\d\\d:\\d\\d"));
        Assert.assertTrue(Long.parseLong(columns[4]) > 0);
        // ... whereas Polaris is never visible from SALT
        Assert.assertEquals("Polaris", columns[8]);
        // For a target without a track, offsets 1 and 4 of its block hold n/a and offset 3 holds
        // 0.
        Assert.assertEquals("n/a", columns[9]);
        Assert.assertEquals("0", columns[11]);
        Assert.assertEquals("n/a", columns[12]);
        // sunset, twilights and sunrise close each row
        int n = columns.length;
        Assert.assertTrue(columns[n - 4].matches("1[6-8]:\\d\\d"));
        Assert.assertTrue(columns[n - 1].matches("0[3-5]:\\d\\d"));
    }

    @Test
    public void testNightsWithoutWindowsAreLeftOut() throws Exception {
        File in = folder.newFile("polaris.txt");
        Files.write(in.toPath(), "\"Polaris\", 02:31:49.1 +89:15:51 2000\n".getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.getRoot(), "polaris.csv");
        String[] args = {"-i", in.getPath(), "-o", out.getPath(), "-b", "2024-03-01", "-e", "2024-03-04",
                "--night-interval", "1", "-z", "SAST", "-t", "twilight"};
        new MultiTargetTables(args).outputVisibilityWindows();
        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            Assert.assertFalse(line, line.startsWith("2024-"));
        }
        // the introduction and the header row are written all the same
        Assert.assertEquals("Time Zone: SAST", lines.get(0));
        // The last line is then the header row, whose track columns name the target in brackets.
        Assert.assertTrue(lines.get(lines.size() - 1).startsWith("Beginning of Night,East Track Start (Polaris)"));
    }

    @Test
    public void testFilePerTarget() throws Exception {
        File out = new File(folder.getRoot(), "windows.zip");
        String[] args = {"-i", targetList().getPath(), "-o", out.getPath(), "-b", "2024-03-01", "-e", "2024-03-02",
                "--night-interval", "1", "-z", "UT", "-t", "sunset_sunrise", "--file-mode", "file_per_target"};
        new MultiTargetTables(args).outputVisibilityWindows();
        List<String> entries = new ArrayList<String>();
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(out.toPath()))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                entries.add(entry.getName());
            }
        }
        // Entry names replace the space in "Eta Car" with an underscore and keep the order of the
        // target list.
        Assert.assertEquals("[VisibilityWindows/Eta_Car.csv, VisibilityWindows/Polaris.csv]", entries.toString());
    }

    @Test
    public void testTrackLimitedByTwilight() throws Exception {
        File out = new File(folder.getRoot(), "twilight.csv");
        String[] args = {"-i", targetList().getPath(), "-o", out.getPath(), "-b", "2024-03-01", "-e", "2024-03-02",
                "--night-interval", "1", "-z", "UT", "-t", "twilight"};
        new MultiTargetTables(args).outputVisibilityWindows();
        for (String line : Files.readAllLines(out.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("2024-")) {
                String[] c = line.split(",");
                int n = c.length;
                // every track start and end lies between the end of evening twilight and the
                // beginning of morning twilight (same night, so compare across midnight)
                for (int i : new int[] {2, 3, 5, 6}) {
                    if (!c[i].equals("n/a")) {
                        Assert.assertTrue(line, afterEvening(c[i].substring(0, 5), c[n - 3], c[n - 2]));
                    }
                }
            }
        }
    }

    /**
     * Zero-padded HH:MM strings sort like times; a time counts as night if it is at or after
     * evening twilight or at or before morning twilight, so with twilights 18:30 and 04:50 both
     * 23:10 and 02:40 pass while 12:00 fails.
     */
    private static boolean afterEvening(String time, String eveningTwilight, String morningTwilight) {
        return time.compareTo(eveningTwilight) >= 0 || time.compareTo(morningTwilight) <= 0;
    }

    @Test(expected = IllegalArgumentException.class)
    public void testUnquotedNameIsRefused() throws Exception {
        // Only parseRow is exercised, so an empty input and a range of one day (86400000 ms) are
        // enough.
        MultiTargetTables mtt = new MultiTargetTables(new java.io.ByteArrayInputStream(new byte[0]),
                new FileOutputStream(new File(folder.getRoot(), "x.csv")), new java.util.Date(),
                new java.util.Date(System.currentTimeMillis() + 86400000L), 1, MultiTargetTables.TimeZone.UT,
                MultiTargetTables.TrackLimitation.NO_LIMITATION, ',', MultitargetVisibilityParametersPanel.FileMode.SINGLE_FILE,
                true);
        // The name is not in double quotes, unlike the row written in
        // testNightsWithoutWindowsAreLeftOut, so parseRow throws.
        mtt.parseRow("Eta Car, 10:45:03.5 -59:41:04 2000");
    }

    @Test(expected = IllegalArgumentException.class)
    public void testUnknownFileMode() {
        // An unknown mode name throws; file_per_target, used above, is accepted.
        MultitargetVisibilityParametersPanel.FileMode.fromValue("file_per_week");
    }
}
