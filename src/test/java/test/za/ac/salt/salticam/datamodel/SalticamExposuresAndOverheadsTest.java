/*
 * Checks the static time calculations of SalticamExposuresAndOverheads (exposure time, total
 * overhead, flat calibration overhead, dithering moves, transitions between setups, filter
 * changes, readout time with binning and windows, and the split into ordered proposal components)
 * against hand-derived expectations. Fixtures come from two factory methods, salticamSetup and
 * proposalComponentSalticamSetups, which build a new Salticam element on every call and fill it
 * through addFilters (filter and exposure pairs) and addFlat (one flat calibration per call).
 * Because each call returns a new object, a test that adds flats or dithering to a setup changes
 * only its own copy. Doubles are compared with small tolerances, and several tests check relations
 * such as equal increments or ratios rather than absolute values.
 */
package test.za.ac.salt.salticam.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType.DITHERING_MOVE;
import static za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType.FILTER_CHANGES;
import static za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType.FLAT;
import static za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType.READOUTS;
import static za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType.SCIENCE;
import static za.ac.jaldelio.datamodel.XmlElement.newInstance;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_1_AND_QTH_2;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp.QTH_2;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.AFTER_SCIENCE;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_SCIENCE;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed.FAST;
import static za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed.SLOW;
import static za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode.NORMAL;
import static za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode.SLOT_MODE;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.COUSINS_I;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.H_MINUS_ALPHA;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.H_MINUS_BETA_NARROW;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_B;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_U;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.JOHNSON_V;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.STROEMGREN_B;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.STROEMGREN_U;
import static za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName.STROEMGREN_Y;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponent.ProposalComponentType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.SalticamExposuresAndOverheads;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * The class keeps no fields, so JUnit's fresh instance per test method plus the new fixture from
 * each factory call keeps the tests independent of run order.
 */
public class SalticamExposuresAndOverheadsTest {

    /**
     * The expectations here follow iterations × cycles × the sum of the filter exposure times of
     * one pass.
     */
    @Test
    public void testExposureTime() {
        // Setup 0 sets no iterations or cycles, and 4 × 16 = 64 is just 10 + 32 + 22, so the
        // expectation treats the unset counts as a single pass.
        testExposureTime(salticamSetup(0), 4.0*16.0);
        // Setup 8 has 17 iterations, 5 cycles and one 10 s filter: 17 × 5 × 10 = 850, written here
        // as 17 × 50.
        testExposureTime(salticamSetup(8), 17.0*50.0);
        // Setup 9 sets counts but adds no filters, so the expected time is zero however large the
        // counts are.
        testExposureTime(salticamSetup(9), 0.0);
        // Setup 10 is 21 iterations × 5 cycles × (10 + 32 + 22) = 6720 s; Johnson U appears twice
        // and both exposures are counted.
        testExposureTime(salticamSetup(10), 21.0*5.0*64.0);
        // 2 iterations × 5 cycles × 64 s = 640.
        testExposureTime(salticamSetup(11), 2.0*5.0*64.0);
    }

    /**
     * Shared assertion with a 1e-6 tolerance, tight enough that any miscount of iterations, cycles
     * or filters fails.
     */
    private void testExposureTime(Salticam salticam, double expected) {
        assertEquals(expected, SalticamExposuresAndOverheads.exposureTime(salticam), 1.0E-6);
    }

    /**
     * Each expected overhead is a readout count times the setup's own readout time plus a fixed
     * filter-change total, so the test does not depend on the readout table values.
     */
    @Test
    public void testOverhead() {
        Salticam salticam0 = salticamSetup(0);
        Salticam salticam5 = salticamSetup(5);
        Salticam salticam6 = salticamSetup(6);
        Salticam salticam7 = salticamSetup(7);
        Salticam salticam8 = salticamSetup(8);
        Salticam salticam9 = salticamSetup(9);


        // Setup 0 takes U, B, V once: three readouts, plus 22 s, which is two filter changes at
        // the 11 s per change that testFilterChangeOverhead expects.
        testOverhead(salticam0, 3.0 * SalticamExposuresAndOverheads.readoutTime(salticam0) + 22);
        // Setup 5 gives 20 iterations × 3 cycles × 3 filters = 180 readouts; 88 s is eight changes
        // of 11 s, two inside each of the three cycles (6) plus V back to U at the two cycle
        // boundaries (2).
        testOverhead(salticam5, 180.0 * SalticamExposuresAndOverheads.readoutTime(salticam5) + 88);
        // Setup 6 uses U, B, U: again 180 readouts, and U→B→U gives two changes per cycle, 3 × 2 ×
        // 11 = 66; the U→U step between cycles adds nothing.
        testOverhead(salticam6, 180.0 * SalticamExposuresAndOverheads.readoutTime(salticam6) + 66);
        // Setup 7 has only Johnson U twice, so 17 × 5 × 2 = 170 readouts and no filter-change
        // time.
        testOverhead(salticam7, 170.0 * SalticamExposuresAndOverheads.readoutTime(salticam7) + 0);
        // Setup 8 has one filter: 17 × 5 × 1 = 85 readouts and no change.
        testOverhead(salticam8, 85.0 * SalticamExposuresAndOverheads.readoutTime(salticam8) + 0);
        // Setup 9 has no filters, so even with 17 iterations and 5 cycles the expected overhead is
        // zero.
        testOverhead(salticam9, 0.0 * SalticamExposuresAndOverheads.readoutTime(salticam9) + 0);
    }

