package za.ac.jaldelio.rss.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibrationSetup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * This class calculates RSS exposure times and overheads.
 * All times are in seconds.
 */
public class RssExposuresAndOverheads {
    /**
     * Filter change overhead.
     */
    public static final double AVERAGE_FILTER_CHANGE_OVERHEAD = 45.0;

    /**
     * Predefined mask change overhead.
     */
    public static final double PREDEFINED_MASK_CHANGE_OVERHEAD = 40.0;

    /**
     * MOS mask change overhead.
     */
    public static final double MOS_MASK_CHANGE_OVERHEAD = 60.0;

    /**
     * Grating change overhead.
     */
    public static final double AVERAGE_GRATING_CHANGE_OVERHEAD = 58.5;

    /**
     * Full configuration change overhead.
     */
    public static final double FULL_CONFIG_CHANGE_OVERHEAD = 240.0;

    /**
     * Imaging dithering move preceding 2014.
     */
    private static final double IMAGING_DITHERING_MOVE_OVERHEAD_PRE_2014 = 15.0;

    /**
     * Imaging dithering move from 2014 onwards.
     */
    private static final double IMAGING_DITHERING_MOVE_OVERHEAD = 30.0;

    /**
     * Spectroscopic dithering move.
     */
    public static final double SPECTROSCOPIC_DITHERING_MOVE_OVERHEAD = 60.0;

    /**
     * Overhead for a single arc, pre-2014.
     */
    private static final double ARC_OVERHEAD_PRE_2014 = 60.0;

    /**
     * Ring overhead, pre-2014.
     */
    private static final double RING_OVERHEAD_PRE_2014 = 60.0;

    /**
     * Fabry-Perot calibration overhead.
     */
    public static final double FP_CAL_OVERHEAD = 120.0;

    /**
     * Flat overhead (from 2014 onwards).
     */
    private static final double FLAT_OVERHEAD = 30.0;

    /**
     * Flat overhead (pre-2014).
     */
    private static final double FLAT_OVERHEAD_PRE_2014 = 24.0;

    /**
     * Calibration lamp change overhead.
     */
    public static final double LAMP_CHANGE_OVERHEAD = 30.0;

    /**
     * Fabry-Perot wavelength change overhead.
     */
    public static final double FP_WAVELENGTH_CHANGE_OVERHEAD = 5;

    /**
     * Returns the time it takes to perform an imaging dithering move.
     */
    public static double imagingDitheringMoveOverhead(final Rss rss) {
        final Long year = rss != null && rss.proposal() != null ? rss.proposal().getYear() : null;

        // An unknown year, or a missing setup or proposal, falls back to the 15 s pre-2014 move.
        return (year != null && year >= 2014L) ? IMAGING_DITHERING_MOVE_OVERHEAD : IMAGING_DITHERING_MOVE_OVERHEAD_PRE_2014;
    }

