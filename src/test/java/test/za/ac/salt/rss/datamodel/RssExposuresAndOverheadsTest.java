/*
 * JUnit tests that pin down how RssExposuresAndOverheads accounts for time on RSS setups. They
 * cover exposure counts and times, dithering moves, arc and flat calibration overheads, overheads
 * for moving from one setup to another, detector readout times, and the ordered list of proposal
 * components with their exposure and overhead times. Each test builds Rss element trees with
 * XmlElement.newInstance and with getters called with true, often starting from a numbered setup
 * from rssSetup or proposalComponentRssSetups. It then compares the static results with fixed
 * expected values. Tests share no state, though some change one setup in place between calls to
 * compare the results before and after.
 */
package test.za.ac.salt.rss.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.RssExposuresAndOverheads;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * Test class with no fields; every test and helper builds its own Rss trees, so the tests can run
 * in any order.
 */
public class RssExposuresAndOverheadsTest {
    /**
     * Checks exposureTime against three setups: no per-exposure time gives zero, and a set time is
     * multiplied by the number of exposures.
     */
    @org.junit.Test
    public void testExposureTime() {
        // Setup 0 sets no detector exposure time, so the expected total is zero even though one
        // exposure is counted.
        testExposureTime(rssSetup(0), 0.0);
        // Setup 11 has 2205 exposures but no exposure time value, so the product is still expected
        // to be zero.
        testExposureTime(rssSetup(11), 0.0);
        // Setup 12 equals setup 11 plus a 10 second exposure time, so the expected total is 2205
        // exposures × 10 s = 22050 s.
        testExposureTime(rssSetup(12), 2205 * 10);
    }

    /**
     * Shared assertion with a tolerance of 1e-5 seconds, tight enough that any extra or missing
     * exposure would fail.
     */
    private void testExposureTime(Rss rss, double expected) {
        double actual = RssExposuresAndOverheads.exposureTime(rss);
        assertEquals(expected, actual, 0.00001);
    }

    /**
     * Checks exposureCount on the plain spectroscopy setup and on the Fabry-Perot setup with
     * repeats.
     */
    @org.junit.Test
    public void testExposureCount() {
        // Setup 0 sets no iterations, cycles or patterns, and the test expects one exposure in
        // that case.
        testExposureCount(rssSetup(0), 1L);
        // 2205 equals 21 detector iterations × 7 cycles × 3 half-wave pattern steps × 5 etalon
        // wavelengths, all of which rssSetup(11) sets.
        testExposureCount(rssSetup(11), 2205L);
    }

    /**
     * Compares long values exactly, with no tolerance.
     */
    private void testExposureCount(Rss rss, long expected) {
        assertEquals(expected, RssExposuresAndOverheads.exposureCount(rss));
    }

    /**
     * Checks that the dithering move overhead grows with the step count, one move fewer than the
     * number of steps, and is zero for no dithering or for a single step.
     */
    @org.junit.Test
    public void testDitheringMovesOverhead() {
        // Setup 12 has no Dithering element at first, so the overhead with no dithering must be
        // zero.
        Rss rss = rssSetup(12);
        assertEquals(0.0d, RssExposuresAndOverheads.ditheringMovesOverhead(rss), 0.0001d);

        // getDithering(true) returns a Dithering element that the test then changes in place, so
        // later calls on the same rss see the new step counts.
        Dithering dithering = rss.getDithering(true);
        // A single step needs no move, so the overhead is still expected to be zero.
        dithering.setStepCount(1L);
        assertEquals(0.0d, RssExposuresAndOverheads.ditheringMovesOverhead(rss), 0.0001d);

        // Two steps need one move, so the total must equal one imagingDitheringMoveOverhead for
        // this setup.
        dithering.setStepCount(2L);
        assertEquals(RssExposuresAndOverheads.imagingDitheringMoveOverhead(rss), RssExposuresAndOverheads.ditheringMovesOverhead(rss), 0.0001d);

        // Nine steps need eight moves: 8 × the single-move overhead.
        dithering.setStepCount(9L);
        assertEquals(8.0d * RssExposuresAndOverheads.imagingDitheringMoveOverhead(rss), RssExposuresAndOverheads.ditheringMovesOverhead(rss), 0.0001d);
    }

    /**
     * Checks that dithering multiplies exposure time by the step count, and that an arc marked as
     * done between dithering steps is repeated once for each step.
     */
    @org.junit.Test
    public void testDithering() {
        // Setup 12 gives a nonzero exposure time (22050 s), so the ratio check that follows means
        // something.
        Rss rss = rssSetup(12);

        double et1 = RssExposuresAndOverheads.exposureTime(rss);
        Dithering dithering = rss.getDithering(true);
        // With 4 steps the expected exposure time becomes 4 × 22050 = 88200 s.
        dithering.setStepCount(4L);

        double et2 = RssExposuresAndOverheads.exposureTime(rss);
        assertEquals(4.0 * et1, et2, 0.0001);

        // Baseline overhead with dithering but before any calibration is added, so later
        // differences isolate the arc's cost.
        double o1 = RssExposuresAndOverheads.overhead(rss);

        // The arc is given only a requirement, with no lamp or exposure time, so its extra cost
        // comes from the overhead computation alone.
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.AFTER_SCIENCE);
        // Adding the calibration to the live list changes rss, so the next overhead call includes
        // the arc.
        rss.getRssCalibration().add(calibration);

        double o2 = RssExposuresAndOverheads.overhead(rss);
        // a1 is the overhead of one arc taken after science, with no repeats for dithering.
        double a1 = o2 - o1;

        // Computing the overhead a second time must give the same extra, showing that overhead()
        // can be called repeatedly without adding anything to rss.
        double a2 = RssExposuresAndOverheads.overhead(rss) - o1;
        assertEquals(a2, a1, 0.001);

        // one arc per dither step
        calibration.getRssArc().setDoneBetweenDitheringSteps(true);