    private void testOverhead(Salticam salticam, double expected) {
        assertEquals(expected, SalticamExposuresAndOverheads.overhead(salticam), 1.0E-6);
    }


    /**
     * Runs every pairing of the four flat requirements with the three lamps (12 cases) on setup 10
     * and checks that adding flats raises the calibration overhead by a constant amount per flat.
     */
    @Test
    public void testCalibrationOverhead() {
        List<CalibrationFlatRequirement> requirements = Arrays.asList(BEFORE_SCIENCE, AFTER_SCIENCE,
                BEFORE_AND_AFTER_SCIENCE, EVERY_N_CYCLES);
        List<CalibrationFlatLamp> lamps = Arrays.asList(QTH_1, QTH_2, QTH_1_AND_QTH_2);

        for (CalibrationFlatRequirement requirement : requirements) {
            for (CalibrationFlatLamp lamp : lamps) {
                final double exposureTime = 10.0;
                // The cycle interval is only meaningful for EVERY_N_CYCLES; for the other
                // requirements null is passed straight through addFlat to
                // setCalibrationFlatCycleInterval.
                Long cyclesBetweenCalibrations = requirement == EVERY_N_CYCLES ? 2L : null;

                // Four separate setups are built because addFlat appends to the setup it is given;
                // sharing one object would stack the flats from earlier cases.
                Salticam salticam0Flats = salticamSetup(10);

                Salticam salticam1Flat = salticamSetup(10);
                addFlat(salticam1Flat, requirement, lamp, exposureTime, cyclesBetweenCalibrations);

                Salticam salticam2Flats = salticamSetup(10);
                addFlat(salticam2Flats, requirement, lamp, exposureTime, cyclesBetweenCalibrations);
                addFlat(salticam2Flats, requirement, lamp, exposureTime, cyclesBetweenCalibrations);

                Salticam salticam3Flats = salticamSetup(10);
                addFlat(salticam3Flats, requirement, lamp, exposureTime, cyclesBetweenCalibrations);
                addFlat(salticam3Flats, requirement, lamp, exposureTime, cyclesBetweenCalibrations);
                addFlat(salticam3Flats, requirement, lamp, exposureTime, cyclesBetweenCalibrations);

                final double calibrationOverhead0Flats = SalticamExposuresAndOverheads.calibrationOverhead(salticam0Flats);
                final double calibrationOverhead1Flat = SalticamExposuresAndOverheads.calibrationOverhead(salticam1Flat);
                final double calibrationOverhead2Flats = SalticamExposuresAndOverheads.calibrationOverhead(salticam2Flats);
                final double calibrationOverhead3Flats = SalticamExposuresAndOverheads.calibrationOverhead(salticam3Flats);

                // Strict increase: each added flat must cost more than zero, for every requirement
                // and lamp.
                assertTrue(calibrationOverhead1Flat > calibrationOverhead0Flats);
                assertTrue(calibrationOverhead2Flats > calibrationOverhead1Flat);
                assertTrue(calibrationOverhead3Flats > calibrationOverhead2Flats);

                // The increment from two to three flats must match the increment from one to two;
                // the step from zero to one flat is not compared, so the first flat may carry a
                // different cost.
                assertEquals(calibrationOverhead3Flats - calibrationOverhead2Flats,
                        calibrationOverhead2Flats - calibrationOverhead1Flat, 1.0E-7);
            }
        }
    }

    /**
     * Setup 15 starts without a Dithering element, and each step count is then set on the same
     * object to check the 30 s per step that the expectations use.
     */
    @Test
    public void testDitheringMovesOverhead() {
        final Salticam salticam = salticamSetup(15);

        // With no dithering element at all the move overhead is zero.
        assertEquals(0.0, SalticamExposuresAndOverheads.ditheringMovesOverhead(salticam), 1e-4);

        // getDithering(true) is used to obtain a Dithering element on a setup that had none; the
        // retained reference is then mutated, and each later call reads the current step count.
        final Dithering dithering = salticam.getDithering(true);
        dithering.setStepCount(1L);

        // one step is actually no dithering
        assertEquals(0.0, SalticamExposuresAndOverheads.ditheringMovesOverhead(salticam), 1e-4);

        dithering.setStepCount(2L);
        // Two steps give 2 × 30 = 60 s, while one step gave zero, so the count is not simply steps
        // minus one times 30.
        assertEquals(2 * 30.0, SalticamExposuresAndOverheads.ditheringMovesOverhead(salticam), 1e-4);

        dithering.setStepCount(9L);
        // Nine steps give 9 × 30 = 270 s.
        assertEquals(9 * 30.0, SalticamExposuresAndOverheads.ditheringMovesOverhead(salticam), 1e-4);
    }

