package za.ac.jaldelio.pipt.rss.setup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.Polarizers;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;

/**
 * This class provides methods to determine some properties of the whole
 * RSS CCD/readout chip/readout electronics system.
 */
public class Detector {

    private static Map<Responsivity, int[][]> saturationModel = new HashMap<Responsivity, int[][]>();

    private static final int NUMBER_OF_ROWS = 4102;
    private static final double DETECTOR_OVERHEAD = 2.; // seconds

    /**
     * Predicts the read-out time for an exposure.
     * 
     * @param rss
     *              the phase 2 tool for RSS data collection.
     * @return the time in seconds that it takes the detector to read out.
     */
    public static double readoutTime(Rss rss) {
        RssDetector detector = rss.getRssDetector();

        // Only normal detector mode gets a predicted readout time; every other mode counts as zero
        // here.
        if (detector.getDetMode() != DetMode.NORMAL) {
            return 0.;
        }

        if (detector.getReadoutSpeed() == ReadoutSpeed.NONE) {
            return 0.;
        }

        long rows;
        RssDetector.RssDetectorWindow window = detector.getRssDetectorWindow();
        if (window == null || window.getHeight() == null || window.getHeight().getValue() == null) {
            rows = NUMBER_OF_ROWS;
        } else {
            // The window height is in arcsec and is converted to unbinned rows, which can throw if
            // it exceeds the detector.
            rows = rowsForHeight(window.getHeight().getValue().longValue());
        }
        double rowTime = 1.e-3; // s
        double preBinRows = detector.getPreBinRows();
        final double columns = 1124;
        double preBinCols = detector.getPreBinCols();
        double binTime; // s
        ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
        switch (readoutSpeed) {
        case SLOW:
            binTime = 1.7e-5;
            break;
        case FAST:
            binTime = 1.05e-5;
            break;
        default:
            throw new UnsupportedOperationException("Unsupported readout speed: " + readoutSpeed);
        }

        // Each unbinned row costs a fixed shift time, plus one conversion per binned pixel. For
        // example, 4102 rows, fast readout, 2x2 binning: 4102*0.001 + 2051*562*1.05e-5, about 16.2
        // s.
        return rows * rowTime + ((double) rows) / preBinRows * (columns / preBinCols) * binTime;
    }

    /**
     * Determines the minimal number of unbinned rows required to cover a
     * given windows height in arcsec.
     *
     * @param height
     *              the window height in arcsec.
     * @return the minimal number of unbinned rows required.
     * @throws IllegalArgumentException
     *             if the height is not positive or if it is larger than the
     *             maximum window height available.
     */
    public static long rowsForHeight(double height) throws IllegalArgumentException {
        if (height <= 0) {
            throw new IllegalArgumentException("The height must be non-negative.");
        }

        double arcsecPerRow = 0.128;
        // Rounds up so the window is fully covered, e.g. 10 arcsec / 0.128 = 78.125, giving 79
        // rows.
        long numberOfRows = Math.round(Math.ceil(height / arcsecPerRow));
        if (numberOfRows > NUMBER_OF_ROWS) {
            throw new IllegalArgumentException("Maximum height exceeded");
        }

        return numberOfRows;
    }

    /**
     * Determines the time out for a phase 2 instance that includes more
     * overhead times that the detector read-out time.
     *
     * @param rss
     *              the phase 2 instance for which the time out is to be
     *              determined.
     * @return the time out in seconds.
     */
    public static double stepOverheadTime(Rss rss) {
        double overhead = readoutTime(rss);
        // The fixed extra overhead applies only when polarimetry is configured.
        if (rss.getRssConfig(true).getPolarimetry() != null) {
            overhead += DETECTOR_OVERHEAD; // seconds
        }

        return overhead;
    }

    /**
     * Determines the total overhead time of the detector for a phase 2 instance: the step overhead
     * (see {@link Detector#stepOverheadTime(Rss)}) for each readout, and, if the waveplates or
     * etalons are moved between steps, the detector overhead for each step of each cycle.
     *
     * @param rss
     *              the phase 2 instance for which the overhead time is to be
     *              determined.
     * @return the overhead time in seconds.
     */
    public static double overheadTime(Rss rss) {
        double overhead = numberOfReadouts(rss) * stepOverheadTime(rss);
        long steps = numberOfSteps(rss);
        if (steps > 1) {
            overhead += steps * rss.getCycles() * DETECTOR_OVERHEAD;
        }

        return overhead;
    }