        // With the flag set, the arc is expected once for each of the 4 dither steps. The bounds
        // 3.9 and 4.1 allow the per-step cost to differ slightly from a1 instead of requiring
        // exactly 4 × a1.
        a2 = RssExposuresAndOverheads.overhead(rss) - o1;
        assertTrue(a2 > 3.9 * a1);
        assertTrue(a2 < 4.1 * a1);
    }

    /**
     * Builds a spectroscopy-free base setup with 5 cycles and a normal, bright, fast detector;
     * useMode then adds the mode and mask.
     */
    private Rss createRss() {
        Rss rss = XmlElement.newInstance(Rss.class);
        // Cycles are set so that calibrationOverhead works on a setup with more than one cycle.
        rss.setCycles(5L);

        // getRssDetector(true) supplies the detector element; the two calls after it use the plain
        // getter, which relies on this line having created it.
        rss.getRssDetector(true).setDetMode(DetMode.NORMAL);
        rss.getRssDetector().setGain(Gain.BRIGHT);
        rss.getRssDetector().setReadoutSpeed(ReadoutSpeed.FAST);

        return rss;
    }

    /**
     * For longslit, MOS and Fabry-Perot, checks that each extra arc, or each extra arc plus two
     * flats, adds a constant amount to calibrationOverhead. MOS is exempt from the check on the
     * first increment.
     */
    @org.junit.Test
    public void testMultipleArcAndFlatOverheads() {
        // The loop rebuilds all eight setups for each mode, so the results for one mode cannot
        // leak into the next.
        for (LongslitOrMosOrFP mode : new LongslitOrMosOrFP[]{LongslitOrMosOrFP.LONGSLIT, LongslitOrMosOrFP.MOS, LongslitOrMosOrFP.FABRY_PEROT}) {
            // Every arc and flat is required before science, so only the number of calibrations
            // changes between the setups compared.
            ArcRequirement requirement = ArcRequirement.BEFORE_SCIENCE;
            CalibrationFlatRequirement flatRequirement = CalibrationFlatRequirement.BEFORE_SCIENCE;

            // Arc-only series: 1, 2, 3 and 4 neon arcs of 12 s each.
            Rss rss1Arc = createRss();
            useMode(rss1Arc, mode);
            addArc(rss1Arc, ArcLamp.NE, requirement, 12.0);

            Rss rss2Arcs = createRss();
            useMode(rss2Arcs, mode);
            addArc(rss2Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss2Arcs, ArcLamp.NE, requirement, 12.0);

            Rss rss3Arcs = createRss();
            useMode(rss3Arcs, mode);
            addArc(rss3Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss3Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss3Arcs, ArcLamp.NE, requirement, 12.0);

            Rss rss4Arcs = createRss();
            useMode(rss4Arcs, mode);
            addArc(rss4Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss4Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss4Arcs, ArcLamp.NE, requirement, 12.0);
            addArc(rss4Arcs, ArcLamp.NE, requirement, 12.0);

            // Mixed series: each step adds one 17 s arc and two 11 s flats, giving 1+1, 2+3, 3+5
            // and 4+7.
            Rss rss1Arc1Flat = createRss();
            useMode(rss1Arc1Flat, mode);
            addArc(rss1Arc1Flat, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addFlat(rss1Arc1Flat, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);

            Rss rss2Arcs3Flats = createRss();
            useMode(rss2Arcs3Flats, mode);
            addArc(rss2Arcs3Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss2Arcs3Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addFlat(rss2Arcs3Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss2Arcs3Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss2Arcs3Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);

            Rss rss3Arcs5Flats = createRss();
            useMode(rss3Arcs5Flats, mode);
            addArc(rss3Arcs5Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss3Arcs5Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss3Arcs5Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addFlat(rss3Arcs5Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss3Arcs5Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss3Arcs5Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss3Arcs5Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss3Arcs5Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);

            Rss rss4Arcs7Flats = createRss();
            useMode(rss4Arcs7Flats, mode);
            addArc(rss4Arcs7Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss4Arcs7Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss4Arcs7Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addArc(rss4Arcs7Flats, ArcLamp.AR_AND_THAR, requirement, 17.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);
            addFlat(rss4Arcs7Flats, CalibrationFlatLamp.QTH_1, flatRequirement, 11.0);

            // calculate calibration overheads
            double rss1ArcTime = 0.0;
            // Each time starts at zero and is replaced by the branch that matches the current
            // mode.
            double rss2ArcsTime = 0.0;
            double rss3ArcsTime = 0.0;
            double rss4ArcsTime = 0.0;

            double rss1Arc1FlatTime = 0.0;
            double rss2Arcs3FlatsTime = 0.0;
            double rss3Arcs5FlatsTime = 0.0;
            double rss4Arcs7FlatsTime = 0.0;

            // The three branches make the same calibrationOverhead calls; the mode affects the
            // result only through the configuration that useMode set.
            if (mode == LongslitOrMosOrFP.LONGSLIT) {
                rss1ArcTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc);
                rss2ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs);
                rss3ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs);
                rss4ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs);

                rss1Arc1FlatTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc1Flat);
                rss2Arcs3FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs3Flats);
                rss3Arcs5FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs5Flats);
                rss4Arcs7FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs7Flats);
            }

            if (mode == LongslitOrMosOrFP.MOS) {
                rss1ArcTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc);
                rss2ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs);
                rss3ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs);
                rss4ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs);

                rss1Arc1FlatTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc1Flat);
                rss2Arcs3FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs3Flats);
                rss3Arcs5FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs5Flats);
                rss4Arcs7FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs7Flats);
            }

            if (mode == LongslitOrMosOrFP.FABRY_PEROT) {
                rss1ArcTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc);
                rss2ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs);
                rss3ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs);
                rss4ArcsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs);

                rss1Arc1FlatTime = RssExposuresAndOverheads.calibrationOverhead(rss1Arc1Flat);
                rss2Arcs3FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss2Arcs3Flats);
                rss3Arcs5FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss3Arcs5Flats);
                rss4Arcs7FlatsTime = RssExposuresAndOverheads.calibrationOverhead(rss4Arcs7Flats);
            }

            // A second arc must cost more than the first alone.
            assertTrue(rss2ArcsTime > rss1ArcTime);
            // For longslit and Fabry-Perot, going from one arc to two must cost the same as going
            // from two to three. MOS is left out of this check, so its first step may differ.
            if (mode != LongslitOrMosOrFP.MOS) {
                assertEquals(rss3ArcsTime - rss2ArcsTime, rss2ArcsTime - rss1ArcTime, 0.000001);
            }
            // Holds for all three modes: going from three arcs to four costs the same as going
            // from two to three.
            assertEquals(rss4ArcsTime - rss3ArcsTime, rss3ArcsTime - rss2ArcsTime, 0.000001);

            // One arc plus one flat must cost more than one arc alone, although the arc lamp and
            // exposure time also differ (17 s AR_AND_THAR against 12 s NE).
            assertTrue(rss1Arc1FlatTime > rss1ArcTime);
            // Same exemption as for arcs: MOS need not have equal first and second increments in
            // the mixed series.
            if (mode != LongslitOrMosOrFP.MOS) {
                assertEquals(rss3Arcs5FlatsTime - rss2Arcs3FlatsTime, rss2Arcs3FlatsTime - rss1Arc1FlatTime, 0.0000001);
            }
            // The later increment in the mixed series, one arc plus two flats, must be constant
            // for every mode.
            assertEquals(rss4Arcs7FlatsTime - rss3Arcs5FlatsTime, rss3Arcs5FlatsTime - rss2Arcs3FlatsTime, 0.0000001);
        }
    }

    /**
     * Changes rss in place so that exactly one observing mode is set, with the mask that mode
     * uses: a predefined mask for longslit, a MOS element for MOS, and no mask for Fabry-Perot.
     */
    private void useMode(Rss rss, LongslitOrMosOrFP mode) {
        RssConfig rssConfig = rss.getRssConfig(true);

        // Both mask kinds are cleared first, so a mask left from an earlier call cannot combine
        // with the new one.
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setPredefinedMask(null);
        dalneTra.setMOS(null);

        // All three mode children are cleared so that only the one created in the switch stays.
        RssMode rssMode = rssConfig.getMode(true);
        rssMode.setImaging(null);
        rssMode.setSpectroscopy(null);
        rssMode.setFabryPerot(null);

        // No default branch; the enum has just these three values.
        switch (mode) {
            case LONGSLIT:
                // Calling getSpectroscopy(true) only to create the child is enough to mark the
                // mode as spectroscopy.
                rssMode.getSpectroscopy(true);
                dalneTra.getPredefinedMask(true).setBarcode("PL0200N001");
                break;
            case MOS:
                rssMode.getSpectroscopy(true);
                // For MOS, only the MOS element is created, with no mask file path.
                dalneTra.getMOS(true);
                break;
            case FABRY_PEROT:
                // Fabry-Perot gets no mask at all, since both mask kinds stay null from above.
                rssMode.getFabryPerot(true);
                break;
        }
    }

    /**
     * Appends a new calibration holding only an arc, with the given lamp, requirement and exposure
     * time. Each call adds a separate entry, so duplicates count as extra arcs.
     */
    private void addArc(Rss rss, ArcLamp lamp, ArcRequirement requirement, double exposureTime) {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        // The calibration is added to the list before it is filled; the same object is then
        // changed, so adding it first is harmless.
        rss.getRssCalibration().add(calibration);

        RssCalibration.RssArc arc = calibration.getRssArc(true);
        arc.setArcLamp(lamp);
        arc.setArcRequirement(requirement);
        // getArcExposureTime(true) supplies the value holder that receives the seconds.
        arc.getArcExposureTime(true).setValue(exposureTime);
    }

    /**
     * Same as addArc but for a flat: one new calibration entry per call, holding only the flat
     * settings.
     */
    private void addFlat(Rss rss, CalibrationFlatLamp lamp, CalibrationFlatRequirement requirement, double exposureTime) {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        rss.getRssCalibration().add(calibration);

        RssCalibration.RssCalibrationFlat flat = calibration.getRssCalibrationFlat(true);
        flat.setCalibrationFlatLamp(lamp);
        flat.setCalibrationFlatRequirement(requirement);
        flat.getCalibrationFlatExposureTime(true).setValue(exposureTime);

    }

    /**
     * Mode selector used only by useMode and the calibration overhead test.
     */
    enum LongslitOrMosOrFP {
        LONGSLIT, MOS, FABRY_PEROT;
    }

    /**
     * Checks that the transition overhead between two setups equals the overhead of the single
     * mechanism that differs between them, and that arcs affect the two directions of
     * transitionTimeTo differently.
     */
    @org.junit.Test
    public void testTransitionOverhead() {
        Rss rss0 = rssSetup(0);
        rssSetup(1);
        Rss rss4 = rssSetup(4);
        Rss rss5 = rssSetup(5);
        Rss rss6 = rssSetup(6);
        Rss rss7 = rssSetup(7);
        rssSetup(8);

        // Setup 4 is built the same way as setup 0, so moving between them is expected to cost
        // nothing.
        testTransitionOverhead(rss4, rss0, 0.0d);
        // Setup 5 differs from setup 0 only by its filter, so the whole transition must equal the
        // filter change overhead.
        testTransitionOverhead(rss0, rss5, RssExposuresAndOverheads.filterChangeOverhead(rss0, rss5));
        // Setup 6 swaps the predefined mask for a MOS file and changes nothing else, so only the
        // DalneTra change overhead applies.
        testTransitionOverhead(rss0, rss6, RssExposuresAndOverheads.dalneTraChangeOverhead(rss0, rss6));
        // Setup 7 changes the grating and the articulation station but keeps the mask, so only the
        // grating and camera change overhead applies.
        testTransitionOverhead(rss0, rss7, RssExposuresAndOverheads.gratingAndCameraChangeOverhead(rss0, rss7));

        // rss0 gets a 30 s argon arc after science and rss4 a 45 s xenon arc before science.
        addArc(rss0, ArcLamp.AR, ArcRequirement.AFTER_SCIENCE, 30.0);
        addArc(rss4, ArcLamp.XE, ArcRequirement.BEFORE_SCIENCE, 45.0);

        // The test expects rss4.transitionTimeTo(rss0) to exceed rss0.transitionTimeTo(rss4) by
        // exactly 60 s (30 + 30). The two directions are not symmetric once arcs are attached.
        assertEquals(rss4.transitionTimeTo(rss0) - 30.0d - 30.0d, rss0.transitionTimeTo(rss4), 0.0001d);
    }

    /**
     * Tolerance of 1e-6 s, so the transition must match the single-mechanism overhead almost
     * exactly.
     */
    private void testTransitionOverhead(Rss rss1, Rss rss2, double expected) {
        assertEquals(expected, RssExposuresAndOverheads.transitionOverhead(rss1, rss2), 0.000001);
    }

    /**
     * Checks readoutTime against a fixed table of expected seconds for each readout speed and
     * binning in normal mode, plus the no-readout speed and the detector modes expected to give
     * zero.
     */
    @org.junit.Test
    public void testReadoutTime() {
        // The arguments are binned rows, then binned columns, then the expected readout time in
        // seconds.
        testNormalReadoutTime(ReadoutSpeed.FAST, 1, 1, 24.467);
        testNormalReadoutTime(ReadoutSpeed.FAST, 2, 2, 11.180);
        testNormalReadoutTime(ReadoutSpeed.FAST, 3, 3, 7.608);
        testNormalReadoutTime(ReadoutSpeed.FAST, 4, 4, 5.981);
        testNormalReadoutTime(ReadoutSpeed.FAST, 5, 5, 4.944);
        testNormalReadoutTime(ReadoutSpeed.FAST, 6, 6, 4.714);
        testNormalReadoutTime(ReadoutSpeed.FAST, 7, 7, 4.415);
        testNormalReadoutTime(ReadoutSpeed.FAST, 8, 8, 3.961);
        testNormalReadoutTime(ReadoutSpeed.FAST, 9, 9, 3.917);
        // 1×6 and 6×1 have the same expected time, so swapping rows and columns must not change
        // the result for these pairs.
        testNormalReadoutTime(ReadoutSpeed.FAST, 1, 6, 6.789);
        testNormalReadoutTime(ReadoutSpeed.FAST, 6, 1, 6.789);
        testNormalReadoutTime(ReadoutSpeed.FAST, 2, 4, 7.202);
        testNormalReadoutTime(ReadoutSpeed.FAST, 2, 8, 5.204);
        // The table gives 4×8 the same value as 4×4 (5.981), so this pair has to come out equal
        // too.
        testNormalReadoutTime(ReadoutSpeed.FAST, 4, 8, 5.981);

        // Slow readout has its own table; 1×4/4×1 and 4×8/8×4 are again expected to give equal
        // times.
        testNormalReadoutTime(ReadoutSpeed.SLOW, 1, 1, 51.142);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 2, 2, 17.748);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 3, 3, 11.000);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 4, 4, 7.378);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 5, 5, 5.700);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 6, 6, 5.341);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 7, 7, 5.300);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 8, 8, 4.528);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 9, 9, 4.528);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 1, 4, 15.621);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 4, 1, 15.621);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 2, 6, 7.792);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 4, 8, 7.378);
        testNormalReadoutTime(ReadoutSpeed.SLOW, 8, 4, 7.378);

        // ReadoutSpeed.NONE is expected to give zero readout time even at 9×9 binning.
        testNormalReadoutTime(ReadoutSpeed.NONE, 9, 9, 0.0d);

        // Detector with no readout speed or binning, used to test det modes on their own.
        RssDetector detector = XmlElement.newInstance(RssDetector.class);
        detector.setDetMode(null);
        // An unset det mode is expected to give a positive readout time.
        assertTrue(RssExposuresAndOverheads.readoutTime(detector) > 0.0d);
        // Each of these four modes is expected to give zero readout time. The same detector object
        // is reused, with only its mode changed each time.
        List<DetMode> detModes = Arrays.asList(DetMode.DRIFT_SCAN, DetMode.FRAME_TRANSFER, DetMode.SHUFFLE, DetMode.SLOT_MODE);
        for (DetMode detMode : detModes) {
            detector.setDetMode(detMode);
            assertEquals(0.0d, RssExposuresAndOverheads.readoutTime(detector), 0.00001d);
        }
    }

    /**
     * Builds a normal-mode detector with the given speed and binning, then compares with a
     * tolerance of 1e-7, so the expected values must match to the digits shown.
     */
    private void testNormalReadoutTime(ReadoutSpeed readoutSpeed, int binnedRows, int binnedColumns, double expected) {
        RssDetector detector = XmlElement.newInstance(RssDetector.class);
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(readoutSpeed);
        // Binning is passed as int and widened to long for the setters.
        detector.setPreBinRows((long) binnedRows);
        detector.setPreBinCols((long) binnedColumns);

        assertEquals(expected, RssExposuresAndOverheads.readoutTime(detector), 0.0000001);
    }

    /**
     * Checks the ratio of windowed to unwindowed readout time: a window height of about the full
     * height, or no height, gives a ratio of 1, and a shorter window lowers it by the same
     * fraction.
     */
    @org.junit.Test
    public void testWindowing() {
        // Height against which the third case scales its window.
        double rssHeight = 520.6559044108301;

        // A window of about the full height at fast 2×2 readout is expected to leave the readout
        // time unchanged.
        testWindowing(ReadoutSpeed.FAST, 2, 2, rssHeight, 1.0);
        // A null height puts in a window element with no value, which is expected to leave the
        // readout time unchanged.
        testWindowing(ReadoutSpeed.SLOW, 8, 8, null, 1.0);
        // Scaling the height by 0.78345224 is expected to scale the readout time by the same
        // factor, within the accuracy in the helper.
        testWindowing(ReadoutSpeed.FAST, 1, 1, rssHeight * 0.78345224, 0.78345224);
    }

    /**
     * Times readout before and after adding a window height to the same detector, then compares
     * their ratio with the expected value.
     */
    private void testWindowing(ReadoutSpeed readoutSpeed, int binnedRows, int binnedColumns, Double height, double expected) {
        RssDetector detector = XmlElement.newInstance(RssDetector.class);
        detector.setReadoutSpeed(readoutSpeed);
        detector.setPreBinRows((long) binnedRows);
        detector.setPreBinCols((long) binnedColumns);

        // This run has no window; the ratio below needs it to be nonzero. The det mode is left
        // unset, a case testReadoutTime expects to give a positive time.
        double readoutNoWindowing = RssExposuresAndOverheads.readoutTime(detector);

        // Math.round turns the height into a whole number of rows (520.6559… becomes 521); a null
        // height stays null.
        Long heightAsLong = height != null ? Math.round(height) : null;
        // The window and height elements are created on the detector already timed, so the second
        // readoutTime call sees the window.
        detector.getRssDetectorWindow(true).getHeight(true).setValue(heightAsLong);

        double readoutWindowing = RssExposuresAndOverheads.readoutTime(detector);
        double accuracy = 0.001920654296875;
        // Both the ratio and its tolerance come from the detector's own times, so the check does
        // not depend on absolute seconds.
        assertEquals(expected, readoutWindowing / readoutNoWindowing, accuracy);
    }

    /**
     * Filter changes: the same filter costs nothing, and any difference, including setting or
     * removing a filter, costs 45 s.
     */
    @org.junit.Test
    public void testFilterChangeOverhead() {
        testFilterChangeOverhead(RssFilterId.PC_03400, RssFilterId.PC_03400, 0.0d);
        testFilterChangeOverhead(RssFilterId.PC_03850, RssFilterId.PI_04465, 45.0d);
        // Going from a filter to no filter is expected to cost the full 45 s, as is the reverse
        // below.
        testFilterChangeOverhead(RssFilterId.PC_03850, null, 45.0d);
        testFilterChangeOverhead(null, RssFilterId.PI_04465, 45.0d);
        // No filter on either side is treated as no change.
        testFilterChangeOverhead(null, null, 0.0d);
    }

    /**
     * Builds two bare setups that differ at most by filter id; a null id is stored as null.
     */
    private static void testFilterChangeOverhead(RssFilterId filter1, RssFilterId filter2, double expected) {
        Rss rss1 = XmlElement.newInstance(Rss.class);
        Rss rss2 = XmlElement.newInstance(Rss.class);

        rss1.getRssConfig(true).setFilterId(filter1);
        rss2.getRssConfig(true).setFilterId(filter2);

        assertEquals(expected, RssExposuresAndOverheads.filterChangeOverhead(rss1, rss2), 0.000001);
    }

    /**
     * Mask changes: the same mask costs nothing; switching between predefined masks costs 40 s,
     * and any change involving a MOS mask costs 60 s.
     */
    @org.junit.Test
    public void testDalneTraChangeOverhead() {
        testDalneTraChangeOverhead("PL0125N001", "PL0125N001", 0.0d);
        testDalneTraChangeOverhead("PL0125N001", "PL0150N001", 40.0d);
        // Adding or removing a predefined mask costs the same 40 s as switching between two of
        // them.
        testDalneTraChangeOverhead(null, "PL0150N001", 40.0d);
        testDalneTraChangeOverhead("PL0200N001", null, 40.0d);
        testDalneTraChangeOverhead(null, null, 0.0d);

        // These strings start with "MOS", so the helper stores them as MOS file paths rather than
        // barcodes.
        testDalneTraChangeOverhead("MOS::File1", "MOS::File1", 0.0d);
        testDalneTraChangeOverhead("MOS::File1", "MOS::File2", 60.0d);
        testDalneTraChangeOverhead(null, "MOS::File2", 60.0d);
        testDalneTraChangeOverhead("MOS::File1", null, 60.0d);

        // A change between a predefined mask and a MOS mask, in either direction, is expected to
        // cost the MOS amount of 60 s.
        testDalneTraChangeOverhead("PL0125N001", "MOS::File2", 60.0d);
        testDalneTraChangeOverhead("MOS::File1", "PL0125N001", 60.0d);
    }

    /**
     * Turns each label into a mask on its own setup; null leaves that setup with no DalneTra
     * element at all.
     */
    private void testDalneTraChangeOverhead(String barcode1, String barcode2, double expected) {
        Rss rss1 = XmlElement.newInstance(Rss.class);
        Rss rss2 = XmlElement.newInstance(Rss.class);

        if (barcode1 != null) {
            // The helper chooses the mask kind from the "MOS" prefix of the label: a prefix gives
            // a MOS file path, no prefix gives a predefined mask barcode.
            if(!barcode1.startsWith("MOS")) {
                rss1.getRssConfig(true).getDalneTra(true).getPredefinedMask(true).setBarcode(barcode1);
            } else {
                rss1.getRssConfig(true).getDalneTra(true).getMOS(true).getDalneTraFile(true).setPath(barcode1);
            }
        }
        if (barcode2 != null) {
            if(!barcode2.startsWith("MOS")) {
                rss2.getRssConfig(true).getDalneTra(true).getPredefinedMask(true).setBarcode(barcode2);
            } else {
                rss2.getRssConfig(true).getDalneTra(true).getMOS(true).getDalneTraFile(true).setPath(barcode2);
            }
        }

        assertEquals(expected, RssExposuresAndOverheads.dalneTraChangeOverhead(rss1, rss2), 0.00001);
    }

    /**
     * Grating rotation is expected to cost 0.3 s per degree of difference between the two angles,
     * whichever way the grating turns.
     */
    @org.junit.Test
    public void testGratingRotationOverhead() {
        testGratingRotationOverhead(45.0d, 45.0d, 0.0d);
        // 0° to 50° and 50° to 0° both give 0.3 × 50 = 15 s.
        testGratingRotationOverhead(0.0d, 50.0d, 0.3d * 50.0d);
        testGratingRotationOverhead(50.0d, 0.0d, 0.3d * 50.0d);
        testGratingRotationOverhead(0.0d, 25.0d, 0.3d * 25.0d);
        testGratingRotationOverhead(32.0d, 42.0d, 0.3d * 10.0d);
        // 72° to 42° is a 30° turn, so 0.3 × 30 = 9 s.
        testGratingRotationOverhead(72.0d, 42.0d, 0.3d * 30.0d);
    }

    /**
     * Takes the two angles directly instead of setups, so only the rotation term is tested.
     */
    private void testGratingRotationOverhead(double gratingAngle1, double gratingAngle2, double expected) {
        assertEquals(expected, RssExposuresAndOverheads.gratingRotationOverhead(gratingAngle1, gratingAngle2), 0.00001);
    }

    /**
     * Articulation stage rotation: equal stations cost nothing, the cost is the same in both
     * directions, and an unset station costs the same as ENUM_0_0 for the pairs checked.
     */
    @org.junit.Test
    public void testArticulationStageRotationOverhead() {
        testArticulationStageRotationOverhead(ArtStation.ENUM_39_30_DOT_25, ArtStation.ENUM_39_30_DOT_25, 0.0d);
        // The 71 s cost is expected in both directions between these two stations.
        testArticulationStageRotationOverhead(ArtStation.ENUM_0_0, ArtStation.ENUM_132_100_DOT_00, 71.0d);
        testArticulationStageRotationOverhead(ArtStation.ENUM_132_100_DOT_00, ArtStation.ENUM_0_0, 71.0d);
        testArticulationStageRotationOverhead(ArtStation.ENUM_0_0, ArtStation.ENUM_66_50_DOT_50, 42.0d);
        // A null station going to ENUM_66_50_DOT_50 costs 42 s, the same as from ENUM_0_0 two
        // lines above.
        testArticulationStageRotationOverhead(null, ArtStation.ENUM_66_50_DOT_50, 42.0d);
        testArticulationStageRotationOverhead(ArtStation.ENUM_66_50_DOT_50, null, 42.0d);
        // Two unset stations are treated as no change.
        testArticulationStageRotationOverhead(null, null, 0.0d);
    }

    private void testArticulationStageRotationOverhead(ArtStation artStation1, ArtStation artStation2, double expected) {
        assertEquals(expected, RssExposuresAndOverheads.articulationStageRotationOverhead(artStation1, artStation2), 0.00001);
    }

    /**
     * Any grating change, including to or from no grating, is expected to cost 60 × 0.975 = 58.5
     * s; the same grating or none on both sides costs nothing.
     */
    @org.junit.Test
    public void testGratingChange() {
        testGratingChange(Grating.PG_0900, Grating.PG_0900, 0.0d);
        // The expected cost does not depend on which two gratings are swapped.
        testGratingChange(Grating.PG_2300, Grating.PG_1800, 60.0d * 0.975d);
        testGratingChange(null, Grating.PG_1800, 60.0 * 0.975d);
        testGratingChange(Grating.PG_3000, null, 60.0 * 0.975d);
        testGratingChange(null, null, 0.0d);
    }

    private void testGratingChange(Grating grating1, Grating grating2, double expected) {
        assertEquals(expected, RssExposuresAndOverheads.gratingChangeOverhead(grating1, grating2), 0.000001);
    }


    /**
     * Combined grating and camera change for whole setups: the expected totals are fixed values,
     * and the switch between spectroscopy and imaging or Fabry-Perot is checked in both
     * directions.
     */
    @org.junit.Test
    public void testGratingAndCameraChangeOverhead() {
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(0), 0.0d);
        // Setups 0 and 1 differ only by the mask, which this overhead ignores, so zero is
        // expected.
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(1), 0.0d);
        // Setup 2 changes the grating, the angle (50° to 20°) and the articulation station; setup
        // 1 is expected to give the same 171.5 s as setup 0.
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(2), 171.5d);
        testGratingAndCameraChangeOverhead(rssSetup(1), rssSetup(2), 171.5d);
        // Setup 3 keeps the grating but changes the angle to 25.25° and the articulation station,
        // with a non-round expected total.
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(3), 41.41414141414141d);
        // Setup 9 is imaging with no spectroscopy element; leaving or returning to it is expected
        // to cost 129.5 s.
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(9), 129.5d);
        testGratingAndCameraChangeOverhead(rssSetup(9), rssSetup(0), 129.5d);
        // Setup 10 is Fabry-Perot, expected to cost the same 129.5 s as imaging in both
        // directions.
        testGratingAndCameraChangeOverhead(rssSetup(0), rssSetup(10), 129.5d);
        testGratingAndCameraChangeOverhead(rssSetup(10), rssSetup(0), 129.5d);
    }

    /**
     * Setup pairs are passed in the order given, so the calls above test symmetry by swapping the
     * arguments.
     */
    private void testGratingAndCameraChangeOverhead(Rss rss1, Rss rss2, double expected) {
        assertEquals(expected, RssExposuresAndOverheads.gratingAndCameraChangeOverhead(rss1, rss2), 0.00001);
    }

    /**
     * Appends one half-wave plate pattern step for each station given, in order. An empty argument
     * list adds nothing but still creates the procedure and pattern elements.
     */
    private static void addHWPattern(Rss rss, RssWaveStation ... stations) {
        // The list is changed in place, so the new steps become part of rss.
        List<WaveplatePattern.PatternStep> steps = rss.getRssProcedure(true).getWaveplatePattern(true).getPatternStep();
        for(RssWaveStation station : stations) {
            WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            step.setHWStation(station);
            steps.add(step);
        }
    }

    /**
     * Appends one etalon wavelength step for each value given, in order, in the same way as
     * addHWPattern.
     */
    private static void addWavelength(Rss rss, double ... wavelengths) {
        List<EtalonWavelength> steps = rss.getRssProcedure(true).getEtalonPattern(true).getWavelength();
        for(double wavelength : wavelengths) {
            EtalonWavelength step = XmlElement.newInstance(EtalonWavelength.class);
            step.setValue(wavelength);
            steps.add(step);
        }
    }

    /**
     * Returns a new setup for each id from 0 to 12, so changes made by one test never reach
     * another. Any other id throws IllegalArgumentException.
     */
    private static Rss rssSetup(int id) {
        // Setup 0 is the base: normal detector, a predefined mask, grating PG_0900 at 50° and
        // articulation station ENUM_132_100_DOT_00.
        if (id == 0) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 1) {
            Rss rss = XmlElement.newInstance(Rss.class);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getMOS(true).getDalneTraFile(true).setPath("Included/File1");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 2) {
            Rss rss = XmlElement.newInstance(Rss.class);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_3000);
            spectroscopy.getGratingAngle(true).setValue(20.0);
            spectroscopy.setArtStation(ArtStation.ENUM_66_50_DOT_50);

            return rss;
        } else if (id == 3) {
            Rss rss = XmlElement.newInstance(Rss.class);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(25.25);
            spectroscopy.setArtStation(ArtStation.ENUM_66_50_DOT_50);

            return rss;
        } else if (id == 4) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 5) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.setFilterId(RssFilterId.PC_03850);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 6) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getMOS(true).getDalneTraFile(true).setPath("Included/File1");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 7) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_3000);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_129_97_DOT_75);

            return rss;
        } else if (id == 8) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getMOS(true).getDalneTraFile(true).setPath("Included/File1");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0300);
            spectroscopy.getGratingAngle(true).setValue(0.0);
            spectroscopy.setArtStation(ArtStation.ENUM_0_0);

            return rss;
        } else if (id == 9) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getMode(true).getImaging(true);

            return rss;
        } else if (id == 10) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getMode(true).getFabryPerot(true);

            return rss;
        } else if (id == 11) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);
            // 21 iterations and 7 cycles give 147 of the 2205 repeats; the patterns below add the
            // factors 3 and 5.
            rss.getRssDetector(true).setIterations(21L);
            rss.setCycles(7L);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getMode(true).getFabryPerot(true);

            // Three half-wave stations and five etalon wavelengths: 147 × 3 × 5 = 2205.
            addHWPattern(rss, RssWaveStation.ENUM_0_0, RssWaveStation.ENUM_13_146_DOT_25, RssWaveStation.ENUM_19_213_DOT_75);
            addWavelength(rss, 6667.5, 6668.0, 6668.6, 6669.0, 6669.5);

            return rss;
        } else if (id == 12) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);
            rss.getRssDetector(true).setIterations(21L);
            rss.getRssDetector(true).getExposureTime(true).setValue(10.0);
            rss.setCycles(7L);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getMode(true).getFabryPerot(true);

            addHWPattern(rss, RssWaveStation.ENUM_0_0, RssWaveStation.ENUM_13_146_DOT_25, RssWaveStation.ENUM_19_213_DOT_75);
            addWavelength(rss, 6667.5, 6668.0, 6668.6, 6669.0, 6669.5);

            return rss;
        } else {
            // Ids outside 0–12 are rejected and not given a default setup.
            throw new IllegalArgumentException("Unknown id value: " + id);
        }
    }

    /**
     * Checks the ordered list of proposal components: their types, total times (exposure plus
     * overhead) and overhead times for six setups with increasing numbers of calibrations, cycles
     * and dither steps.
     */
    @org.junit.Test
    public void testProposalComponents() {
        // Expected overhead amounts in seconds, combined below to give each component's overhead.
        double arcOverhead = 60.0;
        double flatOverhead = 120.0;
        double calScreenIn = 30.0;
        double calScreenOut = 30.0;
        double lampChange = 30.0;
        double ditheringMove = 60.0;

        // One exposure in slot mode: a 300 s science component and a readout component with zero
        // time, since slot mode is expected to give zero readout.
        Rss rss = proposalComponentRssSetups(0);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS),
                Arrays.asList(300.0, 0.0),
                Arrays.asList(0.0, 0.0));

        // Three cycles repeat the science and readout pair three times with no overheads.
        rss = proposalComponentRssSetups(1);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS),
                Arrays.asList(300.0, 0.0,
                        300.0, 0.0,
                        300.0, 0.0),
                Arrays.asList(0.0, 0.0,
                        0.0, 0.0,
                        0.0, 0.0));

        // An arc before and after science puts one ARC first and one last, each costing screen in
        // + arc + screen out = 30 + 60 + 30 = 120 s. The arcs have no exposure time, so their
        // exposure part is zero.
        rss = proposalComponentRssSetups(2);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC),
                Arrays.asList(0.0, 300.0, 0.0,
                        300.0, 0.0,
                        300.0, 0.0, 0.0),
                Arrays.asList(calScreenIn + arcOverhead + calScreenOut, 0.0, 0.0,
                        0.0, 0.0,
                        0.0, 0.0, calScreenIn + arcOverhead + calScreenOut));

        // An arc every 2 cycles plus a flat before science. The first arc costs 30 + 60 = 90 s and
        // the flat after it 30 + 120 + 30 = 180 s, so the screen is counted in once and out once
        // for the pair. Later arcs cost the full 120 s each.
        rss = proposalComponentRssSetups(3);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC),
                Arrays.asList(0.0, 0.0, 300.0, 0.0,
                        300.0, 0.0, 0.0,
                        300.0, 0.0, 0.0),
                Arrays.asList(calScreenIn + arcOverhead, lampChange + flatOverhead + calScreenOut, 0.0, 0.0,
                        0.0, 0.0, calScreenIn + arcOverhead + calScreenOut,
                        0.0, 0.0, calScreenIn + arcOverhead + calScreenOut));

        // Normal detector with 2×2 fast readout, an arc every 2 cycles and 3 dither steps. The arc
        // pattern repeats inside each step, and a 60 s DITHERING_MOVE separates the steps.
        rss = proposalComponentRssSetups(4);
        // rt is taken from readoutTime(rss) rather than hard-coded, so the readout entries follow
        // whatever value this detector gives.
        double rt = RssExposuresAndOverheads.readoutTime(rss);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.DITHERING_MOVE,
                        ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS, ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.DITHERING_MOVE,
                        ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS, ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC),
                Arrays.asList(0.0, 300.0, 0.0,
                        300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 0.0,
                        300.0, 0.0,
                        300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 0.0,
                        300.0, 0.0,
                        300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0),
                Arrays.asList(calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        0.0, rt,
                        calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        ditheringMove, calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        0.0, rt,
                        calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        ditheringMove, calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        0.0, rt,
                        calScreenIn + arcOverhead + calScreenOut, 0.0, rt,
                        calScreenIn + arcOverhead + calScreenOut));

        // A flat every cycle and an arc after science that is also done between dithering steps.
        // Each flat costs 180 s. Each arc costs 30 + 60 = 90 s, and the flat after it, placed
        // after the dither move, costs lamp change + flat + screen out = 180 s. The final ARC is
        // followed by a FLAT.
        rss = proposalComponentRssSetups(5);
        testProposalComponents(rss,
                Arrays.asList(ProposalComponent.ProposalComponentType.FLAT, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.FLAT, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.DITHERING_MOVE, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.FLAT, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC,
                        ProposalComponent.ProposalComponentType.DITHERING_MOVE, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.FLAT, ProposalComponent.ProposalComponentType.SCIENCE,
                        ProposalComponent.ProposalComponentType.READOUTS, ProposalComponent.ProposalComponentType.FLAT,
                        ProposalComponent.ProposalComponentType.SCIENCE, ProposalComponent.ProposalComponentType.READOUTS,
                        ProposalComponent.ProposalComponentType.ARC, ProposalComponent.ProposalComponentType.FLAT),
                Arrays.asList(0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 300.0, 0.0,
                        0.0, 0.0),
                Arrays.asList(calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + arcOverhead, ditheringMove, lampChange + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + arcOverhead, ditheringMove, lampChange + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + flatOverhead + calScreenOut, 0.0, 0.0,
                        calScreenIn + arcOverhead, lampChange + flatOverhead + calScreenOut));

    }

    /**
     * Compares the components from proposalComponents(rss) with three lists matched by index:
     * types, exposure times and overhead times.
     */
    private void testProposalComponents(Rss rss, List<ProposalComponent.ProposalComponentType> componentTypes, List<Double> exposureTimes, List<Double> overheadTimes) {
        List<ProposalComponent> proposalComponents = RssExposuresAndOverheads.proposalComponents(rss);
        // Prints each component type and total time to standard output; none of the assertions
        // depend on this output.
        for(ProposalComponent pc : proposalComponents) {
            System.out.println("[" + pc.getComponentType() + " " + pc.getObservingTime().getTotalTime().getValue() + "]");
        }
        System.out.println("----------------------------------");

        // The three expected lists must be the same length as each other and as the result before
        // the index-by-index checks, so a missing or extra component fails here rather than with
        // an index error.
        assertEquals(componentTypes.size(), exposureTimes.size());
        assertEquals(componentTypes.size(), overheadTimes.size());
        assertEquals(componentTypes.size(), proposalComponents.size());

        // Types are compared in order, so the position of each ARC, FLAT or DITHERING_MOVE
        // matters, not just how many there are.
        for (int i = 0; i < proposalComponents.size(); i++) {
            ProposalComponent.ProposalComponentType expected = componentTypes.get(i);
            ProposalComponent.ProposalComponentType actual = proposalComponents.get(i).getComponentType();
            assertEquals(expected, actual);
        }

        // The total time is checked as expected exposure plus expected overhead, to within 0.1 s.
        for (int i = 0; i < proposalComponents.size(); i++) {
            double expected = exposureTimes.get(i) + overheadTimes.get(i);
            double actual = proposalComponents.get(i).getObservingTime().getTotalTime().getValue();
            assertEquals(expected, actual, 0.1);
        }

        // The overhead is checked separately, so an error that moves time between exposure and
        // overhead still fails.
        for (int i = 0; i < proposalComponents.size(); i++) {
            double expected = overheadTimes.get(i);
            double actual = proposalComponents.get(i).getObservingTime().getOverheadTime().getValue();
            assertEquals(expected, actual, 0.1);
        }
    }

    /**
     * Returns a new proposal-component setup for ids 0 to 5. All share the predefined mask,
     * grating PG_0900 at 50°, station ENUM_132_100_DOT_00 and 300 s exposures, and differ in det
     * mode, cycles, calibrations and dithering. Any other id throws.
     */
    private static Rss proposalComponentRssSetups(int id) {
        if (id == 0) {
            Rss rss = XmlElement.newInstance(Rss.class);
            // Slot mode is used so that readouts cost nothing and the expected times stay in round
            // numbers.
            rss.getRssDetector(true).setDetMode(DetMode.SLOT_MODE);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 1) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.setCycles(3L);
            rss.getRssDetector(true).setDetMode(DetMode.SLOT_MODE);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            return rss;
        } else if (id == 2) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.setCycles(3L);
            rss.getRssDetector(true).setDetMode(DetMode.SLOT_MODE);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            // The arc has only a requirement; with no exposure time set, its component is expected
            // to have zero exposure time.
            RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
            rssCalibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_AND_AFTER_SCIENCE);

            rss.getRssCalibration().add(rssCalibration);

            return rss;
        } else if (id == 3) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.setCycles(3L);
            rss.getRssDetector(true).setDetMode(DetMode.SLOT_MODE);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
            // An arc every 2 cycles over 3 cycles gives arcs before cycles 1 and 3 and one after
            // the last cycle, as the expected list in setup 3 shows.
            rssCalibration.getRssArc(true).setArcRequirement(ArcRequirement.EVERY_N_CYCLES);
            rssCalibration.getRssArc().setArcCycleInterval(2L);

            rss.getRssCalibration().add(rssCalibration);

            RssCalibration rssCalibration2 = XmlElement.newInstance(RssCalibration.class);
            rssCalibration2.getRssCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.BEFORE_SCIENCE);

            rss.getRssCalibration().add(rssCalibration2);

            return rss;
        } else if (id == 4) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.setCycles(3L);
            rss.getRssDetector(true).setDetMode(DetMode.NORMAL);
            rss.getRssDetector().setPreBinCols(2L);
            rss.getRssDetector().setPreBinRows(2L);
            rss.getRssDetector().setGain(Gain.BRIGHT);
            rss.getRssDetector().setReadoutSpeed(ReadoutSpeed.FAST);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
            rssCalibration.getRssArc(true).setArcRequirement(ArcRequirement.EVERY_N_CYCLES);
            rssCalibration.getRssArc().setArcCycleInterval(2L);

            rss.getRssCalibration().add(rssCalibration);

            // Three dither steps give two DITHERING_MOVE components, one between each pair of
            // steps.
            rss.getDithering(true).setStepCount(3L);

            return rss;
        } else if (id == 5) {
            Rss rss = XmlElement.newInstance(Rss.class);
            rss.setCycles(3L);
            rss.getRssDetector(true).setDetMode(DetMode.SLOT_MODE);
            rss.getRssDetector().getExposureTime(true).setValue(300d);

            RssConfig rssConfig = rss.getRssConfig(true);

            rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0150N001");

            RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
            spectroscopy.setGrating(Grating.PG_0900);
            spectroscopy.getGratingAngle(true).setValue(50.0);
            spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);

            RssCalibration rssCalibration = XmlElement.newInstance(RssCalibration.class);
            // An arc after science, also done between dithering steps, gives one ARC after each
            // step's cycles, including the last.
            rssCalibration.getRssArc(true).setArcRequirement(ArcRequirement.AFTER_SCIENCE);
            rssCalibration.getRssArc().setDoneBetweenDitheringSteps(true);

            rss.getRssCalibration().add(rssCalibration);

            RssCalibration rssCalibration2 = XmlElement.newInstance(RssCalibration.class);
            // A flat interval of 1 puts a FLAT before every cycle in every dither step.
            rssCalibration2.getRssCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.EVERY_N_CYCLES);
            rssCalibration2.getRssCalibrationFlat().setCalibrationFlatCycleInterval(1L);

            rss.getRssCalibration().add(rssCalibration2);

            rss.getDithering(true).setStepCount(3L);

            return rss;
        } else {
            // Same rejection of unknown ids as rssSetup.
            throw new IllegalArgumentException("Unknown id value: " + id);
        }
    }
}