    /**
     * Checks that dithering multiplies the exposure time by the step count and that overhead is
     * repeatable once a flat is added.
     */
    @Test
    public void testDithering() {
        final Salticam salticam = salticamSetup(15);

        // Setup 15 has five 5 s exposures, 2 iterations and 1 cycle, so et1 is expected to be 2 ×
        // 1 × 25 = 50 s.
        final double et1 = SalticamExposuresAndOverheads.exposureTime(salticam);

        // Here the Dithering element is created separately and attached with setDithering, unlike
        // testDitheringMovesOverhead which uses getDithering(true).
        final Dithering dithering = XmlElement.newInstance(Dithering.class);
        dithering.setStepCount(4L);
        salticam.setDithering(dithering);
        final double et2 = SalticamExposuresAndOverheads.exposureTime(salticam);

        // Four steps repeat the whole sequence four times: 4 × 50 = 200 s.
        assertEquals(4.0 * et1, et2, 1e-4);


        final double overheadNoFlat = SalticamExposuresAndOverheads.overhead(salticam);

        // This flat sets only its requirement; no lamp, exposure time or cycle interval is given,
        // unlike flats made by addFlat.
        final SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).
                setCalibrationFlatRequirement(AFTER_SCIENCE);
        salticam.getSalticamCalibration().add(calibration);

        final double overheadOneFlat = SalticamExposuresAndOverheads.overhead(salticam);

        final double overheadPerFlat = overheadOneFlat - overheadNoFlat;
        // Both differences are taken against the same one-flat setup, since no second flat is
        // added, so the assertion holds when overhead returns the same value on repeated calls.
        final double overheadFlats = SalticamExposuresAndOverheads.overhead(salticam) - overheadNoFlat;

