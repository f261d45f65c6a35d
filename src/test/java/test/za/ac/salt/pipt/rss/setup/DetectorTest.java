/*
 * Checks the static timing methods of Detector against fixed expected values: the row count for a
 * window height and its bounds, the readout time, the per-step overhead, the number of steps and
 * the total overhead. The timing tests all start from rssSetups(), which builds a fresh array of
 * eight Rss setups on every call, so no state is shared between tests. The assertions refer to
 * each setup by its array index. Setups 5 to 7 carry polarimetry and etalon patterns built by the
 * helper methods below, while setups 0 to 4 carry none.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.PolarimetryPatterns;
import za.ac.jaldelio.pipt.rss.setup.Detector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;

/**
 * Test redout and overhead times.
 */
public class DetectorTest {

    /**
     * Heights above 525 are rejected, while testRowsForHeight shows that 525.0 itself is still
     * accepted.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testRowsForTooLargeWindowHeight() {
        Detector.rowsForHeight(525.1);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testRowsForNegativeWindowHeight() {
        Detector.rowsForHeight(-12.5);
    }

    /**
     * Zero is rejected like negative heights, while 0.0001 in testRowsForHeight is accepted, so
     * the lower bound is exclusive.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testRowsForZeroWindowHeight() {
        Detector.rowsForHeight(0.0);
    }

    @Test
    public void testRowsForHeight() {
        // The smallest positive height still maps to one row and the largest accepted height of
        // 525.0 to 4102 rows; heights 85 and 86 give 665 and 672 rows.
        Assert.assertEquals(1,    Detector.rowsForHeight(0.0001));
        Assert.assertEquals(4102, Detector.rowsForHeight(525.0));
        Assert.assertEquals(672,  Detector.rowsForHeight(86.0));
        Assert.assertEquals(665,  Detector.rowsForHeight(85.0));
    }

    @Test
    public void testReadoutTime() {
        Rss[] rssSetups = rssSetups();
        // Setup 3 uses ReadoutSpeed.NONE and setup 5 frame transfer mode, and both are expected to
        // have zero readout time; setup 7 is not checked here.
        Assert.assertEquals(3.00847,      Detector.readoutTime(rssSetups[0]), 1e-6);
        Assert.assertEquals(30.229005,    Detector.readoutTime(rssSetups[1]), 1e-6);
        Assert.assertEquals(15.0675,      Detector.readoutTime(rssSetups[2]), 1e-6);
        Assert.assertEquals(0.0,          Detector.readoutTime(rssSetups[3]), 1e-6);
        Assert.assertEquals(3.8596385,    Detector.readoutTime(rssSetups[4]), 1e-7);
        Assert.assertEquals(0.0,          Detector.readoutTime(rssSetups[5]), 1e-7);
        Assert.assertEquals(0.54316333,   Detector.readoutTime(rssSetups[6]), 1e-8);
    }

    @Test
    public void testStepOverheadTime() {
        Rss[] rssSetups = rssSetups();
        // For setups 0 to 4, which have no polarimetry or etalon pattern, the step overhead must
        // equal the readout time alone.
        for (int i = 0; i < 5; ++i) {
            Assert.assertEquals("Wrong step overhead time for RSS " + i,
                         Detector.readoutTime(rssSetups[i]), Detector.stepOverheadTime(rssSetups[i]), 1e-6);
        }
        // For setups 5 to 7, each with waveplate and etalon patterns, the step overhead is
        // expected to exceed the readout time by exactly 2.0.
        for (int i = 5; i < 8; ++i) {
            Assert.assertEquals("Wrong step overhead time for RSS " + i,
                         Detector.readoutTime(rssSetups[i]) + 2.0, Detector.stepOverheadTime(rssSetups[i]), 1e-6);
        }
    }

    @Test
    public void testNumberOfSteps() {
        Rss[] rssSetups = rssSetups();
        // Setups without patterns expect a single step whatever their iterations or cycles; setup
        // 3, for example, has 9 iterations and 7 cycles.
        Assert.assertEquals(1,  Detector.numberOfSteps(rssSetups[0]));
        Assert.assertEquals(1,  Detector.numberOfSteps(rssSetups[1]));
        Assert.assertEquals(1,  Detector.numberOfSteps(rssSetups[2]));
        Assert.assertEquals(1,  Detector.numberOfSteps(rssSetups[3]));
        Assert.assertEquals(1,  Detector.numberOfSteps(rssSetups[4]));
        // Only the setups with waveplate and etalon patterns expect more than one step: 20, 8 and
        // 24 for setups 5, 6 and 7.
        Assert.assertEquals(20, Detector.numberOfSteps(rssSetups[5]));
        Assert.assertEquals(8,  Detector.numberOfSteps(rssSetups[6]));
        Assert.assertEquals(24, Detector.numberOfSteps(rssSetups[7]));
    }

    @Test
    public void testOverheadTime() {
        Rss[] rss = rssSetups();
        // Only setup 7, the one setup with an explicit exposure time of 67.3, is checked for total
        // overhead.
        Assert.assertEquals(3217.72416, Detector.overheadTime(rss[7]), 1e-5);
    }

    /**
     * Return some RSS setups.
     *
     * @return the setups
     */
    private static Rss[] rssSetups() {
        // Setups are appended in a fixed order and the tests address them by that index, so
        // inserting or reordering a block shifts which expected value applies to which setup.
        List<Rss> rssSetups = new ArrayList<Rss>();

        Rss rss;
        RssDetector detector;
        RssProcedure procedure;

        // No extra overheads
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(1L);
        detector.setPreBinCols(1L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(30L);
        detector.setIterations(4L);
        rss.setCycles(1L);
        rssSetups.add(rss);

        // No extra overheads
        rss = XmlElement.newInstance(Rss.class);
        // Unlike setup 0, no window height is set here, and rows are pre-binned by 3 with slow
        // readout.
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.SLOW);
        detector.setPreBinRows(3L);
        detector.setPreBinCols(1L);
        detector.setIterations(1L);
        rss.setCycles(1L);
        rssSetups.add(rss);

        // No extra overheads
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.SLOW);
        detector.setPreBinRows(1L);
        detector.setPreBinCols(5L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(400L);
        detector.setIterations(1L);
        // Eleven cycles with one iteration; the expected step count for this setup is still 1.
        rss.setCycles(11L);
        rssSetups.add(rss);

        // No extra overheads
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        // ReadoutSpeed.NONE; testReadoutTime expects zero readout time for this setup.
        detector.setReadoutSpeed(ReadoutSpeed.NONE);
        detector.setPreBinRows(1L);
        detector.setPreBinCols(1L);
        detector.setIterations(9L);
        rss.setCycles(7L);
        rssSetups.add(rss);

        // No extra overheads
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        // no detector mode setting in order to test the default
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(2L);
        detector.setPreBinCols(2L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(125L);
        detector.setIterations(2L);
        rss.setCycles(2L);
        rssSetups.add(rss);

        // Frame transfer mode with linear polarimetry and five etalon wavelengths
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        // The only setup in frame transfer mode; it pairs the linear half-wave pattern with the
        // five-wavelength etalon pattern from etalonPatterns().
        detector.setDetMode(DetMode.FRAME_TRANSFER);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(1L);
        detector.setPreBinCols(1L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(30L);
        detector.setIterations(3L);
        rss.setCycles(13L);
        // Polarimetry configuration and the procedure's waveplate and etalon patterns are filled
        // in only for setups 5 to 7, the ones testStepOverheadTime expects to carry the extra 2.0.
        rss.getRssConfig(true).getPolarimetry(true).setBeamsplitterOrientation(BeamsplitterOrientation.NORMAL);
        procedure = rss.getRssProcedure(true);
        procedure.getWaveplatePattern(true).getPatternStep().addAll(linearPolarimetryPattern());
        // etalonPatterns() is rebuilt on each call, so every setup receives its own
        // EtalonWavelength objects; index 0 holds the five wavelengths 5300 to 5304.
        procedure.getEtalonPattern(true).getWavelength().addAll(etalonPatterns().get(0));
        rssSetups.add(rss);

        // Parallel polarimetric mode with a single etalon wavelength
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(9L);
        detector.setPreBinCols(1L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(30L);
        detector.setIterations(1L);
        rss.setCycles(1L);
        // Parallel beamsplitter orientation, combined with the high-precision linear pattern and
        // the single 6000 etalon wavelength.
        rss.getRssConfig(true).getPolarimetry(true).setBeamsplitterOrientation(BeamsplitterOrientation.PARALLEL);
        procedure = rss.getRssProcedure(true);
        procedure.getWaveplatePattern(true).getPatternStep().addAll(linearHiPolarimetryPattern());
        procedure.getEtalonPattern(true).getWavelength().addAll(etalonPatterns().get(1));
        rssSetups.add(rss);

        // All-Stokes mode, 3 etalon wavelengths and 6 cycles, 8 exposures of 67.3 seconds each
        rss = XmlElement.newInstance(Rss.class);
        detector = rss.getRssDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinRows(9L);
        detector.setPreBinCols(1L);
        detector.getRssDetectorWindow(true).getHeight(true).setValue(30L);
        detector.setIterations(8L);
        // The only exposure time set in any setup; this setup is the one used by testOverheadTime.
        detector.getExposureTime(true).setValue(67.3);
        rss.setCycles(6L);
        rss.getRssConfig(true).getPolarimetry(true).setBeamsplitterOrientation(BeamsplitterOrientation.NORMAL);
        procedure = rss.getRssProcedure(true);
        procedure.getWaveplatePattern(true).getPatternStep().addAll(allStokesPolarimetryPattern());
        procedure.getEtalonPattern(true).getWavelength().addAll(etalonPatterns().get(2));
        rssSetups.add(rss);

        // The returned array keeps insertion order, which the indices in the tests rely on.
        return rssSetups.toArray(new Rss[rssSetups.size()]);
    }

    /*
     * Return the pattern of half wave plate stations for the linear polarimetry mode.
     *
     * @return  half wave plate pattern
     */
    private static List<WaveplatePattern.PatternStep> linearPolarimetryPattern() {
        // Each half-wave station in the list from PolarimetryPatterns is wrapped in a new
        // PatternStep, keeping the list's order.
        List<RssWaveStation> hwPattern = PolarimetryPatterns.LINEAR_HWAVE_PATTERN;
        List<WaveplatePattern.PatternStep> pattern = new ArrayList<WaveplatePattern.PatternStep>();
        for (RssWaveStation station : hwPattern) {
            WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            step.setHWStation(station);
            pattern.add(step);
        }
        return pattern;
    }

    /*
     * Return the pattern of half wave plate stations for the linear high-precision polarimetry mode.
     *
     * @return  half wave plate pattern
     */
    private static List<WaveplatePattern.PatternStep> linearHiPolarimetryPattern() {
        // Same wrapping as linearPolarimetryPattern, applied to the high-precision list.
        List<RssWaveStation> hwPattern = PolarimetryPatterns.LINEAR_HI_HWAVE_PATTERN;
        List<WaveplatePattern.PatternStep> pattern = new ArrayList<WaveplatePattern.PatternStep>();
        for (RssWaveStation station : hwPattern) {
            WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            step.setHWStation(station);
            pattern.add(step);
        }
        return pattern;
    }

    /*
     * Return the pattern of half- and quarter-wave plate stations for the all-Stokes polarimetry mode.
     *
     * @return  half- and quarter-wave plate pattern
     */
    private static List<WaveplatePattern.PatternStep> allStokesPolarimetryPattern() {
        List<RssWaveStation> hwPattern = PolarimetryPatterns.ALL_STOKES_HWAVE_PATTERN;
        List<RssWaveStation> qwPattern = PolarimetryPatterns.ALL_STOKES_HWAVE_PATTERN;
        List<WaveplatePattern.PatternStep> pattern = new ArrayList<WaveplatePattern.PatternStep>();
        // The ith entries of hwPattern and qwPattern form one step, so the step count follows
        // hwPattern's size and qwPattern is read at the same indices.
        for (int i = 0; i < hwPattern.size(); ++i) {
            WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            step.setHWStation(hwPattern.get(i));
            step.setQWStation(qwPattern.get(i));
            pattern.add(step);
        }
        return pattern;
    }

    /**
     * Return the etalon patterns used in the tests.
     *
     * @return the etalon pattern
     */
    private static List<List<EtalonWavelength>> etalonPatterns() {
        // The list index is what rssSetups uses: 0 for setup 5, 1 for setup 6 and 2 for setup 7.
        return Arrays.asList(
                etalonPattern(5300.0, 5301.0, 5302.0, 5303.0, 5304.0),
                etalonPattern(6000.0),
                etalonPattern(7890.0, 7892.0, 7894.0));
    }

    /**
     * Return an etalon pattern with given wavelengths.
     *
     * @param wavelengths  the etalon wavelengths
     * @return the etalon pattern
     */
    private static List<EtalonWavelength> etalonPattern(Double ... wavelengths) {
        ArrayList<EtalonWavelength> pattern = new ArrayList<EtalonWavelength>();
        // Each boxed Double is unboxed by the loop, so a null argument would throw
        // NullPointerException; with no arguments the result is an empty list.
        for (double wavelength : wavelengths) {
            EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
            etalonWavelength.setValue(wavelength);
            pattern.add(etalonWavelength);
        }
        return pattern;
    }

}
