package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;

/**
 * An RSS exposure: the target and sky spectra are propagated through the atmosphere, telescope and
 * RSS, turned into photon rates, and give the signal-to-noise ratio for the exposure time of the
 * setup or the exposure time for a requested signal-to-noise ratio, together with the electron
 * counts and the saturation of the detector.
 */
public class Exposure {
    /**
     * h times c, in erg Angstrom.
     */
    private static final double HC = 1.986484121e-08;

    /**
     * The number of unbinned pixels per arcsecond on the detector.
     */
    private static final double PIXELS_PER_ARCSEC = 7.867;

    /**
     * The pixel size, in mm.
     */
    private static final double PIXEL_SIZE = 0.015;

    /**
     * The focal length of the camera, in mm.
     */
    private static final double CAMERA_FOCAL_LENGTH = 328.0;

    private Rss rss;
    private boolean diffuseTargetFlux;
    private double exposureTime;
    private long numberOfReadouts;

    private SimulatorSNR snr;

    private SpectrumGrid targetElectronGrid;
    private double maximumElectronsPerBin;
    private double averageSkyElectronsPerBinAllFrames;

    /**
     * An exposure without an etalon wavelength.
     *
     * @see #Exposure(SpectrumGenerationData, Rss, double, Double, SNRModes, Double, Double)
     */
    public Exposure(SpectrumGenerationData spectrumGenerationData, Rss rss, double fwhm, SNRModes snrModes,
                    Double requestedSNR, Double snrWavelength) {
        // Delegates with a null etalon wavelength.
        this(spectrumGenerationData, rss, fwhm, null, snrModes, requestedSNR, snrWavelength);
    }