    /**
     * Determines the number of detector steps that a phase 2 instance consists
     * of by multiplying the number of polarimetry steps with the number of
     * etalon settings. The reason for this is that both polarimetry and etalon
     * steps are interlaced with exposures. So when running the numbers of
     * polarimetry steps and etalon settings, mutliplying them yields the number
     * of detector steps.
     *
     * @param rss
     *              the phase 2 data model instance.
     * @return the number of detector steps for the given phase 2 instance.
     */
    public static long numberOfSteps(Rss rss) {
        RssProcedure procedure = rss.getRssProcedure(true);

        EtalonPattern etalonPattern = procedure.getEtalonPattern();
        // An absent pattern counts as one step, but a present pattern with no wavelengths gives
        // zero steps.
        long etalonSteps = etalonPattern != null ? etalonPattern.getWavelength().size() : 1;

        WaveplatePattern waveplatePattern = procedure.getWaveplatePattern();
        long polarimetrySteps = waveplatePattern != null ? waveplatePattern.getPatternStep().size() : 1;

        return etalonSteps * polarimetrySteps;
    }

    /**
     * Determines the total number of CCD readouts in a single cycle as the
     * product of the number of detector steps (see {@link Detector#numberOfSteps(Rss)})
     * and the value of {@link RssDetector#getIterations()}.
     *
     * @param rss
     *              the phase 2 data model instance.
     * @return the number of CCD readouts in the given phase 2 data model
     *      instance.
     */
    public static long numberOfReadoutsPerCycle(Rss rss) {
        long readouts = rss.getRssDetector(true).getIterations();

        return numberOfSteps(rss) * readouts;
    }

    /**
     * Determines the total numbers of CCD readouts in a phase 2 tool instance's
     * default structure or template as the product of the number of
     * readouts per cycle (see {@link Detector#numberOfReadoutsPerCycle(Rss)}) and the value of
     * {@link Rss#getCycles()}.
     *
     * @param rss
     *              the phase 2 data model instance to determine the number of
     *              readouts for.
     * @return the total number of CCD readouts required.
     */
    public static long numberOfReadouts(Rss rss) {
        Long cycles = rss.getCycles();

        // Unboxing throws if the cycle count is null.
        return numberOfReadoutsPerCycle(rss) * cycles;
    }

    /**
     * Returns the number of CCD readouts required to calculate the signal-to-noise
     * ratio (SNR) of the final product for the given RSS phase 2 tool data model
     * instance. The reason for this is that each final product uses less than the
     * total number of readouts:
     * <ul>
     *  <li>For polarimetry, only the readouts related to the current polarimetry
     *      mode are relevant.</li>
     *  <li>For RSSImaging with an etalon filter configuration and scanning, only
     *      those readouts associated with the current etalon setting contribute
     *      to the final product.</li>
     * </ul>
     * Once a phase 2 instance is aware of such settings, the number of readouts
     * relevant for the final product has to be adjusted. Clearly, the number of
     * readouts with a given etalon setting is the number of readouts for the
     * total number of etalon settings divided by the number of etalon settings
     * involved.
     *
     * @param rss
     *              the phase 2 data model instance for which the number of
     *              relevant readouts is required.
     * @return the number of readouts that contribute to the final product for
     *      the given phase 2 data model instance.
     */
    public static long numberOfReadoutsForSNR(Rss rss) {
        long numberOfRelevantExposures = numberOfReadouts(rss);

        // Only readouts in a given, selected polarimetry mode are relevant.
        int stokes = Polarizers.getStokes(rss);
        // A Stokes count of 0 is treated as 1 to avoid division by zero.
        if (stokes == 0) stokes = 1;
        // Integer division, so readouts not divisible by the Stokes count are truncated.
        numberOfRelevantExposures /= stokes;

        // Only exposures with the current etalon setting are relevant.
        EtalonPattern etalonPattern = rss.getRssProcedure(true).getEtalonPattern();
        if (etalonPattern != null) {
            List<EtalonWavelength> etalonWavelengths = etalonPattern.getWavelength();
            // Unlike numberOfSteps, an empty wavelength list is treated as one setting here.
            numberOfRelevantExposures /= etalonWavelengths.size() > 0 ? etalonWavelengths.size() : 1;            
        }

        return numberOfRelevantExposures;
    }
    
    /**
     * Looks up the conversion constant [e/ADU] for the detector readout chain.
     * 
     * @param detector
     *              the phase 2 data model instance.
     * @return the conversion constant [e/ADU].
     */
    public static double gain(RssDetector detector) {
        ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
        Gain gain = detector.getGain();

        double result;
        // Both gain and noise are fixed per combination of readout speed and gain.
        if (readoutSpeed.equals(ReadoutSpeed.SLOW)) {
            if (gain.equals(Gain.FAINT)) {
                result = 1.5;
            } else if (gain.equals(Gain.BRIGHT)) {
                result = 3.19;
            } else {
                // Unlike noise, unknown combinations fail here rather than yield zero.
                throw new InvalidValueException(new IllegalArgumentException("The gain \"" + gain + "\" is unknown."));
            }
        } else if (readoutSpeed.equals(ReadoutSpeed.FAST)) {
            if (gain.equals(Gain.FAINT)) {
                result = 2.6;
            } else if (gain.equals(Gain.BRIGHT)) {
                result = 8.83;
            } else {
                throw new InvalidValueException(new IllegalArgumentException("The gain \"" + gain + "\" is unknown."));
            }
        } else {
            throw new InvalidValueException(new IllegalArgumentException("The readout speed \"" + readoutSpeed + "\" is unknown."));
        }
        
        return result;
    }

