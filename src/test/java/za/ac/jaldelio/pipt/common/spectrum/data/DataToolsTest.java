/*
 * Runs the simulators' data file tools on the example inputs, writing into fresh folders, and
 * checks chosen lines of the output files. It also checks the CCD saturation that the RSS Detector
 * gives for one detector setting, and that the phototube efficiency is higher at 4500 than at
 * 8000.
 */
package za.ac.jaldelio.pipt.common.spectrum.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import za.ac.jaldelio.pipt.bvit.setup.PhototubeEfficiencyCalculation;
import za.ac.jaldelio.pipt.common.spectrum.data.rss.FilterFileCleaner;
import za.ac.jaldelio.pipt.common.spectrum.data.rss.RCWAFileSplitter;
import za.ac.jaldelio.pipt.common.spectrum.data.salticam.SalticamFilterThroughputFileCreator;
import za.ac.jaldelio.pipt.rss.setup.Detector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;

/**
 * The data-file tools and commands of the simulators, run on the example inputs in
 * src/test/resources/simulators/tools.
 */
public class DataToolsTest {
    /**
     * The path is relative, so the tests must run with the project directory as the working
     * directory.
     */
    private static final File INPUTS = new File("src/test/resources/simulators/tools");

    /**
     * JUnit creates the temporary folder before each test and deletes it afterwards, so output
     * from one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rcwaFileIsSplitByGratingAngle() throws Exception {
        File out = folder.newFolder();
        // The splitter takes command-line style flags. Output names join the -p prefix with a
        // grating angle, as in PG0900A17.125.txt, and the example input yields three such files.
        new RCWAFileSplitter(new String[] { "-c", new File(INPUTS, "rcwa-comment.txt").getPath(), "-i",
                new File(INPUTS, "rcwa-pg0900.txt").getPath(), "-o", out.getPath(), "-p", "PG0900A" }).split();
        assertEquals(3, out.list().length);
        List<String> lines = Files.readAllLines(new File(out, "PG0900A17.125.txt").toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.contains("5500.0 0.74"));
    }

    @Test
    public void salticamThroughputsAreFractionsOnTheFullGrid() throws Exception {
        File out = folder.newFolder();
        new SalticamFilterThroughputFileCreator(new File(INPUTS, "salticam-filters.csv"), out).createThroughputFiles();
        List<String> lines = Files.readAllLines(new File(out, "Johnson V.txt").toPath(), StandardCharsets.UTF_8);
        // Values are written as fractions with five decimals on a grid whose first point is
        // 3000.0, given 0.0 here, and whose last point is 11000.0.
        assertTrue(lines.contains("5400.0  0.80000"));
        assertEquals("3000.0  0.0", lines.get(0));
        assertTrue(lines.get(lines.size() - 1).startsWith("11000.0"));
    }

    @Test
    public void filterFilesAreCleaned() throws Exception {
        File out = folder.newFolder();
        // The cleaned files hold wavelength and value, each with five decimals and separated by a
        // tab.
        new FilterFileCleaner(out).cleanFilterFiles();
        List<String> lines = Files.readAllLines(new File(out, "PC03850.txt").toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.contains("3700.00000\t0.00000"));
        assertTrue(lines.contains("3900.00000\t0.88000"));
    }

    @Test
    public void saturationModelAndPhototubeEfficiency() {
        // Gain, readout speed and both binnings are all set explicitly, so the expected 63000
        // holds for bright gain, fast readout and 1x1 binning.
        RssDetector detector = XmlElement.newInstance(RssDetector.class);
        detector.setGain(Gain.BRIGHT);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(1L);
        detector.setPreBinCols(1L);
        // the model made by SaturationModelCreator from the low responsivity measurements
        assertEquals(63000, Detector.ccdSaturation(detector), 1e-9);

        PhototubeEfficiencyCalculation efficiency = new PhototubeEfficiencyCalculation();
        assertTrue(efficiency.valueAt(4500) > efficiency.valueAt(8000));
    }
}