    /**
     * @param spectrumGenerationData the target spectrum and observing conditions
     * @param rss the RSS setup
     * @param fwhm the FWHM of the seeing disc, in arcseconds
     * @param wavelength the etalon wavelength (in Angstroms), or null if there is no etalon
     * @param snrModes the SNR modes
     * @param requestedSNR the requested signal-to-noise ratio, or null if the signal-to-noise ratio
     *        is to be calculated for the exposure time of the setup
     * @param snrWavelength the wavelength (in Angstroms) for the requested signal-to-noise ratio of
     *        a spectroscopic exposure, or null for the central wavelength of the detector
     */
    public Exposure(SpectrumGenerationData spectrumGenerationData, Rss rss, double fwhm, Double wavelength,
                    SNRModes snrModes, Double requestedSNR, Double snrWavelength) {
        this.rss = rss;
        // A diffuse target is handled like the sky: its flux counts per square arcsecond, and it
        // uses the diffuse propagation filter.
        diffuseTargetFlux = spectrumGenerationData.getTargetSpectrum().isDiffuse();
        SourceExtent targetExtent = diffuseTargetFlux ? SourceExtent.DIFFUSE : SourceExtent.POINT;

        SpectrumPropagationFilter targetFilter = new SpectrumPropagationFilter(rss, spectrumGenerationData, targetExtent, wavelength);
        // The sky always uses the diffuse filter, whatever the extent of the target.
        SpectrumPropagationFilter skyFilter = new SpectrumPropagationFilter(rss, spectrumGenerationData, SourceExtent.DIFFUSE, wavelength);
        GenericSpectrum targetSpectrum = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getTargetSpectrum(), targetFilter));
        GenericSpectrum skySpectrum = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getSkySpectrum(), skyFilter));
        // The photon-rate grids are built before the free() calls below. Keep free() after the
        // last getGrid().
        SpectrumGrid targetGrid = photonRates(targetSpectrum.getGrid());
        SpectrumGrid skyGrid = photonRates(skySpectrum.getGrid());
        targetSpectrum.free();
        skySpectrum.free();
        targetFilter.free();
        skyFilter.free();

        // This must be set before the exposure methods run, because they use it for the all-frames
        // sky average.
        numberOfReadouts = Detector.numberOfReadouts(rss);
        // Any mode without a spectroscopy element is simulated as imaging.
        RssSpectroscopy spectroscopy = rss.getRssConfig(true).getMode(true).getSpectroscopy();
        if (spectroscopy != null) {
            spectroscopicExposure(targetGrid, skyGrid, spectroscopy, fwhm, snrModes, requestedSNR, snrWavelength);
        } else {
            imagingExposure(targetGrid, skyGrid, fwhm, snrModes, requestedSNR);
        }

        // the electrons at the detector for the whole exposure
        double[] x = new double[targetGrid.n()];
        // exposureTime is set by the exposure methods above, so this loop must follow them. For
        // example, 2 per second per Angstrom over 100 s and 3 readouts gives 600.
        double[] y = new double[targetGrid.n()];
        for (int i = 0; i < targetGrid.n(); i++) {
            x[i] = targetGrid.x(i);
            y[i] = targetGrid.y(i) * exposureTime * numberOfReadouts;
        }
        targetElectronGrid = new SpectrumGrid(x, y, x.length, false);
    }

    /**
     * Converts a grid of fluxes (in erg/s/Angstrom) into one of photon rates (in photons/s/Angstrom).
     */
    private static SpectrumGrid photonRates(SpectrumGrid fluxGrid) {
        double[] x = new double[fluxGrid.n()];
        double[] y = new double[fluxGrid.n()];
        for (int i = 0; i < fluxGrid.n(); i++) {
            x[i] = fluxGrid.x(i);
            // Each photon carries hc/lambda. So 1e-12 erg/s/Angstrom at 5000 Angstrom gives 1e-12
            // * 5000 / 1.986e-8, about 0.25 photons/s/Angstrom.
            y[i] = fluxGrid.y(i) * x[i] / HC;
        }
        return new SpectrumGrid(x, y, x.length, false);
    }

    private void spectroscopicExposure(SpectrumGrid targetGrid, SpectrumGrid skyGrid, RssSpectroscopy spectroscopy,
                                       double fwhm, SNRModes snrModes, Double requestedSNR, Double snrWavelength) {
        double gratingAngle = spectroscopy.getGratingAngle().getValue();
        double cameraAngle = CameraStations.cameraAngle(spectroscopy.getArtStation());
        double gratingFrequency = Gratings.getFrequency(spectroscopy.getGrating());
        double minimumWavelength = CCD.getBlueChipEdge(gratingAngle, cameraAngle, gratingFrequency);
        double maximumWavelength = CCD.getRedChipEdge(gratingAngle, cameraAngle, gratingFrequency);
        double centralWavelength = CCD.getCentralWavelength(gratingAngle, cameraAngle, gratingFrequency);

        double re = spectralResolutionElement(spectroscopy, fwhm, gratingAngle, gratingFrequency, centralWavelength);
        // With no requested SNR, the time comes from the detector setup. Otherwise the SNR object
        // solves for the time, and that time is read back.
        if (requestedSNR == null) {
            exposureTime = rss.getRssDetector(true).getExposureTime(true).getValue();
            snr = new RssSpectroscopySNRFromTime(targetGrid, skyGrid, rss, re, fwhm, diffuseTargetFlux, exposureTime, snrModes);
        } else {
            // The SNR wavelength defaults to the central wavelength of the detector.
            double lambda = snrWavelength != null ? snrWavelength : centralWavelength;
            snr = new TimeFromRssSpectroscopySNR(targetGrid, skyGrid, rss, re, fwhm, diffuseTargetFlux, requestedSNR, lambda, snrModes);
            exposureTime = snr.getTime();
        }

        // electrons per bin and readout, on the detector
        RssSpectroscopySNR binSNR = new RssSpectroscopySNR(targetGrid, skyGrid, rss, re, fwhm, diffuseTargetFlux, snrModes);
        double cutoff = cutoffWavelength(gratingAngle, gratingFrequency);
        double skySum = 0;
        int skyCount = 0;
        for (int i = 0; i < targetGrid.n(); i++) {
            double lambda = targetGrid.x(i);
            // Only wavelengths on the detector and below the grating cutoff count. Beyond the
            // cutoff the grating equation has no solution.
            if (lambda < minimumWavelength || lambda > maximumWavelength || lambda >= cutoff) {
                continue;
            }
            double[] rates = binSNR.getNTargetAndSkyDot(lambda);
            // The peak leaves out numberOfReadouts, because saturation is judged per readout. The
            // sky sum covers all readouts. The peak starts from the field default of 0.
            maximumElectronsPerBin = Math.max(maximumElectronsPerBin, (rates[0] + rates[1]) * exposureTime);
            skySum += rates[1] * exposureTime * numberOfReadouts;
            skyCount++;
        }
        // If no grid point falls on the detector, the average is 0 rather than the NaN of 0/0.
        averageSkyElectronsPerBinAllFrames = skyCount > 0 ? skySum / skyCount : 0;
    }

    /**
     * The spectral resolution element (in Angstroms) at the given wavelength: the width of the slit
     * (or of the seeing disc, if a point source is smaller than the slit) on the detector.
     */
    private double spectralResolutionElement(RssSpectroscopy spectroscopy, double fwhm, double gratingAngle,
                                             double gratingFrequency, double wavelength) {
        // Only a predefined mask yields a slit width. The message of this exception is what the
        // exposure panel shows.
        RssPredefinedMask predefinedMask = rss.getRssConfig(true).getDalneTra(true).getPredefinedMask();
        if (predefinedMask == null) {
            throw new IllegalArgumentException("No spectroscopic exposure can be carried out, as a single slit width is required.");
        }
        double slitWidth = RssDalneTraProperties.slitWidthFromBarcode(predefinedMask.getBarcode());
        // A point source narrower than the slit fills only its seeing disc, while diffuse light
        // always fills the slit.
        double width = diffuseTargetFlux ? slitWidth : Math.min(slitWidth, fwhm);
        // Groove spacing in Angstroms. For example, 900 lines per mm gives 1e7 / 900, about 11111
        // Angstroms.
        double groove = 1e7 / gratingFrequency;
        // The grating equation lambda / d = sin(alpha) + sin(beta), solved for beta. Math.asin
        // gives NaN past the cutoff wavelength.
        double beta = Math.asin(wavelength / groove - Math.sin(Math.toRadians(gratingAngle)));
        // Converts the width from arcseconds to mm on the detector. 1 arcsec is about 0.118 mm.
        double dx = width / S_d();
        // The linear dispersion d cos(beta) / f, in Angstroms per mm, times the width in mm.
        return groove * Math.cos(beta) * dx / CAMERA_FOCAL_LENGTH;
    }

    private void imagingExposure(SpectrumGrid targetGrid, SpectrumGrid skyGrid, double fwhm, SNRModes snrModes,
                                 Double requestedSNR) {
        RssDetector detector = rss.getRssDetector(true);
        double binArea = Omega_b(detector.getPreBinCols(), detector.getPreBinRows());
        // Summing over wavelength turns the photon rates per Angstrom into total rates per second.
        double targetRate = integral(targetGrid);
        double skyRate = integral(skyGrid);
        // counts per bin: a point source spreads over its seeing disc, diffuse flux is per arcsec^2
        double NTargetDot = diffuseTargetFlux ? targetRate * binArea : targetRate * binArea / SpectrumGenerationData.Omega(fwhm);
        double NSkyDot = skyRate * binArea;
        if (requestedSNR == null) {
            snr = new RssImagingSNRFromTime(NTargetDot, NSkyDot, rss, fwhm, diffuseTargetFlux, snrModes);
        } else {
            snr = new TimeFromRssImagingSNR(NTargetDot, NSkyDot, rss, fwhm, diffuseTargetFlux, snrModes, requestedSNR);
        }
        exposureTime = snr.getTime();
        // As in the spectroscopic case, the peak is per readout and the sky figure covers all
        // readouts.
        maximumElectronsPerBin = (NTargetDot + NSkyDot) * exposureTime;
        averageSkyElectronsPerBinAllFrames = NSkyDot * exposureTime * numberOfReadouts;
    }

    private static double integral(SpectrumGrid grid) {
        double sum = 0;
        for (int i = 0; i < grid.n(); i++) {
            sum += grid.y(i);
        }
        // Rectangle-rule integral using the one step grid.dx() for every point. An empty grid
        // gives 0.
        return sum * grid.dx();
    }

    /**
     * @return the spatial scale on the detector, in arcseconds per mm
     */
    public static double S_d() {
        // 1 / (7.867 * 0.015), about 8.47 arcseconds per mm.
        return 1 / (PIXELS_PER_ARCSEC * PIXEL_SIZE);
    }

    /**
     * @param xbin the binning in x direction
     * @param ybin the binning in y direction
     * @return the area of the sky covered by a bin, in square arcseconds
     */
    public static double Omega_b(long xbin, long ybin) {
        // For example, 2x2 binning gives 4 / 7.867^2, about 0.0646 square arcseconds.
        return xbin * ybin / (PIXELS_PER_ARCSEC * PIXELS_PER_ARCSEC);
    }

    /**
     * Returns the wavelength above which the grating equation has no solution (the diffraction angle
     * would exceed 90 degrees).
     *
     * @param gratingAngle the grating angle, in degrees
     * @param gratingFrequency the line density of the grating, in lines per mm
     * @return the wavelength, in Angstroms
     */
    public static double cutoffWavelength(double gratingAngle, double gratingFrequency) {
        // For example, 900 lines per mm at 20 degrees gives 11111 * (0.342 + 1), about 14911
        // Angstroms.
        return 1e7 / gratingFrequency * (Math.sin(Math.toRadians(gratingAngle)) + 1);
    }

    public double getSNR() {
        return snr.getSNR();
    }

    public double getTime() {
        return exposureTime;
    }

    public Grid getSNRSpectrum() {
        return snr.getGrid();
    }

    public boolean isSNRCalculated() {
        return snr.isSNRCalculated();
    }

    public String getSNRPlotTitle() {
        return snr.getPlotTitle();
    }

    public String getSNRAbscissaLabel() {
        return snr.getAbscissaLabel();
    }

    public String getSNRAbscissaUnits() {
        return snr.getAbscissaUnits();
    }

    public String getSNROrdinateLabel() {
        return snr.getOrdinateLabel();
    }

    public String getSNROrdinateUnits() {
        return snr.getOrdinateUnits();
    }

    public String getSNRInfoLabelString() {
        return snr.getSNRInfoLabelString();
    }

    public String getExposureTimeInfoLabelString() {
        return snr.getExposureTimeInfoLabelString();
    }

    /**
     * @return the target electrons (per Angstrom) for the whole exposure, i.e. for all readouts
     */
    public SpectrumGrid getTargetElectronSpectrum() {
        return targetElectronGrid;
    }

    /**
     * @return the average number of sky electrons per bin, summed over all readouts
     */
    public double getAverageSkyElectronsPerBinAllFrames() {
        return averageSkyElectronsPerBinAllFrames;
    }

    /**
     * @return the maximum number of ADUs per bin in a readout
     */
    public double getMaximumADUPerBin() {
        // The gain is read from the current setup on each call, so a later change to the setup
        // alters this value.
        return maximumElectronsPerBin / Detector.gain(rss.getRssDetector(true));
    }

    /**
     * @return the maximum number of electrons per bin in a readout, as a percentage of the CCD
     *         saturation level
     */
    public double getCCDSaturationPercentage() {
        // The saturation level also comes from the current setup, not from the one used for the
        // exposure.
        return 100 * maximumElectronsPerBin / Detector.ccdSaturation(rss.getRssDetector(true));
    }

    /**
     * @return the maximum number of ADUs per bin in a readout, as a percentage of the digital
     *         saturation level
     */
    public double getDigitalSaturationPercentage() {
        return 100 * getMaximumADUPerBin() / Detector.digitalSaturation();
    }
}