    /**
     * Looks up the noise for a RSSDetector 
     * 
     * @param detector
     *              the phase 2 data model instance.
     * @return the noise [e].
     */
    public static double noise(RssDetector detector) {

        ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
        Gain gain = detector.getGain();
    
        // Stays 0 for any speed or gain combination not listed below.
        double noise = 0;
        if (readoutSpeed.equals(ReadoutSpeed.SLOW)) {
            if (gain.equals(Gain.FAINT)) {
                noise = 2.48;
            } else if (gain.equals(Gain.BRIGHT)) {
                noise = 3.52;
            }
        } else if (readoutSpeed.equals(ReadoutSpeed.FAST)) {
            if (gain.equals(Gain.FAINT)) {
                noise = 4.;
            } else if (gain.equals(Gain.BRIGHT)) {
                noise = 12.07;
            }
        }
        
        return noise;
    }

    /**
     * Determines the full well depth for a RSsDetector.
     * This lookup is independent of gain mode and readout speed.
     * 
     *  @param detector
     *              the phase 2 data model instance.
     *  @return the full well depth in e 
     */
    public static double fullWell(RssDetector detector) {

        long xbin = detector.getPreBinCols();
        long ybin = detector.getPreBinRows();
    
        final double NOMINAL_FULL_WELL = 169500; // electrons
        
        double fullWell;    
        // Without column binning, only row binning adds capacity, capped at three wells; otherwise
        // the binned pixel count is capped at four. For example, 2x4 binning gives 4 * 169500 =
        // 678000 e.
        if (xbin == 1) {
            fullWell = Math.min(3, ybin) * NOMINAL_FULL_WELL;
        } else {
            fullWell = Math.min(4, xbin * ybin) * NOMINAL_FULL_WELL;
        }
    
        return fullWell;
    }

    /**
     * Determines the CCD saturation level inducing non-linearity for a RSSDetector.
     * 
     * @param detector
     *              the RSS phase 2 data model instance to determine the CCD saturation for.
     * @return the CCD saturation level [e].
     */
    public static double ccdSaturation(RssDetector detector) {
        Responsivity responsivity;
        // Only bright gain with fast readout maps to the low-responsivity model.
        if (detector.getGain() == Gain.BRIGHT && detector.getReadoutSpeed()== ReadoutSpeed.FAST) {
            responsivity = Responsivity.LOW_RESPONSIVITY;
        } else {
            responsivity = Responsivity.HIGH_RESPONSIVITY;
        }

        // Each model file is parsed once and cached; the map is not synchronised, so concurrent
        // first calls may parse twice.
        if (!saturationModel.containsKey(responsivity)) {
            try {
                BufferedReader in = responsivity.modelDataStream();
                // Each non-comment line is one binned-rows value; extra lines beyond nine would
                // index out of bounds.
                int[][] saturationData = new int[9][9]; // number of binnned rows, number of binned columns
                int binnedRow = 1;
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (!line.equals("") && !line.startsWith("#")) {
                        String numbers[] = line.split("\\s+");
                        for (int binnedColumn = 1; binnedColumn <= 9; binnedColumn++) {
                            // Unlike the measurement file, the model file has no leading row
                            // number, so the columns start at index 0.
                            saturationData[binnedRow-1][binnedColumn-1] = Integer.parseInt(numbers[binnedColumn-1]);
                        }
                        binnedRow++;
                    }
                }
                saturationModel.put(responsivity, saturationData);
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }

        int binnedRows = detector.getPreBinRows().intValue();
        int binnedColumns = detector.getPreBinCols().intValue();

        // Model values are stored in units of 1000, so 85 becomes 85000. Binning must be between 1
        // and 9.
        return saturationModel.get(responsivity)[binnedRows-1][binnedColumns-1] * 1000;
    }

    /**
     * Returns the detector saturation level induced by digitisation.
     * 
     * @return the detector saturation level [ADU].
     */
    public static double digitalSaturation() {
        // The 16-bit converter maximum, 65535 ADU.
        return (double)((1 << 16) - 1);
    }

    /**
     * The responsivity modes.
     */
    public static enum Responsivity {
        LOW_RESPONSIVITY("SaturationModelLowResponsivity.txt"),
        HIGH_RESPONSIVITY("SaturationModelHighResponsivity.txt");

        private String modelFilePath;

        private Responsivity(String modelFileName) {
            this.modelFilePath = "/za/ac/jaldelio/pipt/rss/model/saturation/" + modelFileName;
        }

        public BufferedReader modelDataStream() {
            // The reader is created without an explicit charset, so it uses the platform default.
            return new BufferedReader(new InputStreamReader(Detector.class.getResourceAsStream(modelFilePath)));
        }

    }

}
