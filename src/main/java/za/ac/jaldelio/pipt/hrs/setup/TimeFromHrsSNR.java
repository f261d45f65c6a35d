package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimpleGrid;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * Class to work as a SimulatorSNR between an Hrs instrument and an HrsSNRTimeConverter.
 */
public class TimeFromHrsSNR implements SimulatorSNR {
    /**
     * The SNR helper is kept only to supply the plot title; the bin and resolution element factors
     * are read from it once, in the constructor.
     */
    private HrsSNR snr;
    private Grid timeGrid;
    private double requestedSNR;
    private double time;
    private double wavelength;

    /**
     * Constructor
     *
     * @param targetCountRate The target count rate spectrum
     * @param skyCountRate    The sky count rate spectrum
     * @param hrs             The instrument which determines the plot characteristics
     * @param fwhm            The FWHM
     * @param snrModes        The SNR modes (per bin, per resolution element and so forth)
     * @param requestedSNR    The SNR requested
     * @param wavelength      The wavelength at which the SNR should be obtained
     */
    public TimeFromHrsSNR(Spectrum targetCountRate, Spectrum skyCountRate, Hrs hrs, double fwhm, SNRModes snrModes, double requestedSNR, double wavelength) {
        // The requested SNR and wavelength are stored before the grid is built, so getSNR and the
        // info label always report the user's input, not a grid value.
        this.requestedSNR = requestedSNR;
        this.wavelength = wavelength;

        // Use an HrsSNR object to get the needed parameters for the creation of the HrsSNRTimeConverter
        snr = new HrsSNR(targetCountRate, skyCountRate, hrs, fwhm, snrModes);

        // Create the HrsSNRTimeConverter
        double NTargetDot = targetCountRate.valueAt(wavelength);
        double NSkyDot = skyCountRate.valueAt(wavelength);
        // Readout noise, dark current and the number of readouts are all taken at the one
        // requested wavelength, so the time holds for that wavelength only.
        double readoutNoise = HrsProperties.getReadoutNoise(wavelength);
        double darkCurrent = HrsProperties.getDarkCurrent(wavelength);
        long numberOfReadouts = Detector.numberOfReadouts(hrs, wavelength);
        HrsSNRTimeConverter converter = new HrsSNRTimeConverter(NTargetDot, NSkyDot, readoutNoise, darkCurrent,
                numberOfReadouts, snr.getTargetBinOrResElementFactor(wavelength, hrs.getHrsConfig().getMode()),
                snr.getNoiseBinOrResElementFactor(wavelength, hrs.getHrsConfig().getMode()));

        // The time is worked out for the exact requested SNR; the grid below only supplies the
        // surrounding curve for plotting.
        time = converter.getTime(requestedSNR);

        // Create the grid with values around the requested SNR point
        final int N = 1001;
        // The plot spans half to one and a half times the requested SNR, so the requested point
        // sits inside the curve. For a requested SNR of 10 the range is 5 to 15.
        double minimumSNR = 0.5 * requestedSNR;
        double maximumSNR = 1.5 * requestedSNR;
        // The time range comes from converting the SNR limits, so this assumes the converter's
        // time grows with SNR; otherwise deltaTime turns negative and the grid runs backwards.
        double minimumTime = converter.getTime(minimumSNR);
        double maximumTime = converter.getTime(maximumSNR);
        double[] xRange = new double[N];
        double[] yRange = new double[N];
        // Dividing by N - 1 makes the last sample land exactly on maximumTime. With N = 1001 there
        // are 1000 equal steps.
        double deltaTime = (maximumTime - minimumTime) / (N - 1.0);
        for (int i = 0; i < N; ++i) {
            double x = minimumTime + i * deltaTime;
            xRange[i] = x;
            // The ordinate is recomputed from each sampled time rather than spaced evenly in SNR,
            // so the points lie evenly along the time axis.
            yRange[i] = converter.getSNR(x);
        }

        timeGrid = new SimpleGrid(xRange, yRange);
    }

    /**
     * Method to obtain a grid with SNR and time values
     * that could be used to create a plot.
     *
     * @return A grid with a time and SNR (simple) grid
     */
    @Override
    public Grid getGrid() {
        return timeGrid;
    }

    /**
     * Method to obtain the signal-to-noise ratio in question
     *
     * @return The signal-to-noise ratio requested
     */
    @Override
    public double getSNR() {
        return requestedSNR;
    }

    /**
     * Method to obtain the exposure time requested
     *
     * @return The exposure time in seconds
     */
    @Override
    public double getTime() {
        return time;
    }

    /**
     * Method to get the plot title to use for the time labels
     *
     * @return The plot title
     */
    @Override
    public String getPlotTitle() {
        return snr.snrLabelText();
    }

    /**
     * Method to get the abscissa label to use
     *
     * @return The plot abscissa label
     */
    @Override
    public String getAbscissaLabel() {
        return "Exposure Time per Exposure";
    }

    /**
     * Method to get the abscissa units
     *
     * @return The usual units for the abscissa of the plot
     */
    @Override
    public String getAbscissaUnits() {
        return "seconds";
    }

    /**
     * Method to get the ordinate label to use
     *
     * @return The plot's ordinate label
     */
    @Override
    public String getOrdinateLabel() {
        return "Signal-to-Noise Ratio per bin in spectral direction";
    }

    /**
     * Method to get the ordinate units
     *
     * @return The ordinate units to use
     */
    @Override
    public String getOrdinateUnits() {
        return null;
    }

    /**
     * Method to obtain the SNR modes used in the calculations
     *
     * @return The SNR accounting modes used in the SNR calculations
     */
    @Override
    public SNRModes getSNRModes() {
        // These modes are fixed and need not match the modes passed to the constructor.
        return new SNRModes(SNRMode.ALL_BINS, SNRMode.PER_BIN);
    }

    /**
     * Method to check whether we are calculating the SNR or whether we want the requested SNR for a given exposure time
     *
     * @return true if the SNR is being calculated, false if it is fixed at a desired value
     */
    @Override
    public boolean isSNRCalculated() {
        // The SNR is fixed at the requested value and the exposure time is what gets derived.
        return false;
    }

    /**
     * Method to get the text of the label displaying the requested SNR or simulated SNR
     *
     * @return The requested SNR label text
     */
    @Override
    public String getSNRInfoLabelString() {
        return String.format("Requested SNR per bin in spectral direction at %.2f \u00c5", wavelength);
    }

    /**
     * Method to get the text of the label displaying the requested exposure time or required exposure time
     *
     * @return The exposure time label text
     */
    @Override
    public String getExposureTimeInfoLabelString() {
        return "Required exposure time per exposure";
    }
}