        assertEquals(overheadFlats, overheadPerFlat, 1e-3);
    }

    /**
     * Compares flat calibration overhead across setups with one, two, three and five filter
     * entries, where the five-entry setup holds only three distinct filters.
     */
    @Test
    public void testCalibrationOverheadForFilters() {
        final CalibrationFlatRequirement requirement = AFTER_SCIENCE;
        final CalibrationFlatLamp lamp = QTH_1_AND_QTH_2;
        final double exposureTime = 5.0;

        final Salticam salticam1Filter = salticamSetup(12);
        final Salticam salticam2Filters = salticamSetup(13);
        final Salticam salticam3Filters = salticamSetup(14);
        final Salticam salticamManyFilters = salticamSetup(15);

        // The interval 1 is passed even though AFTER_SCIENCE is the requirement; it is stored on
        // the flat either way.
        addFlat(salticam1Filter, requirement, lamp, exposureTime, 1L);
        addFlat(salticam2Filters, requirement, lamp, exposureTime, 1L);
        addFlat(salticam3Filters, requirement, lamp, exposureTime, 1L);
        addFlat(salticamManyFilters, requirement, lamp, exposureTime, 1L);

        final double calibrationOverhead1Filter = SalticamExposuresAndOverheads.calibrationOverhead(salticam1Filter);
        final double calibrationOverhead2Filters = SalticamExposuresAndOverheads.calibrationOverhead(salticam2Filters);
        final double calibrationOverhead3Filters = SalticamExposuresAndOverheads.calibrationOverhead(salticam3Filters);
        final double calibrationOverheadManyFilters =
                SalticamExposuresAndOverheads.calibrationOverhead(salticamManyFilters);

        // Each extra distinct filter must add the same flat overhead: the step from two to three
        // filters equals the step from one to two.
        assertEquals(calibrationOverhead3Filters - calibrationOverhead2Filters,
                calibrationOverhead2Filters - calibrationOverhead1Filter, 1.0E-7);
        // Setup 15 repeats Johnson B and H-alpha among its five entries, yet must cost the same as
        // the three-filter setup 14, so only distinct filters count toward flat overhead here.
        assertEquals(calibrationOverhead3Filters, calibrationOverheadManyFilters, 1.0E-7);
    }

    /**
     * Transition overhead between two setups is expected to be 11 s when the last filter of the
     * first differs from the first filter of the second, and zero when they match.
     */
    @Test
    public void testTransitionTime() {
        Salticam salticam0 = salticamSetup(0);
        Salticam salticam1 = salticamSetup(1);

        // Setup 0 ends on Johnson V and setup 1 starts on Stroemgren b: one change, 11 s.
        testTransitionTime(salticam0, salticam1, 11);
        // The same pair is asked again and must give the same 11 s, so the first call must leave
        // both setups unchanged.
        testTransitionTime(salticam0, salticam1, 11);

        // Setups 2 and 3 both start with Johnson V, the filter setup 0 ends on, so no change is
        // needed; their frame-transfer mode does not alter that.
        testTransitionTime(salticam0, salticamSetup(2), 0);
        testTransitionTime(salticam0, salticamSetup(3), 0);

        // Setup 4 has no filters, and moving to it from setup 1 (ending on Stroemgren y) is still
        // expected to cost 11 s, matching the null-filter cases of testFilterChangeOverhead.
        testTransitionTime(salticam1, salticamSetup(4), 11);

        // These flats are added to the shared setup 0 and 1 objects, which is why the filter-only
        // transition checks come first.
        addFlat(salticam0, BEFORE_AND_AFTER_SCIENCE, QTH_1, 10.0, 1L);
        addFlat(salticam1, AFTER_SCIENCE, QTH_1, 10.0, 1L);

        // Setup 0 now has flats before and after science, setup 1 only after; going from 1 to 0
        // puts 1's closing flat next to 0's opening flat, and that direction is expected to be 60
        // s shorter than going from 0 to 1.
        assertEquals(salticam0.transitionTimeTo(salticam1) - 60.0, salticam1.transitionTimeTo(salticam0), 1.0E-5);
    }

    /**
     * Uses the static transitionOverhead, while the flat comparison above uses the instance method
     * transitionTimeTo.
     */
    private void testTransitionTime(Salticam salticam1, Salticam salticam2, double expected) {
        assertEquals(expected, SalticamExposuresAndOverheads.transitionOverhead(salticam1, salticam2), 1.0E-6);
    }

    /**
     * Same filter costs nothing; any difference costs 11 s, and a null on either side or both
     * sides is also charged 11 s rather than treated as no change.
     */
    @Test
    public void testFilterChangeOverhead() {
        testFilterChangeOverhead(JOHNSON_V, JOHNSON_V, 0.0);
        testFilterChangeOverhead(JOHNSON_V, COUSINS_I, 11);
        testFilterChangeOverhead(null, H_MINUS_ALPHA, 11);
        testFilterChangeOverhead(STROEMGREN_U, null, 11);
        testFilterChangeOverhead(null, null, 11);
    }

    /**
     * Fixed readout-time table for FAST and SLOW at square binnings 1 to 9; the time stops falling
     * at 7×7 (7.5 s FAST, 8.8 s SLOW), so 8×8 and 9×9 repeat that floor.
     */
    @Test
    public void testReadoutTime() {
        testReadoutTime(ReadoutSpeed.FAST, 1, 1, 26.29);
        testReadoutTime(ReadoutSpeed.FAST, 2, 2, 13.678);
        testReadoutTime(ReadoutSpeed.FAST, 3, 3, 10.518);
        testReadoutTime(ReadoutSpeed.FAST, 4, 4, 9.297);
        testReadoutTime(ReadoutSpeed.FAST, 5, 5, 8.712);
        testReadoutTime(ReadoutSpeed.FAST, 6, 6, 7.868);
        testReadoutTime(ReadoutSpeed.FAST, 7, 7, 7.500);
        testReadoutTime(ReadoutSpeed.FAST, 8, 8, 7.500);
        testReadoutTime(ReadoutSpeed.FAST, 9, 9, 7.500);
        // Mixed binnings are expected to take the time of the square binning given by the smaller
        // of the two factors: 8×2 → 2×2, 3×7 → 3×3, 1×9 → 1×1.
        testReadoutTime(ReadoutSpeed.FAST, 8, 2, 13.678);   // equiv to 2x2
        testReadoutTime(ReadoutSpeed.FAST, 3, 7, 10.518);   // equiv to 3x3
        testReadoutTime(ReadoutSpeed.FAST, 1, 9, 26.29);   // equiv to 1x1

        testReadoutTime(ReadoutSpeed.SLOW, 1, 1, 53.353);
        testReadoutTime(ReadoutSpeed.SLOW, 2, 2, 20.510);
        testReadoutTime(ReadoutSpeed.SLOW, 3, 3, 13.347);
        testReadoutTime(ReadoutSpeed.SLOW, 4, 4, 10.895);
        testReadoutTime(ReadoutSpeed.SLOW, 5, 5, 9.825);
        testReadoutTime(ReadoutSpeed.SLOW, 6, 6, 9.034);
        testReadoutTime(ReadoutSpeed.SLOW, 7, 7, 8.800);
        testReadoutTime(ReadoutSpeed.SLOW, 8, 8, 8.800);
        testReadoutTime(ReadoutSpeed.SLOW, 9, 9, 8.800);
        testReadoutTime(ReadoutSpeed.SLOW, 8, 2, 20.510);   // equiv to 2x2
        testReadoutTime(ReadoutSpeed.SLOW, 3, 7, 13.347);   // equiv to 3x3
        testReadoutTime(ReadoutSpeed.SLOW, 1, 9, 53.353);   // equiv to 1x1

        // With readout speed NONE the time is zero whatever the binning.
        testReadoutTime(ReadoutSpeed.NONE, 9, 9, 0.0);
    }

    /**
     * Builds a bare detector and calls the detector overload of readoutTime; the 1e-7 tolerance
     * means the table values must match exactly as written.
     */
    private void testReadoutTime(ReadoutSpeed readoutSpeed, int binnedRows, int binnedColumns, double expected) {
        final SalticamDetector detector = XmlElement.newInstance(SalticamDetector.class);
        detector.setReadoutSpeed(readoutSpeed);
        detector.setPreBinRows((long)binnedRows);
        detector.setPreBinCols((long)binnedColumns);
        assertEquals(expected, SalticamExposuresAndOverheads.readoutTime(detector), 1.0E-7);
    }

    /**
     * Checks that windowing scales the readout time by the fraction of area read, with windows
     * given as fractions of the two values below.
     */
    @Test
    public void testWindowing() {
        double scamHeight = 582.5049701789264;
        double scamWidth = 581.6529395058222;

        List<double[]> w = new ArrayList<>();
        // No windows at all leave the ratio at exactly 1.
        testWindowing(SLOW, 2, 2, w,      1);

        // One window of half height and half width covers 0.5 × 0.5 = 0.25 of the area, and that
        // is the expected ratio at 4×4 FAST binning.
        testWindowing(FAST, 4, 4, Arrays.asList( new double[] { scamHeight/2, scamWidth/2 } ),      0.25);

        // Three windows at 1×1 FAST: 1/10 × 1/5 = 0.02, 1/2 × 3/10 = 0.15 and 3/20 × 1/4 = 0.0375,
        // which sum to the expected 0.2075.
        testWindowing(FAST, 1, 1, Arrays.asList( new double[] { scamHeight/10, scamWidth/5 },
                new double[] { scamHeight/2, scamWidth*3/10 },
                new double[] { scamHeight*3.0/(4.0*5.0), scamWidth/4 }), 0.2075);

        // an empty window doesn't change the readout time
        SalticamDetector detector = XmlElement.newInstance(SalticamDetector.class);
        detector.setReadoutSpeed(SLOW);
        detector.setPreBinRows(2L);
        detector.setPreBinCols(2L);
        double readoutNoWindowing = SalticamExposuresAndOverheads.readoutTime(detector);

        // The added Window has no height or width set, and must give the same time as no window.
        detector.getWindow().add(XmlElement.newInstance(SalticamDetector.Window.class));
        double readoutWindowing = SalticamExposuresAndOverheads.readoutTime(detector);
        assertEquals(readoutNoWindowing, readoutWindowing, 1e-7);
    }

    /**
     * Computes the time without windows first, then adds the windows to the same detector and
     * compares the ratio of the two times, so the expected values are area fractions rather than
     * seconds.
     */
    private void testWindowing(ReadoutSpeed readoutSpeed, int binnedRows, int binnedColumns, List<double[]> windows, double expected) {
        SalticamDetector detector = XmlElement.newInstance(SalticamDetector.class);
        detector.setReadoutSpeed(readoutSpeed);
        detector.setPreBinRows((long)binnedRows);
        detector.setPreBinCols((long)binnedColumns);
        double readoutNoWindowing = SalticamExposuresAndOverheads.readoutTime(detector);

        for (double[] window : windows) {
            SalticamDetector.Window w = XmlElement.newInstance(SalticamDetector.Window.class);
            // The cast to long truncates the fractional sizes, so the true area ratio differs
            // slightly from the nominal fraction; the tolerance below has to absorb that.
            w.getHeight(true).setValue((long)window[0]);
            w.getWidth(true).setValue((long)window[1]);
            detector.getWindow().add(w);
        }
        double readoutWindowing = SalticamExposuresAndOverheads.readoutTime(detector);

        // tolerance for the ratio of the readout times
        final double accuracy = 0.0034384765625;
        assertEquals(expected, readoutWindowing/readoutNoWindowing, accuracy);
    }

    /**
     * Calls the static filterChangeOverhead directly, so nulls reach it unchanged.
     */
    private void testFilterChangeOverhead(SalticamFilterName filter1, SalticamFilterName filter2, double expected) {
        assertEquals(expected, SalticamExposuresAndOverheads.filterChangeOverhead(filter1, filter2), 1.0E-6);
    }

    /**
     * Takes alternating filter name and exposure time arguments and appends one
     * SalticamFilterArray per pair to the procedure's existing list, so calling it twice adds both
     * sets.
     */
    private static void addFilters(Salticam salticam, Object... values) {
        final List<SalticamFilterArray> filters = salticam.getSalticamProcedure(true).getSalticamFilterArray();
        // Dividing by two drops an unpaired trailing argument; with no arguments the loop does not
        // run, though the procedure is still requested with true first.
        for (int i = 0; i < values.length / 2; i++) {
            final SalticamFilterArray sfa = XmlElement.newInstance(SalticamFilterArray.class);
            sfa.setFilter((SalticamFilterName) values[2 * i]);
            // Exposure times must be written as double literals such as 10.0, since an int literal
            // would box to Integer and fail this cast with a ClassCastException.
            sfa.getExposureTime(true).setValue((Double) values[2 * i + 1]);
            filters.add(sfa);
        }
    }

    /**
     * Returns a new Salticam for each index 0 to 15 and throws IllegalArgumentException for any
     * other index; callers rely on the exact filters, iterations and cycles given here for their
     * expected numbers.
     */
    private static Salticam salticamSetup(int index) {
        if (index == 0) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0);
            return salticam;
        } else if (index == 1) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            addFilters(salticam,
                    STROEMGREN_B, 53.0,
                    STROEMGREN_Y, 17.0);
            return salticam;
        } else if (index == 2) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_V, 91.0);
            // Setups 2 and 3 use frame-transfer mode and are used only as targets in
            // testTransitionTime.
            salticam.getSalticamDetector(true).setDetMode(DetMode.FRAME_TRANSFER);
            return salticam;
        } else if (index == 3) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_V, 91.0,
                    JOHNSON_U, 54.0);
            salticam.getSalticamDetector(true).setDetMode(DetMode.FRAME_TRANSFER);
            return salticam;
        } else if (index == 4) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            // Setup 4 has an empty filter list, which testTransitionTime uses for the change into
            // a setup with no filters.
            addFilters(salticam);
            return salticam;
        } else if (index == 5) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(20L);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0);
            return salticam;
        } else if (index == 6) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(20L);
            salticam.setCycles(3L);
            // Setup 6 repeats Johnson U at the start and end of each cycle, so consecutive cycles
            // join without a filter change.
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_U, 22.0);
            return salticam;
        } else if (index == 7) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(17L);
            salticam.setCycles(5L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_U, 22.0);
            return salticam;
        } else if (index == 8) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(17L);
            salticam.setCycles(5L);
            addFilters(salticam,
                    H_MINUS_BETA_NARROW, 10.0);
            return salticam;
        } else if (index == 9) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(17L);
            salticam.setCycles(5L);
            addFilters(salticam);
            return salticam;
        } else if (index == 10) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(21L);
            salticam.setCycles(5L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_U, 22.0);
            return salticam;
        } else if (index == 11) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(2L);
            salticam.setCycles(5L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_U, 22.0);
            return salticam;
        } else if (index == 12) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(2L);
            salticam.setCycles(1L);
            addFilters(salticam,
                    JOHNSON_B, 5.0);
            return salticam;
        } else if (index == 13) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(2L);
            salticam.setCycles(1L);
            addFilters(salticam,
                    JOHNSON_B, 5.0,
                    H_MINUS_ALPHA, 5.0);
            return salticam;
        } else if (index == 14) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(2L);
            salticam.setCycles(1L);
            addFilters(salticam,
                    JOHNSON_B, 5.0,
                    H_MINUS_ALPHA, 5.0,
                    STROEMGREN_Y, 5.0);
            return salticam;
        } else if (index == 15) {
            final Salticam salticam = XmlElement.newInstance(Salticam.class);
            salticam.getSalticamDetector(true).setIterations(2L);
            salticam.setCycles(1L);
            // Five entries but only three distinct filters, with Johnson B and H-alpha repeated;
            // testCalibrationOverheadForFilters relies on that.
            addFilters(salticam,
                    JOHNSON_B, 5.0,
                    H_MINUS_ALPHA, 5.0,
                    STROEMGREN_Y, 5.0,
                    JOHNSON_B, 5.0,
                    H_MINUS_ALPHA, 5.0);
            return salticam;
        } else {
            throw new IllegalArgumentException("Invalid index: " + index);
        }
    }

    /**
     * Checks the ordered list of proposal components for each setup, giving per component its
     * type, exposure time and overhead; the constants below are the per-item overheads the
     * expectations are built from.
     */
    @Test
    public void testProposalComponents() {

        final double flatOverhead = 120;
        final double calScreenIn = 30;
        final double calScreenOut = 30;
        final double filterChange = 11;
        final double ditheringMove = 15;

        Salticam salticam;
        List<ProposalComponentType> componentTypes;
        List<Double> exposureTimes;
        List<Double> overheadTimes;

        // One filter in slot mode gives one SCIENCE component of 10 s and a READOUTS component
        // with no time; with one filter no FILTER_CHANGES component appears.
        salticam = proposalComponentSalticamSetups(0);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS
        );
        exposureTimes = Arrays.asList(
                10.0, 0.0
        );
        overheadTimes = Arrays.asList(
                0.0,  0.0
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        // Three cycles repeat the SCIENCE and READOUTS pair three times.
        salticam = proposalComponentSalticamSetups(1);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS,
                SCIENCE, READOUTS,
                SCIENCE, READOUTS
        );
        exposureTimes = Arrays.asList(
                10.0, 0.0,
                10.0, 0.0,
                10.0, 0.0
        );
        overheadTimes = Arrays.asList(
                0.0, 0.0,
                0.0, 0.0,
                0.0, 0.0
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        // U and B are merged into one SCIENCE component of 10 + 32 = 42 s, followed by one filter
        // change U→B.
        salticam = proposalComponentSalticamSetups(2);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS, FILTER_CHANGES
        );
        exposureTimes = Arrays.asList(
                42.0, 0.0, 0.0
        );
        overheadTimes = Arrays.asList(
                0.0,  0.0, filterChange
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        salticam = proposalComponentSalticamSetups(3);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES
        );
        exposureTimes = Arrays.asList(
                42.0, 0.0, 0.0,
                42.0, 0.0, 0.0,
                42.0, 0.0, 0.0
        );
        // The first two cycles carry two changes each, U→B plus B back to U for the next cycle,
        // and the last cycle only one, since nothing follows it.
        overheadTimes = Arrays.asList(
                0.0,  0.0,  2*filterChange,
                0.0,  0.0,  2*filterChange,
                0.0,  0.0,  filterChange
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);


        salticam = proposalComponentSalticamSetups(4);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS, FILTER_CHANGES
        );
        exposureTimes = Arrays.asList(
                64.0, 0.0, 0.0
        );
        // U, B, V in one pass need two changes: 2 × 11 = 22 s.
        overheadTimes = Arrays.asList(
                0.0,  0.0, 2*filterChange
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        salticam = proposalComponentSalticamSetups(5);
        componentTypes = Arrays.asList(
                SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES
        );
        exposureTimes = Arrays.asList(
                64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                64.0, 0.0, 0.0
        );
        // With three cycles, the first two cycles also pay V back to U (3 changes) and the final
        // cycle does not (2 changes).
        overheadTimes = Arrays.asList(
                0.0,  0.0,  3*filterChange,
                0.0,  0.0,  3*filterChange,
                0.0,  0.0,  2*filterChange
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        salticam = proposalComponentSalticamSetups(6);
        componentTypes = Arrays.asList(
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                FLAT
        );
        exposureTimes = Arrays.asList(
                0.0, 64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                0.0
        );
        // Flats before and after science each become a FLAT component with no exposure time and 30
        // + 120 + 30 = 180 s overhead; the flat's own 5 s exposure and interval of 2 do not appear
        // in these expectations.
        overheadTimes = Arrays.asList(
                calScreenIn + flatOverhead + calScreenOut,  0.0,  0.0,  3*filterChange,
                0.0,  0.0,  3*filterChange,
                0.0,  0.0,  2*filterChange,
                calScreenIn + flatOverhead + calScreenOut
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

        // Normal mode, a flat every 2 cycles, 3 cycles and 3 dither steps: each dither position
        // runs FLAT, two cycles, FLAT, the third cycle, and positions are joined by a
        // DITHERING_MOVE of 15 s, with a closing FLAT at the very end.
        salticam = proposalComponentSalticamSetups(7);
        // rt comes from this setup's own detector, so the expectations follow whatever readout
        // time applies to the detector defaults; each cycle has three filters, hence 3 × rt per
        // READOUTS component.
        final double rt = SalticamExposuresAndOverheads.readoutTime(salticam.getSalticamDetector());
        componentTypes = Arrays.asList(
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES, DITHERING_MOVE,
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES, DITHERING_MOVE,
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES,
                SCIENCE, READOUTS, FILTER_CHANGES,
                FLAT, SCIENCE, READOUTS, FILTER_CHANGES,
                FLAT
        );
        exposureTimes = Arrays.asList(
                0.0, 64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                0.0, 64.0, 0.0, 0.0, 0.0,
                0.0, 64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                0.0, 64.0, 0.0, 0.0, 0.0,
                0.0, 64.0, 0.0, 0.0,
                64.0, 0.0, 0.0,
                0.0, 64.0, 0.0, 0.0,
                0.0
        );
        // In normal mode READOUTS now carry 3 × rt overhead, unlike the slot-mode setups where
        // they were zero; only the last cycle of the last position has 2 filter changes instead of
        // 3.
        overheadTimes = Arrays.asList(
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  3*filterChange,
                0.0,  3*rt,  3*filterChange,
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  3*filterChange,  ditheringMove,
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  3*filterChange,
                0.0,  3*rt,  3*filterChange,
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  3*filterChange,  ditheringMove,
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  3*filterChange,
                0.0,  3*rt,  3*filterChange,
                calScreenIn + flatOverhead + calScreenOut,  0.0,  3*rt,  2*filterChange,
                calScreenIn + flatOverhead + calScreenOut
        );
        testProposalComponents(salticam, componentTypes, exposureTimes, overheadTimes);

    }


    /**
     * Prints every component to standard output, then checks counts, types in order, total times
     * and overhead times, with 0.1 s tolerance for the time checks.
     */
    private void testProposalComponents(Salticam salticam,
                                        List<ProposalComponentType> componentTypes,
                                        List<Double> exposureTimes, List<Double> overheadTimes) {
        final List<ProposalComponent> proposalComponents =
                SalticamExposuresAndOverheads.proposalComponents(salticam);


        for (ProposalComponent pc : proposalComponents)  {
            System.out.println("[" + pc.getComponentType() + " " + pc.getObservingTime().getTotalTime().getValue()+ "]");
        }
        System.out.println("----------------------------------");

        // These two checks catch expectation lists of unequal length in the test itself before any
        // component is compared.
        assertEquals(componentTypes.size(), exposureTimes.size());
        assertEquals(componentTypes.size(), overheadTimes.size());
        // The component count is checked before the loops, so a shorter or longer result fails
        // here instead of with an index error.
        assertEquals(componentTypes.size(), proposalComponents.size());

        for (int i = 0; i < proposalComponents.size(); i++) {
            ProposalComponent.ProposalComponentType expected = componentTypes.get(i);
            ProposalComponent.ProposalComponentType actual =
                    proposalComponents.get(i).getComponentType();
            assertEquals(expected, actual);
        }

        for (int i = 0; i < proposalComponents.size(); i++) {
            // The total time of a component is expected to be its exposure plus its overhead.
            final double expected = exposureTimes.get(i) + overheadTimes.get(i);
            final double actual =
                    proposalComponents.get(i).getObservingTime().getTotalTime().getValue();
            assertEquals(expected, actual, 0.1);
        }

        for (int i = 0; i < proposalComponents.size(); i++) {
            final double expected = overheadTimes.get(i);
            final double actual =
                    proposalComponents.get(i).getObservingTime().getOverheadTime().getValue();
            assertEquals(expected, actual, 0.1);
        }
    }

    /**
     * Returns a new Salticam for ids 0 to 7 and throws IllegalArgumentException otherwise; ids 0
     * to 6 use slot mode, and 7 switches to normal mode with dithering.
     */
    private static Salticam proposalComponentSalticamSetups(int id) {
        if (id == 0) {
            final Salticam salticam = newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_U, 10.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 1) {
            final Salticam salticam = newInstance(Salticam.class);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 2) {
            final Salticam salticam = newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 3) {
            final Salticam salticam = newInstance(Salticam.class);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 4) {
            final Salticam salticam = newInstance(Salticam.class);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 5) {
            final Salticam salticam = newInstance(Salticam.class);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            return salticam;
        }

        if (id == 6) {
            final Salticam salticam = newInstance(Salticam.class);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0
            );
            salticam.getSalticamDetector(true).setDetMode(SLOT_MODE);
            // Before-and-after flats with both lamps; the interval 2 is stored but the
            // expectations in testProposalComponents show a flat only at the start and end.
            addFlat(salticam, BEFORE_AND_AFTER_SCIENCE, QTH_1_AND_QTH_2, 5.0, 2L);
            return salticam;
        }

        if (id == 7) {
            final Salticam salticam = newInstance(Salticam.class);
            salticam.setCycles(3L);
            addFilters(salticam,
                    JOHNSON_U, 10.0,
                    JOHNSON_B, 32.0,
                    JOHNSON_V, 22.0
            );
            salticam.getSalticamDetector(true).setDetMode(NORMAL);
            // Flats every 2 cycles within each dither position, which produces the mid-position
            // FLAT components expected for id 7.
            addFlat(salticam, EVERY_N_CYCLES, QTH_1_AND_QTH_2, 5.0, 2L);

            salticam.getDithering(true).setStepCount(3L);
            return salticam;
        }

        throw new IllegalArgumentException("Unknown id value: " + id);
    }


    /**
     * Builds one SalticamCalibration with a flat of the given requirement, lamp, exposure time and
     * cycle interval, and appends it to the setup's calibration list; each call adds another
     * calibration, which is how the tests stack 1, 2 or 3 flats.
     */
    private static void addFlat(Salticam salticam,
                                CalibrationFlatRequirement requirement,
                                CalibrationFlatLamp lamp,
                                double exposureTime,
                                Long cyclesBetweenCalibrations) {
        final SalticamCalibration calibration = newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).
                setCalibrationFlatRequirement(requirement);
        calibration.getSalticamCalibrationFlat(true).
                setCalibrationFlatLamp(lamp);
        calibration.getSalticamCalibrationFlat(true).
                getCalibrationFlatExposureTime(true).setValue(exposureTime);
        // A null interval is passed through as is; only EVERY_N_CYCLES cases in these tests pass a
        // non-null value on purpose.
        calibration.getSalticamCalibrationFlat(true).
                setCalibrationFlatCycleInterval(cyclesBetweenCalibrations);
        salticam.getSalticamCalibration().add(calibration);
    }



}