    /**
     * Returns the arc overhead (including its exposure and readout time).
     *
     * @param arc causing the arc overhead
     * @param rss setup from which we extract parameters to compute the overhead
     * @return arc overhead
     * @throws RuntimeException there is a problem with the XML
     */
    public static double arcOverhead(RssCalibration.RssArc arc, Rss rss) {
        try {
            final Long year = rss != null && rss.proposal() != null ? rss.proposal().getYear() : null;
            // Before 2014, or when the year is unknown, every arc costs a flat 60 s and no readout
            // is added.
            if (year == null || year < 2014L) return ARC_OVERHEAD_PRE_2014;
            // the arc of a Fabry-Perot setup is its ring (see RssFabryPerotRingPanel)
            if (rss.getRssConfig().getMode().getFabryPerot() != null) return ringOverhead(rss);

            ArcLamp lamp;
            if (arc.getArcLamp() != null)
                lamp = arc.getArcLamp();
            else
                lamp = RssArcDetails.preferredLamp(rss);

            // Without an explicit or preferred lamp, the exposure counts as 0, so the 60 s floor
            // applies.
            double exposureTime = (lamp != null) ? RssArcDetails.exposureTime(rss, lamp) : 0;
            double readoutTime = calibrationReadoutTime(rss.getRssDetector(true));
            // The arc exposure is charged at least 60 s, and a NORMAL-mode readout is added on
            // top. For example, a 45 s exposure with a FAST 2x2 readout costs 60 + 11.18 = 71.18
            // s.
            return Math.max(exposureTime, ARC_OVERHEAD_PRE_2014) + readoutTime;
        } catch (Exception e) {
            // Checked exceptions from the XML access are rethrown unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The ring overhead (including its readout time).
     */
    public static double ringOverhead(Rss rss) {
        final Long year = rss != null && rss.proposal() != null ? rss.proposal().getYear() : null;
        // Only a known year before 2014 uses the flat 60 s. An unknown year takes the
        // readout-inclusive path, unlike arcOverhead.
        if (year != null && year < 2014L) return RING_OVERHEAD_PRE_2014;

        double readoutTime = calibrationReadoutTime(rss != null ? rss.getRssDetector(true) : XmlElement.newInstance(RssDetector.class));

        return RING_OVERHEAD_PRE_2014 + readoutTime;
    }

    /**
     * Overhead for a single flat.
     * Presumes that the #iterations per calibration (from the XML) is used elsewhere
     * to multiply accordingly.
     */
    public static double flatOverhead(Rss rss) {
        final Long year = rss != null && rss.proposal() != null ? rss.proposal().getYear() : null;
        // An unknown year uses the current flat rate of 30 s.
        return (year != null && year < 2014L) ? FLAT_OVERHEAD_PRE_2014 : FLAT_OVERHEAD;
    }

    private static final double[] READOUT_FAST_BINNING_1 = {
            24.467, // 1x1
            14.255, // 1x2
            11.0,   // 1x3
            8.635,  // 1x4
            7.4,    // 1x5
            6.789,  // 1x6
            6.3,    // 1x7
            6.008,  // 1x8
            6.0     // 1x9
    };

    private static final double[] READOUT_FAST_BINNING_2 = {
            14.255, // 2x1
            11.18,  // 2x2
            8.8,    // 2x3
            7.202,  // 2x4
            6.2,    // 2x5
            5.5,    // 2x6
            5.3,    // 2x7
            5.204,  // 2x8
            5.2     // 2x9
    };

    private static final double[] READOUT_FAST_SAME_ROW_COLUMN_BINNING = {
            24.467, // 1x1
            11.18,  // 2x2
            7.608,  // 3x3
            5.981,  // 4x4
            4.944,  // 5x5
            4.714,  // 6x6
            4.415,  // 7x7
            3.961,  // 8x8
            3.917   // 9x9
    };

    private static final double[] READOUT_SLOW_BINNING_1 = {
            51.142, // 1x1
            27.857, // 1x2
            20.0,   // 1x3
            15.621, // 1x4
            13.4,   // 1x5
            12.3,   // 1x6
            11.4,   // 1x7
            10.9,   // 1x8
            10.9    // 1x9
    };

    private static final double[] READOUT_SLOW_BINNING_2 = {
            27.857, // 2x1
            17.748, // 2x2
            13.3,   // 2x3
            10.381, // 2x4
            8.8,    // 2x5
            7.792,  // 2x6
            7.5,    // 2x7
            7.4,    // 2x8
            7.4     // 2x9
    };

    private static final double[] READOUT_SLOW_SAME_ROW_COLUMN_BINNING = {
            51.142, // 1x1
            17.748, // 2x2
            11.0,   // 3x3
            7.378,  // 4x4
            5.7,    // 5x5
            5.341,  // 6x6
            5.3,    // 7x7
            4.528,  // 8x8
            4.528   // 9x9
    };

    /**
     * The prefix for the barcode of MOS slitmasks.  Remaining characters
     * in the barcode, after this prefix, are the slit mask file path.
     */
    private static final String MOS_PREFIX = "MOS::";

    /**
     * Returns the exposure time.
     */
    public static double exposureTime(Rss rss) {
        final RssDetector detector = rss.getRssDetector();
        final ExposureTime etPerExposure = detector != null ? detector.getExposureTime() : null;
        Double value = etPerExposure != null ? etPerExposure.getValue() : null;
        if (value == null)
            value = 0.0;

        return exposureCount(rss) * value;
    }

    /**
     * Returns the overhead.
     */
    public static double overhead(Rss rss) {
        final RssDetector detector = rss.getRssDetector();
        // Without a detector, the whole overhead is 0, including any Fabry-Perot and dithering
        // overheads.
        if (detector == null)
            return 0;

        double overhead = exposureCount(rss) * readoutTime(detector);

        // skip the calibration overhead for setups which are part of a calibration
        if (!rss.isInCalibration())
            overhead += calibrationOverhead(rss);

        final double fp = fabryPerotOverhead(rss);
        overhead += fp;

        final double dm = ditheringMovesOverhead(rss);
        overhead += dm;

        return overhead;
    }

    /**
     * Return the overhead required by an RSS calibration.
     *
     * @throws RuntimeException there is a problem with the XML
     */
    public static double overhead(RssCalibrationSetup calibrationSetup) {
        RssCalibration rssCalibration = calibrationSetup.getRssCalibration();
        // Only the first referenced Rss supplies the detector. The calibration is costed in
        // isolation, with no neighbours and no preceding exposure.
        ElementReference rssRef = calibrationSetup.getRss().size() > 0 ? calibrationSetup.getRss().get(0) : null;
        Rss rss = rssRef != null ? calibrationSetup.referenceHandler().get(Rss.class,rssRef) : null;
        final RssDetector detector = (rss != null) ? rss.getRssDetector() : null;

        double overhead = rssCalibration != null ? calibrationOverhead(rssCalibration, detector, null, null, false) : 0;
        return overhead;
    }

    /**
     * Overhead for the Fabry-Perot wavelength changes of the whole setup.
     */
    public static double fabryPerotOverhead(Rss rss) {
        final long sc = stepCount(rss);

        // full wavelength changes needed for the entire exposure
        final long _totalWavelengthChanges = sc * fabryPerotWavelengthChangesPerCycle(rss);
        final double _fabryPerotOverhead = _totalWavelengthChanges * FP_WAVELENGTH_CHANGE_OVERHEAD;
        return _fabryPerotOverhead;
    }

    /**
     * The number of Fabry-Perot wavelength changes that needs to be made per cycle.
     */
    public static int fabryPerotWavelengthChangesPerCycle(final Rss rss) {
        final RssMode mode = rss.getRssConfig() != null ? rss.getRssConfig().getMode() : null;

        if (mode == null) return 0;
        if (mode.getFabryPerot() == null) return 0;

        final EtalonPattern etalonPattern = rss.getRssProcedure() != null ? rss.getRssProcedure().getEtalonPattern() : null;
        if (etalonPattern == null) return 0;

        // n wavelengths need n - 1 changes per cycle, and the max keeps an empty list at 0 instead
        // of -1. For example, 3 wavelengths need 2 changes, or 10 s.
        return Math.max(0, etalonPattern.getWavelength().size() - 1);
    }

    /**
     * Time overhead due to the dithering.
     *
     * @return dithering overhead
     */
    public static double ditheringMovesOverhead(final Rss rss) {
        final Dithering dithering = rss.getDithering();
        final long ditheringSteps = dithering != null && dithering.getStepCount() != null ? dithering.getStepCount() : 1L;
        // n dither positions need n - 1 moves. A missing step count, or one of 1 or less, costs
        // nothing.
        return (ditheringSteps > 1) ? (ditheringSteps - 1) * ditheringMoveOverhead(rss) : 0.0;
    }

    /**
     * Time overhead for a single dithering move.
     */
    public static double ditheringMoveOverhead(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        final RssMode mode = rssConfig != null ? rssConfig.getMode() : null;
        // Imaging and Fabry-Perot modes use the imaging move cost. Every other mode, including a
        // missing mode, is charged the 60 s spectroscopic move.
        return (mode != null && (mode.getImaging() != null || mode.getFabryPerot() != null)) ? imagingDitheringMoveOverhead(rss) : SPECTROSCOPIC_DITHERING_MOVE_OVERHEAD;
    }

    /**
     * Returns the number of exposures performed.
     */
    public static long exposureCount(final Rss rss) {
        final long sc = stepCount(rss);
        // This multiplies by the step count. With the 24 exposures per cycle above, 2 cycles and 3
        // dither steps give 6 steps and 144 exposures.
        return sc * exposureCountPerCycle(rss);
    }

    /**
     * Exposure count per cycle (= iterations per dithering step).
     */
    public static long exposureCountPerCycle(final Rss rss) {
        final RssDetector detector = rss.getRssDetector();
        final long iterations = detector != null && detector.getIterations() != null ? detector.getIterations() : 1L;

        final RssProcedure procedure = rss.getRssProcedure();
        final WaveplatePattern waveplatePattern = procedure != null ? procedure.getWaveplatePattern() : null;
        final int waveplateCount = waveplatePattern != null ? waveplatePattern.getPatternStep().size() : 1;
        final EtalonPattern etalonPattern = procedure != null ? procedure.getEtalonPattern() : null;
        final int etalonCount = etalonPattern != null ? etalonPattern.getWavelength().size() : 1;
        // The count per cycle is iterations times waveplate steps times etalon wavelengths. For
        // example, 2 iterations, 4 waveplate steps and 3 wavelengths give 24 exposures. An empty
        // pattern list makes the count 0.
        return iterations * waveplateCount * etalonCount;
    }

    /**
     * Calculates the total overhead involved when transitioning from the first
     * {@link Rss} to the second.
     *
     * @param rss1 transitioning from
     * @param rss2 transitioning to
     * @return total setup time required
     */
    public static double transitionOverhead(final Object rss1, final Object rss2) {
        final Rss _rss1 = extractRss(rss1);
        final Rss _rss2 = extractRss(rss2);

        // If either side cannot be resolved to an Rss, no transition overhead is charged.
        if (_rss1 == null || _rss2 == null) return 0;

        // Only the longest of the filter, mask and grating/camera overheads is charged, so the
        // three changes are treated as overlapping in time. For example, a 45 s filter change plus
        // a 60 s MOS change costs 60 s.
        return max(
                filterChangeOverhead(_rss1, _rss2),
                dalneTraChangeOverhead(_rss1, _rss2),
                gratingAndCameraChangeOverhead(_rss1, _rss2));
    }

    /**
     * Extracts the RSS setup from the supplied object.
     */
    private static Rss extractRss(final Object obj) {
        if (obj instanceof Rss) return (Rss) obj;

        if (obj instanceof RssCalibrationSetup) {
            final RssCalibrationSetup calibrationSetup = (RssCalibrationSetup) obj;
            // For a calibration setup, only the first instrument reference is used, and it counts
            // only if it resolves to an Rss.
            final Reference instrumentRef = calibrationSetup.getInstrument().size() > 0 ? (Reference) calibrationSetup.getInstrument().get(0) : null;
            final XmlElement instrument = instrumentRef != null ? calibrationSetup.referenceHandler().get(instrumentRef) : null;
            return (instrument instanceof Rss) ? (Rss) instrument : null;
        }

        return null;
    }

    public static double readoutTime(RssDetector detector) {
        return readoutTime(detector, detector.getDetMode());
    }

    /**
     * Calculates the time required to read out the detector.
     */
    public static double readoutTime(RssDetector detector, DetMode detMode) {
        double timeAllRows = 0.0;

        if (detMode == null)
            detMode = DetMode.NORMAL;

        // Only NORMAL mode is charged a readout here. Every other detector mode returns 0, which
        // is why calibrations go through calibrationReadoutTime instead.
        if (detMode != DetMode.NORMAL)
            return timeAllRows;

        ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
        if (readoutSpeed == null)
            readoutSpeed = ReadoutSpeed.SLOW;

        Long binnedRows = detector.getPreBinRows();
        // Unset binning defaults to 2 in each direction, which gives 17.748 s at the default SLOW
        // speed.
        if (binnedRows == null)
            binnedRows = 2L;

        Long binnedColumns = detector.getPreBinCols();
        if (binnedColumns == null)
            binnedColumns = 2L;

        RssDetector.RssDetectorWindow window = detector.getRssDetectorWindow();
        double fraction = 1.0;
        if (window != null) {
            RssDetector.RssDetectorWindow.Height height = window.getHeight();
            double heightNumberOfRows = 4096.0;
            // The window height is scaled by 7.867 and then taken as a share of 4096 rows. For
            // example, a height of 260 gives 2045.4 rows and a fraction of about 0.499. A window
            // without a height keeps the full 4096 rows and a fraction of 1.
            if (height != null && height.getValue() != null)
                heightNumberOfRows = height.getValue() * 7.867;

            fraction = heightNumberOfRows / 4096.0;
        }

        // Only the smaller and larger binning factors matter, so 1x4 and 4x1 read out in the same
        // time. Both factors must lie in 1..9; anything else, including 0, indexes outside the
        // tables and throws ArrayIndexOutOfBoundsException.
        int minBinning = (int) Math.min(binnedRows, binnedColumns);
        int maxBinning = (int) Math.max(binnedRows, binnedColumns);

        if (readoutSpeed == ReadoutSpeed.FAST) {
            if (minBinning == 1) {
                timeAllRows = READOUT_FAST_BINNING_1[maxBinning - 1];
            } else if (minBinning == 2) {
                timeAllRows = READOUT_FAST_BINNING_2[maxBinning - 1];
            } else {
                timeAllRows = READOUT_FAST_SAME_ROW_COLUMN_BINNING[minBinning - 1];
            }
        } else if (readoutSpeed == ReadoutSpeed.SLOW) {
            if (minBinning == 1) {
                timeAllRows = READOUT_SLOW_BINNING_1[maxBinning - 1];
            } else if (minBinning == 2) {
                timeAllRows = READOUT_SLOW_BINNING_2[maxBinning - 1];
            } else {
                timeAllRows = READOUT_SLOW_SAME_ROW_COLUMN_BINNING[minBinning - 1];
            }
        }
        // The result is the table value scaled by the window fraction. For example, FAST 2x4 with
        // a half-height window gives 0.5 * 7.202 = 3.601 s. A readout speed that is neither FAST
        // nor SLOW leaves the time at 0.
        return fraction * timeAllRows;
    }

    /**
     * Readout time extraction helper.
     */
    public static double readoutTime(Rss rss) {
        RssDetector detector = rss.getRssDetector();

        if (detector == null)
            detector = XmlElement.newInstance(RssDetector.class);

        return readoutTime(detector);
    }

    /**
     * Calculates the overhead for changing a filter.
     */
    public static double filterChangeOverhead(final Rss rss1, final Rss rss2) {
        Object _filter1 = filter(rss1);
        Object _filter2 = filter(rss2);

        // When either filter is unknown, a change is always charged, even if both are null.
        if (_filter1 != null && _filter2 != null && _filter1.equals(_filter2)) return 0.0;

        return AVERAGE_FILTER_CHANGE_OVERHEAD;
    }

    /**
     * Calculates the overhead when exchanging a slit masks.
     */
    public static double dalneTraChangeOverhead(final Rss rss1, final Rss rss2) {
        final String dalneTra1 = dalnetraBarcode(rss1);
        final String dalneTra2 = dalnetraBarcode(rss2);

        if (dalneTra1 != null) {
            if (dalneTra1.equals(dalneTra2)) return 0.0;
            // A MOS mask on either side makes the change cost the MOS rate. Equal barcodes cost
            // nothing.
            if (dalneTra1.startsWith(MOS_PREFIX) || (dalneTra2 != null && dalneTra2.startsWith(MOS_PREFIX)))
                return MOS_MASK_CHANGE_OVERHEAD;

            return PREDEFINED_MASK_CHANGE_OVERHEAD;
        }

        if (dalneTra2 != null) {
            if (dalneTra2.startsWith(MOS_PREFIX))
                return MOS_MASK_CHANGE_OVERHEAD;
            else
                return PREDEFINED_MASK_CHANGE_OVERHEAD;
        }

        // A move between two setups without any slit mask costs nothing.
        return 0.0;
    }

    /**
     * Calculates the parallelizable grating and camera change overhead,
     * including the fact that the longest time is the applicable one.
     * <p>
     * After the first semester of 2014 (or if the semester is unknown), a grating
     * change is treated as a full configuration change.
     */
    public static double gratingAndCameraChangeOverhead(final Rss rss1, final Rss rss2) {
        Double g1theta = gratingAngle(rss1);
        Double g2theta = gratingAngle(rss2);
        ArtStation art1noninformative = articulationStation(rss1);
        ArtStation art2noninformative = articulationStation(rss2);
        Grating g1noninformative = grating(rss1);
        Grating g2noninformative = grating(rss2);

        // A missing station, grating or angle makes the angle count as 0, so the rotation is
        // measured from or to the home position.
        if (art1noninformative == null || g1noninformative == null || g1theta == null) {
            g1theta = 0.0;
        }
        if (art2noninformative == null || g2noninformative == null || g2theta == null) {
            g2theta = 0.0;
        }

        double overhead = 0.0;

        // Gratings are enum values, so identity comparison is enough. Two null gratings count as
        // no change.
        if (g1noninformative != g2noninformative) {
            final Proposal proposal = rss1.proposal();
            final Long year = (proposal != null) ? proposal.getYear() : null;
            final Long semester = (proposal != null) ? proposal.getSemester() : null;
            
            // The year and semester are packed into one number, so 2014 semester 1 gives 20141 and
            // still uses the detailed path, while 2014 semester 2 gives 20142 and is charged a
            // full configuration change. An unknown year or semester also counts as a full change.
            // Only the proposal of rss1 is consulted.
            if (year == null || semester == null || 10*year+semester > 20141) {
                return FULL_CONFIG_CHANGE_OVERHEAD;
            } else {
                // The grating and camera first return to angle 0 and station ENUM_0_0, each taking
                // the longer of the two rotations, then the grating is swapped, then both rotate
                // out to the new setting.
                overhead += max(
                        gratingRotationOverhead(g1theta, 0.0),
                        articulationStageRotationOverhead(art1noninformative, ArtStation.ENUM_0_0));
        
                overhead += gratingChangeOverhead(g1noninformative, g2noninformative);
        
                overhead += max(
                        gratingRotationOverhead(0.0, g2theta),
                        articulationStageRotationOverhead(ArtStation.ENUM_0_0, art2noninformative));
            }
        } else {
            // no change in gratings
            overhead += max(
                    gratingRotationOverhead(g1theta, g2theta),
                    articulationStageRotationOverhead(art1noninformative, art2noninformative));
        }

        return overhead;
    }

    /**
     * Returns the calibration overhead for the given setup.  This calculation
     * takes further calibrations into account.
     */
    public static double calibrationOverhead(final Rss rss) {
        List<List<RssCalibration>> lineup = calibrationLineup(rss);
        if (lineup.size() == 0) return 0.0;

        double overhead = 0.0;

        // before the first science exposure
        overhead += sumCalibrationOverheads(lineup.get(0), false);

        // after science exposures
        for (int i = 1; i < lineup.size(); ++i)
            overhead += sumCalibrationOverheads(lineup.get(i), true);

        return overhead;
    }

    /**
     * Total time for the calibrations (in the XML) that are done before
     * science exposures commence.
     *
     * @param rss setup
     * @return total time
     */
    public static double calibrationTimeBeforeScience(final Rss rss) {
        final List<List<RssCalibration>> lineup = calibrationLineup(rss);
        if (lineup.size() == 0) return 0.0;

        double overhead = 0.0;

        // before the first science exposure
        overhead += sumCalibrationOverheads(lineup.get(0), false);

        return overhead;
    }

    /**
     * Total time for the calibrations (in the XML) that are done after
     * the last science exposure.
     *
     * @param rss setup
     * @return total time
     */
    public static double calibrationTimeAfterScience(final Rss rss) {
        final List<List<RssCalibration>> lineup = calibrationLineup(rss);
        if (lineup.size() == 0) return 0.0;

        // The last lineup position holds the calibrations done after the final science step.
        return sumCalibrationOverheads(lineup.get(lineup.size() - 1), true);
    }

    /**
     * Return the order in which calibrations are done.
     * <p>
     * The number of elements is the step count (#cycles times #dithering steps) plus 1;
     * the elements are separated by the science exposures.
     * <p>
     * Each element (inner list) contains zero or more calibrations, namely those that are
     * done at that position.
     *
     * @param rss setup with the calibrations
     * @return list of lists of calibrations
     */
    private static List<List<RssCalibration>> calibrationLineup(final Rss rss) {
        // Each calibration is mapped to the step positions it occupies. Position 0 comes before
        // the first science step, and position i comes after the i-th step.
        final Map<RssCalibration, List<Integer>> allCalibrationIndices = new HashMap<>();
        for (RssCalibration calibration : rss.getRssCalibration()) {
            allCalibrationIndices.put(calibration, calibration.calibrationIndices(rss.getCycles(), rss.getDithering()));
        }

        final List<List<RssCalibration>> lineup = new ArrayList<>();
        // A step count of 0, for example zero cycles, yields an empty lineup. Callers that use
        // get(0) must check for this first.
        if (stepCount(rss) == 0) return lineup;

        // The loop runs to stepCount inclusive, so there are stepCount + 1 positions. For example,
        // 2 cycles and 3 dither steps give 7 positions.
        for (int i = 0; i <= stepCount(rss); ++i) {
            List<RssCalibration> calibrations = new ArrayList<>();
            for (RssCalibration calibration : rss.getRssCalibration())
                if (allCalibrationIndices.get(calibration).contains(i))
                    calibrations.add(calibration);
            lineup.add(calibrations);
        }

        return lineup;
    }

    public static List<ProposalComponent> proposalComponents(final Rss rss) {
        // The lineup must not be empty, because get(0) further down throws when the step count is
        // 0.
        final List<List<RssCalibration>> calibrationLineup = calibrationLineup(rss);

        final int cycles = rss.getCycles() != null ? rss.getCycles().intValue() : 1;

        final Dithering dithering = rss.getDithering();
        final int ditheringCount = (dithering != null && dithering.getStepCount() != null) ? rss.getDithering().getStepCount().intValue() : 1;

        final List<Integer> ditheringMoves = new ArrayList<>();
        // A dither move follows every block of `cycles` science steps. For example, 2 cycles and 3
        // dither positions put moves after positions 2 and 4.
        for (int i = 1; i < ditheringCount; ++i)
            ditheringMoves.add(i * cycles);

        final List<ProposalComponent> proposalComponents = new ArrayList<>();

        // determine the overhead for pre-observation calibrations
        // (calibrations done before any exposure of any cycle, dithering position or etalon wavelength)
        List<RssCalibration> calibrations = calibrationLineup.get(0);
        for (int c = 0; c < calibrations.size(); ++c) {
            RssCalibration calibrationBefore = (c > 0) ? calibrations.get(c - 1) : null;
            RssCalibration calibrationAfter = (c < calibrations.size() - 1) ? calibrations.get(c + 1) : null;
            boolean exposureBefore = false;

            RssCalibration calibration = calibrations.get(c);
            double overhead = calibrationOverhead(calibration, rss.getRssDetector(), calibrationBefore, calibrationAfter, exposureBefore);
            // For Fabry-Perot setups the calibration overhead is still computed but is not added
            // as a component.
            if (! rss.isFabryPerotSetup())
                proposalComponents.add(new ProposalComponent(componentType(calibration), componentType(calibration).toString(), 0.0, overhead));
        }

        // Items between dithered science exposure steps
        for (int l = 1; l < calibrationLineup.size(); ++l) {


            // duration/overhead components
            // add time of N "RSS exposure" and N "RSS readout"
            // where N = #exposure per cycle and #dithering step
            RssDetector detector = rss.getRssDetector();
            double etPerExposure = (detector != null && detector.getExposureTime() != null && detector.getExposureTime().getValue() != null) ? detector.getExposureTime().getValue() : 0.0;
            long ecPerCycle = exposureCountPerCycle(rss);
            double etPerCycle = ecPerCycle * etPerExposure;
            // The component name shows the count when there is more than one exposure. For
            // example, 6 exposures give "6 RSS exposures".
            final String _scienceName = (ecPerCycle == 1) ? "RSS exposure" : (ecPerCycle + " RSS exposures");
            proposalComponents.add(new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, _scienceName, etPerCycle, 0.0));

            // This uses readoutTime(Rss), so a missing detector still yields a readout time
            // instead of throwing.
            double rtPerExposure = readoutTime(rss);
            double rtPerCycle = ecPerCycle * rtPerExposure;
            final String readoutsName = (ecPerCycle == 1) ? "RSS readout" : (ecPerCycle + " RSS readouts");
            proposalComponents.add(new ProposalComponent(ProposalComponent.ProposalComponentType.READOUTS, readoutsName, 0.0, rtPerCycle));

            // add wavelength change overhead, if necessary
            RssMode mode = (rss.getRssConfig() != null) ? rss.getRssConfig().getMode() : null;
            if (mode != null && mode.getFabryPerot() != null) {
                int wcPerCycle = fabryPerotWavelengthChangesPerCycle(rss);
                double wcOverheadPerCycle = FP_WAVELENGTH_CHANGE_OVERHEAD * wcPerCycle;
                final String wavelengthChangesName = (wcPerCycle == 1) ? "wavelength change" : (wcPerCycle + " wavelength changes");
                proposalComponents.add(new ProposalComponent(ProposalComponent.ProposalComponentType.CONFIGURATION_CHANGE, wavelengthChangesName, 0.0, wcOverheadPerCycle));
            }

            // The counter runs across both calibration passes of this block. The first calibration
            // emitted is the one directly after the exposures.
            int counter = 0;
            calibrations = calibrationLineup.get(l);
            // the calibrations of this slot in the order in which they are done
            final List<RssCalibration> ordered = new ArrayList<RssCalibration>();
            for (RssCalibration cal : calibrations)
                if (cal.calibrationRequirement().isDoneAfterScience() && !cal.calibrationRequirement().isDoneBeforeScience())
                    ordered.add(cal);
            for (RssCalibration cal : calibrations)
                if (cal.calibrationRequirement().isDoneBeforeScience())
                    ordered.add(cal);

            // Do RSS setup calibrations that happen after science target observations
            for (RssCalibration calibration : calibrations) {
                final CalibrationRequirement calibrationRequirement = calibration.calibrationRequirement();
                // A calibration flagged as both after and before science is emitted only in the
                // second pass, after any dither move.
                if (calibrationRequirement.isDoneAfterScience() && !calibrationRequirement.isDoneBeforeScience()) {
                    RssCalibration calibrationBefore = (counter > 0) ? ordered.get(counter - 1) : null;
                    RssCalibration calibrationAfter = (counter < ordered.size() - 1) ? ordered.get(counter + 1) : null;
                    boolean exposureBefore = (counter == 0);

                    double overhead = calibrationOverhead(calibration, rss.getRssDetector(), calibrationBefore, calibrationAfter, exposureBefore);
                    if (! rss.isFabryPerotSetup())
                        proposalComponents.add(new ProposalComponent(componentType(calibration), componentType(calibration).toString(), 0.0, overhead));

                    ++counter;
                }
            }
            // Dither move overhead
            if (ditheringMoves.contains(l))
                proposalComponents.add(new ProposalComponent(ProposalComponent.ProposalComponentType.DITHERING_MOVE, "dither move", 0.0, ditheringMoveOverhead(rss)));

            // Do RSS setup calibrations that happen before science target observations
            for (RssCalibration calibration : calibrations) {
                final CalibrationRequirement calibrationRequirement = calibration.calibrationRequirement();
                if (calibrationRequirement.isDoneBeforeScience()) {
                    RssCalibration calibrationBefore = (counter > 0) ? ordered.get(counter - 1) : null;
                    RssCalibration calibrationAfter = (counter < ordered.size() - 1) ? ordered.get(counter + 1) : null;
                    boolean exposureBefore = (counter == 0);

                    double overhead = calibrationOverhead(calibration, rss.getRssDetector(), calibrationBefore, calibrationAfter, exposureBefore);
                    if (! rss.isFabryPerotSetup())
                        proposalComponents.add(new ProposalComponent(componentType(calibration), componentType(calibration).toString(), 0.0, overhead));

                    ++counter;
                }
            }
        }

        return proposalComponents;
    }



    /**
     * Returns the proposal components
     * for the given RSS calibration setup.
     */
    public static List<ProposalComponent> proposalComponents(final RssCalibrationSetup calibrationSetup) {
        final List<ProposalComponent> proposalComponents = new ArrayList<ProposalComponent>();

        RssCalibration calibration  = calibrationSetup.getRssCalibration();
        if (calibration != null) {
            ElementReference rssRef = calibrationSetup.getRss().size() > 0 ? calibrationSetup.getRss().get(0) : null;
            Rss rss = rssRef != null ? calibrationSetup.referenceHandler().get(Rss.class,rssRef) : null;
            final RssDetector detector = (rss != null) ? rss.getRssDetector() : null;

            double overhead = calibrationOverhead(calibration, detector, null, null, false);
            proposalComponents.add(new ProposalComponent(componentType(calibration), componentType(calibration).toString(), 0.0, overhead));

        }

        return proposalComponents;
    }

    /**
     * Returns the proposal component type for the given calibration.
     */
    public static ProposalComponent.ProposalComponentType componentType(RssCalibration calibration) {
        // When several calibration kinds are set, the first in this order decides the type: arc,
        // Fabry-Perot, ring, flat, imaging flat, spectroscopic flat, then bias.
        if (calibration.getRssArc() != null) // ARC
            return ProposalComponent.ProposalComponentType.ARC;
        else if (calibration.getRssFabryPerotCalibration() != null) // FABRY-PEROT CALIBRATION
            return ProposalComponent.ProposalComponentType.FABRY_PEROT_CALIBRATION;
        else if (calibration.getRing() != null) // RING
            return ProposalComponent.ProposalComponentType.RING;
        else if (calibration.getRssCalibrationFlat() != null) // FLAT
            return ProposalComponent.ProposalComponentType.FLAT;
        else if (calibration.getRssImagingFlat() != null) {
            // TWILIGHT_SKY_FLAT / TWILIGHT_LAMP_FLAT
            RssCalibration.RssImagingFlat imagingFlat = calibration.getRssImagingFlat();
            final MorningFlatType type = imagingFlat.getType();
            // A null type, or any type other than LAMP or SKY, is reported as the generic twilight
            // flat.
            if (type == MorningFlatType.LAMP)
                return ProposalComponent.ProposalComponentType.TWILIGHT_LAMP_FLAT;
            else if (type == MorningFlatType.SKY)
                return ProposalComponent.ProposalComponentType.TWILIGHT_SKY_FLAT;
            else
                return ProposalComponent.ProposalComponentType.TWILIGHT_FLAT;
        } else if (calibration.getRssSpectroscopicFlat() != null) {
            RssCalibration.RssSpectroscopicFlat spectroscopicFlat = calibration.getRssSpectroscopicFlat();
            final MorningFlatType type = spectroscopicFlat.getType();
            if (type == MorningFlatType.LAMP)
                return ProposalComponent.ProposalComponentType.TWILIGHT_LAMP_FLAT;
            else if (type == MorningFlatType.SKY)
                return ProposalComponent.ProposalComponentType.TWILIGHT_SKY_FLAT;
            else
                return ProposalComponent.ProposalComponentType.TWILIGHT_FLAT;
        } else if (calibration.getRssBias() != null) // BIAS
            return ProposalComponent.ProposalComponentType.BIAS;
        else
            return ProposalComponent.ProposalComponentType.CALIBRATION;
    }
    /**
     * Returns the product of the cycle count and the dithering step count,
     * indicating how many science exposure steps will be made.
     *
     * @param rss from which count is to be made
     * @return number of steps (that is, ignoring the iteration count within a step)
     */
    private static long stepCount(final Rss rss) {
        final long cycles = rss.getCycles() != null ? rss.getCycles() : 1L;
        final Dithering dithering = rss.getDithering();
        // Unset cycles or dither steps count as 1. Zero cycles give a step count of 0.
        final long ditheringSteps = dithering != null && dithering.getStepCount() != null ? rss.getDithering().getStepCount() : 1L;

        return cycles * ditheringSteps;
    }

    /**
     * Return the overhead for a RSS calibration.
     * The overhead accounts for a single calibration and its contribution in
     * setting up the instrument and for readouts.
     */
    private static double calibrationOverhead(RssCalibration calibration, RssDetector detector, RssCalibration calibrationBefore, RssCalibration calibrationAfter, boolean exposureBefore) {
        double overhead = 0;

        if (calibration.requiresCalibrationScreen()) {
            // A screen lamp change is charged on entering a run of calibrations that need the
            // calibration screen, and again on leaving it.
            if (calibrationBefore == null || !calibrationBefore.requiresCalibrationScreen()) {
                overhead += LAMP_CHANGE_OVERHEAD;
            }
        }

        // A further lamp change is charged whenever another calibration directly precedes this
        // one.
        if (calibrationBefore != null) {
            overhead += LAMP_CHANGE_OVERHEAD;
        }

        // The setup is taken as the detector's parent. Without a detector, rss is null, and the
        // arc and flat rates fall back to their pre-2014 or year-less values.
        Rss rss = detector != null ? (Rss) detector.getParent() : null;

        RssCalibration.RssArc arc = calibration.getRssArc();
        if (arc != null) {
            long iterations = (arc.getIterations() != null) ? arc.getIterations() : 1;
            overhead += iterations * arcOverhead(arc, rss);
            // The combined HgAr and ThAr lamp is charged the arc overhead twice, plus one extra
            // lamp change.
            if (arc.getArcLamp() == ArcLamp.HGAR_AND_THAR) {
                overhead += iterations * arcOverhead(arc, rss) + LAMP_CHANGE_OVERHEAD;
            }
        }

        if (calibration.getRssFabryPerotCalibration() != null)
            overhead += FP_CAL_OVERHEAD;

        if (calibration.getRing() != null) {
            overhead += ringOverhead(rss);
        }

        if (calibration.getRssCalibrationFlat() != null) {
            long iterations = (calibration.getRssCalibrationFlat().getIterations() != null) ? calibration.getRssCalibrationFlat().getIterations() : 1;
            overhead += iterations * flatOverhead(rss);
        }

        if (calibration.getRssImagingFlat() != null) {
            long iterations = (calibration.getRssImagingFlat().getIterations() != null) ? calibration.getRssImagingFlat().getIterations() : 1;
            overhead += iterations * flatOverhead(rss);
        }

        if (calibration.getRssSpectroscopicFlat() != null) {
            long iterations = (calibration.getRssSpectroscopicFlat().getIterations() != null) ? calibration.getRssSpectroscopicFlat().getIterations() : 1;
            overhead += iterations * flatOverhead(rss);
        }

        if (calibration.getRssBias() != null) {
            long iterations = (calibration.getRssBias().getIterations() != null) ? calibration.getRssBias().getIterations() : 1;
            overhead += iterations * calibrationReadoutTime(detector);
        }

        if (calibration.requiresCalibrationScreen()) {
            if (calibrationAfter == null || !calibrationAfter.requiresCalibrationScreen()) {
                overhead += LAMP_CHANGE_OVERHEAD;
            }
        }

        return overhead;
    }

    /**
     * Get the calibration overhead for a lineup of calibrations.
     *
     * @param calibrations lineup
     * @param previousExposure whether there is a series of exposures before these calibrations
     * @return the total time involved with the lineup
     */
    private static double sumCalibrationOverheads(final List<RssCalibration> calibrations, final boolean previousExposure) {
        if (calibrations.size() == 0) return 0.0;

        double overhead = 0.0;

        // include the lamp change overhead for the initial calibration
        if (previousExposure)
            overhead += LAMP_CHANGE_OVERHEAD;
        else
            overhead += LAMP_CHANGE_OVERHEAD;

        // everything except the last calibration also incurs an overhead
        for (int i = 0; i < calibrations.size() - 1; ++i) {
            RssCalibration calibration = calibrations.get(i);
            Rss rss = (Rss) calibration.getParent();

            RssCalibration.RssArc arc = calibration.getRssArc();
            if (arc != null) {
                long iterations = (arc.getIterations() != null) ? arc.getIterations() : 1;
                overhead += iterations * arcOverhead(arc, rss);
                if (arc.getArcLamp() == ArcLamp.HGAR_AND_THAR) {
                    overhead += iterations * arcOverhead(arc, rss) + LAMP_CHANGE_OVERHEAD;
                }
            }

            if (calibration.getRssCalibrationFlat() != null) {
                long iterations = (calibration.getRssCalibrationFlat().getIterations() != null) ? calibration.getRssCalibrationFlat().getIterations() : 1;
                overhead += iterations * flatOverhead(rss);
            }

            overhead += LAMP_CHANGE_OVERHEAD;
        }

        // include the lamp change overhead for the last calibration
        final RssCalibration calibration = calibrations.get(calibrations.size() - 1);
        final Rss rss = (Rss) calibration.getParent();

        RssCalibration.RssArc arc = calibration.getRssArc();
        if (arc != null) {
            long iterations = (arc.getIterations() != null) ? arc.getIterations() : 1;
            overhead += iterations * arcOverhead(arc, rss) + LAMP_CHANGE_OVERHEAD;
            if (arc.getArcLamp() == ArcLamp.HGAR_AND_THAR) {
                overhead += iterations * arcOverhead(arc, rss) + LAMP_CHANGE_OVERHEAD;
            }
        }

        if (calibration.getRssCalibrationFlat() != null) {
            long iterations = (calibration.getRssCalibrationFlat().getIterations() != null) ? calibration.getRssCalibrationFlat().getIterations() : 1;
            overhead += iterations * flatOverhead(rss) + LAMP_CHANGE_OVERHEAD;
        }

        // if the time is no more than the initial lamp change, ignore the whole thing
        if (overhead < 31.0)
            overhead = 0.0;

        return overhead;
    }

    /**
     * Calculates the slit mask barcode from the instrument configuration.
     */
    private static String dalnetraBarcode(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        final DalneTra dalneTra = rssConfig != null ? rssConfig.getDalneTra() : null;
        final za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask predefinedMask = dalneTra != null ? dalneTra.getPredefinedMask() : null;
        final DalneTra.MOS mos = dalneTra != null ? dalneTra.getMOS() : null;

        if (predefinedMask != null) return predefinedMask.getBarcode();

        if (mos != null) {
            final DalneTra.MOS.DalneTraFile dalneTraFile = mos.getDalneTraFile();
            // MOS masks are identified by their file path behind the prefix, so two setups that
            // use the same mask file compare as equal.
            return dalneTraFile != null ? MOS_PREFIX + dalneTraFile.getPath() : null;
        }

        return null;
    }

    /**
     * Returns the current grating change overhead.
     *
     * @param grating1 transitioning from
     * @param grating2 transitioning to
     * @return overhead (0 if no transition)
     */
    public static double gratingChangeOverhead(final Grating grating1, final Grating grating2) {
        return grating1 != grating2 ? AVERAGE_GRATING_CHANGE_OVERHEAD : 0.0;
    }

    /**
     * Calculates grating rotation overhead, using 0.6s /2°.
     *
     * @param gratingAngle1 transitioning from
     * @param gratingAngle2 transitioning to
     * @return actual overhead caused by the rotation
     */
    public static double gratingRotationOverhead(final double gratingAngle1, final double gratingAngle2) {
        // This charges 0.3 s per degree of rotation. For example, turning through 20 degrees costs
        // 6 s.
        return 0.6 * Math.abs(gratingAngle2 - gratingAngle1) / 2;
    }

    /**
     * Calculates the articulation stage rotation overhead as a linear function of
     * the difference between the camera angles.
     * <p>
     * This overhead is parallelizable with grating rotation.
     *
     * @param art1 transitioning from
     * @param art2 transitioning to
     * @return overhead
     */
    public static double articulationStageRotationOverhead(final ArtStation art1, final ArtStation art2) {
        ArtStation _art1 = (art1 == null) ? ArtStation.ENUM_0_0 : art1;
        ArtStation _art2 = (art2 == null) ? ArtStation.ENUM_0_0 : art2;
        double overhead = 0.0;

        // The same station costs nothing, without the intercept. A missing station counts as
        // ENUM_0_0.
        if (_art1 != _art2) {
            final double slope = 0.5858585858585859;
            final double intercept = 12.414141414141412;
            final double camera1 = ArticulationStations.getCameraAngle(_art1);
            final double camera2 = ArticulationStations.getCameraAngle(_art2);
            // The cost is linear in the camera angle difference. For example, a 10 degree
            // difference costs 0.5859 * 10 + 12.414 = 18.27 s.
            overhead += slope * Math.abs(camera2 - camera1) + intercept;
        }

        return overhead;
    }

    /**
     * The arc part of the RSS calibration XML, if an arc is done.
     */
    public static RssCalibration.RssArc arc(final Rss rss) throws UnsupportedOperationException {
        final List<RssCalibration> calibrations = rss.getRssCalibration();
        if (calibrations.size() == 0)
            return null;

        // This supports at most one calibration per setup. It returns null when there is none, or
        // when that calibration is not an arc.
        if (calibrations.size() > 1)
            throw new UnsupportedOperationException("Only one calibration per RSS setup is supported.");

        return calibrations.get(0).getRssArc();
    }

    /**
     * Returns the exposure time from a supplied arc configuration.
     */
    public static double arcExposureTime(final RssCalibration.RssArc arc) {
        try {
            ArcLamp lamp = arc.getArcLamp();
            Double exposureTime = arc.getArcExposureTime() != null && arc.getArcExposureTime().getValue() != null ? arc.getArcExposureTime().getValue() : 60.0;
            // The combined HgAr and ThAr lamp doubles the exposure. For example, the 60 s default
            // becomes 120 s.
            if (lamp == ArcLamp.HGAR_AND_THAR)
                exposureTime *= 2;

            return exposureTime;
        } catch (Exception e) {
            // Any failure returns the undoubled 60 s default.
            return 60.0;
        }
    }

    /**
     * Returns the exposure time from a supplied flat configuration.
     */
    public static double flatExposureTime(final RssCalibration.RssCalibrationFlat flat) {
        try {
            flat.getCalibrationFlatLamp(); // value is not used
            Double exposureTime = flat.getCalibrationFlatExposureTime() != null && flat.getCalibrationFlatExposureTime().getValue() != null ? flat.getCalibrationFlatExposureTime().getValue() : 10.0;
            return exposureTime;
        } catch (Exception e) {
            // Any failure returns the 10 s default, the same as an unset exposure time.
            return 10.0;
        }
    }

    private static Object filter(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        return rssConfig != null ? rssConfig.getFilter() : null;
    }

    public static Grating grating(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        final RssMode mode = rssConfig != null ? rssConfig.getMode() : null;
        final RssSpectroscopy spectroscopy = mode != null ? mode.getSpectroscopy() : null;
        // The result is null for any setup that is not in spectroscopy mode.
        return spectroscopy != null ? spectroscopy.getGrating() : null;
    }

    private static Double gratingAngle(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        final RssMode mode = rssConfig != null ? rssConfig.getMode() : null;
        final RssSpectroscopy spectroscopy = mode != null ? mode.getSpectroscopy() : null;
        final GratingAngle gratingAngle = spectroscopy != null ? spectroscopy.getGratingAngle() : null;
        return gratingAngle != null ? gratingAngle.getValue() : null;
    }

    private static ArtStation articulationStation(final Rss rss) {
        final RssConfig rssConfig = rss.getRssConfig();
        final RssMode mode = rssConfig != null ? rssConfig.getMode() : null;
        final RssSpectroscopy spectroscopy = mode != null ? mode.getSpectroscopy() : null;
        return spectroscopy != null ? spectroscopy.getArtStation() : null;
    }

    /**
     * Calculates the time required to read out the detector but forcing detector mode to NORMAL
     */
    private static double calibrationReadoutTime(RssDetector detector) {
        // NORMAL is forced so that a calibration always pays a full readout, even when the science
        // setup uses a detector mode that readoutTime would charge as 0.
        return readoutTime(detector, DetMode.NORMAL);
    }

    /**
     * Returns the maximum of the given values.  Inspiration from the
     * {@code Math.max(int,int)} method.  This method accepts a variable number
     * of values.
     *
     * @param values to check
     * @return maximum of the values
     * @throws IllegalArgumentException if no values are supplied
     */
    private static double max(final Double... values) {
        // The values are unboxed, so every argument must be non-null.
        if (values.length == 0) throw new IllegalArgumentException(
                "At least one value must be supplied.");

        double maximum = values[0];
        for (int i = 1; i < values.length; ++i)
            if (values[i] > maximum)
                maximum = values[i];

        return maximum;
    }
}
