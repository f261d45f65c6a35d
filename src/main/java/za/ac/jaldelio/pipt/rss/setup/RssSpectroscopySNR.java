package za.ac.jaldelio.pipt.rss.setup;

import java.util.Locale;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Computes the RSS long-slit signal-to-noise ratio at a given wavelength, from target and sky
 * spectra, detector binning and the grating setup read once in the constructor.
 */
public class RssSpectroscopySNR {
    private SNRModes snrModes;
    private Rss rss;

    /* RSS Detector parameters */
    private long numberOfReadouts;
    private double noise;
    private double Lambda; // in Å
    private double gratingAngle; // in deg
    private double phi_s; // in arcsec
    private double fwhm; // in arcsec
    private double S_d; // spatial scale on the detector in arcsec / mm
    private long xbin; // in pixels
    private long ybin; // in pixels
    private double re; // in Å
    private double cutoffWavelength; // in Å
    private SpectrumGrid skyGrid;
    private SpectrumGrid targetGrid;
    private boolean diffuseTargetFlux; // whether recorded angular size of target is larger than the slit's seeing disc, thereby admitting only part of the target's light

    /**
     * Throws InvalidValueException if no grating is in the beam or no predefined (single-width)
     * slit mask is set, so every SNR value is based on one slit width and one grating.
     */
    public RssSpectroscopySNR(SpectrumGrid targetGrid, SpectrumGrid skyGrid, Rss rss, double re, double fwhm, boolean diffuseTargetFlux, SNRModes snrModes) {
        this.targetGrid = targetGrid;
        this.skyGrid = skyGrid;
        this.rss = rss;
        this.re = re;
        this.fwhm = fwhm;
        this.diffuseTargetFlux = diffuseTargetFlux;
        this.snrModes = snrModes;

        RssConfig rssConfig = rss.getRssConfig();
        RssSpectroscopy spectroscopy = rssConfig.getMode().getSpectroscopy();
        RssDetector detector = rss.getRssDetector();

        xbin = detector.getPreBinCols();
        ybin = detector.getPreBinRows();
        numberOfReadouts = Detector.numberOfReadoutsForSNR(rss);
        noise = Detector.noise(detector);

        double gratingFrequency = Gratings.getFrequency(spectroscopy.getGrating());
        gratingAngle = spectroscopy.getGratingAngle().getValue();
        // This check comes after the grating frequency and angle have already been read, so those
        // calls must accept an open grating without failing first.
        if (spectroscopy.getGrating().equals(Grating.OPEN)) {
            throw new InvalidValueException(new IllegalArgumentException("No spectroscopic exposure can be carried out for the case of no grating."));
        }
        DalneTra dalneTra = rssConfig.getDalneTra();
        RssPredefinedMask predefinedMask = dalneTra.getPredefinedMask();
        if (predefinedMask == null) {
            throw new InvalidValueException(new IllegalArgumentException("No spectroscopic exposure can be carried out, as a single slit width is required."));
        }
        phi_s = RssDalneTraProperties.slitWidthFromBarcode(predefinedMask.getBarcode());
        S_d = Exposure.S_d();
        cutoffWavelength = Exposure.cutoffWavelength(gratingAngle, gratingFrequency);
        // Groove spacing in Å from the grating frequency in lines/mm, since 1 mm is 1e7 Å; 900
        // lines/mm gives about 11111 Å.
        Lambda = 1e7/gratingFrequency;
    }

    public double getSNR(double lambda, double exposureTime) {
        // Wavelengths at or above the cutoff are reported as an SNR of 0, which later averaging
        // treats as "no value".
        if(lambda >= cutoffWavelength) {
            // The grating equation cannot be solved above this wavelength.
            return 0;
        }

        double targetBinOrResElementFactor = getTargetBinOrResElementFactor(lambda);
        double noiseBinOrResElementFactor = getNoiseBinOrResElementFactor(lambda);

        double[] NTargetAndSkyDot = getNTargetAndSkyDot(lambda);
        double NTargetDot = NTargetAndSkyDot[0] * targetBinOrResElementFactor;
        double NSkyDot = NTargetAndSkyDot[1] * noiseBinOrResElementFactor;

        // Read noise enters once per binned pixel, so it is scaled by the same number of bins as
        // the sky.
        double k = Math.pow(noise, 2) * noiseBinOrResElementFactor;

        // Noise is the square root of target counts, sky counts and read-noise variance added
        // together; the result scales with the square root of the number of readouts.
        double sigma = Math.sqrt(NTargetDot * exposureTime + NSkyDot * exposureTime + k);
        return NTargetDot * exposureTime / sigma * Math.sqrt(numberOfReadouts);
    }

    public SNRModes getSNRModes() {
        return snrModes;
    }

    public double[] getNTargetAndSkyDot(double lambda) {
        // Diffracted angle from the grating equation, lambda / Lambda = sin(alpha) + sin(beta); it
        // becomes NaN if the argument leaves [-1, 1].
        double beta = Math.asin(lambda / Lambda - Math.sin(Math.toRadians(gratingAngle)));
        /*
         * Spectral dispersion d(lambda) / d(beta) from the grating equation (Å / radian)
         */
        double dlambda_dbeta = Lambda * Math.cos(beta);
        // angle (radians) per mm on the detector, for a camera focal length of 328 mm
        double dbeta_dx = 1 / 328.0;

        double dxPixel = 0.015; // detector pixel scale in mm
        double dxBin = xbin * dxPixel;
        // For example, 2x binning gives 0.03 mm per bin, which converts to Å through the
        // dispersion at beta.
        double dlambdaBin = dlambda_dbeta * dbeta_dx * dxBin; // amount of wavelength in Å covered by an xbin x ybin-pixel region at wavelength lambda
        double dphiBin = ybin * dxPixel * S_d; // amount of sky covered by the slit when it has height of ybin-pixels
        double NSkyDot;
        double NTargetDot;
        if(!diffuseTargetFlux) {
            /*
             * The target is a point source whose light underfills the slit, so some is absorbed
             * by the slit walls. The recorded flux at each wavelength is calculated normalising to
             * the size of the target.
             */
            NTargetDot = targetGrid.interp(lambda) * dlambdaBin * (dphiBin / fwhm); // * (argument of getSNR) gives total target photons at the given wavelength
        } else {
            /*
             * The target is a diffuse source whose light overfills the slit.
             * In this case, all the light from the target receives the size of the slit,
             * since that restricts the amount of target light that can reach the detector.
             */
            NTargetDot = targetGrid.interp(lambda) * dlambdaBin * dphiBin * phi_s; // * (argument of getSNR) gives total target photons at the given wavelength
        }
        // Sky always fills the slit, so its count is scaled by the slit width phi_s whatever the
        // target extent.
        NSkyDot = skyGrid.interp(lambda) * dlambdaBin * dphiBin * phi_s;
        return new double[] { NTargetDot, NSkyDot };
    }

    public double getSpectralResolutionElement() {
        return re;
    }

    public double getSpectralBin() {
        long binning = rss.getRssDetector().getPreBinCols();
        RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
        double gratingAngle = spectroscopy.getGratingAngle().getValue();
        double cameraAngle = ArticulationStations.getCameraAngle(spectroscopy.getArtStation());
        double gratingFrequency = Gratings.getFrequency(spectroscopy.getGrating());
        return CCD.getCentralDispersion(gratingAngle, cameraAngle, gratingFrequency, binning);
    }

    public double getSpatialResolutionElement() {
        return 2 * fwhm;
    }

    public double getSpatialBin() {
        // Spatial bin size in arcsec; 7.867 is used here as unbinned pixels per arcsec, so a
        // binning of 2 gives about 0.25 arcsec.
        return ybin / 7.867;
    }

    public String snrLabelText() {
        // Stays null, and is printed as "null", if either mode is neither PER_BIN nor
        // PER_RESOLUTION_ELEMENT.
        String perBinOrResElement = null;
        SNRMode spatialSNRMode = snrModes.getSpatialMode();
        SNRMode spectralSNRMode = snrModes.getSpectralMode();
        if(spatialSNRMode == SNRMode.PER_BIN && spectralSNRMode == SNRMode.PER_BIN) {
            perBinOrResElement = String.format(Locale.US, "per binned pixel (%.2f \u00c5 / %.2f arcsec)",
                    getSpectralBin(), getSpatialBin());
        } else if(spatialSNRMode == SNRMode.PER_BIN && spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT) {
            perBinOrResElement = String.format(Locale.US, "per spectral resolution element (%.2f \u212b) and spatial binned pixel (%.2f arcsec)",
                    getSpectralResolutionElement(), getSpatialBin());
        } else if(spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT && spectralSNRMode == SNRMode.PER_BIN) {
            perBinOrResElement = String.format(Locale.US, "per spectral binned pixel (%.2f \u00c5) and spatial resolution element (%.2f arcsec)",
                    getSpectralBin(), getSpatialResolutionElement());
        } else if(spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT && spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT) {
            perBinOrResElement = String.format(Locale.US, "per spectral and spatial resolution element [%.2f \u212b / %.2f arcsec]",
                    getSpectralResolutionElement(), getSpatialResolutionElement());
        }
        return "Signal-to-Noise Ratio (" + perBinOrResElement + ")";
    }

    public double binsPerFWHM() {
        // Inverse of getSpatialBin: the FWHM in arcsec divided by the arcsec per spatial bin.
        return (fwhm * 7.867) / ybin;
    }

    /**
     * Number of spectral bins covered by one resolution element re, found by mapping re to an
     * angle, then to mm on the detector (328 mm focal length), then to 0.015 mm pixels and
     * dividing by xbin.
     */
    public double binsPerSpectralResolutionElement(double lambda) {
        double beta = Math.asin(lambda / Lambda - Math.sin(Math.toRadians(gratingAngle)));
        /* (one element of) the spectral resolution element converted to radians */
        double dbeta = re / (Lambda * Math.cos(beta));
        /* The focal plane distance (in mm) corresponding to the radian angular distance of one wavelength element. */
        double dx = Math.tan(dbeta) * 328;

        return (dx / 0.015) / xbin;
    }

    /**
     * Factor that turns per-bin target counts into counts per resolution element. A point source
     * is counted over the FWHM bins only, and a diffuse source over the whole 2 x FWHM spatial
     * element.
     */
    public double getTargetBinOrResElementFactor(double lambda) {
        double targetBinOrResElementFactor = 1;

        if(snrModes.getSpatialMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
            double binsPerFWHM = binsPerFWHM();
            double binsPerSpatialResolutionElement = getSpatialResolutionElement() / fwhm * binsPerFWHM;
            if(diffuseTargetFlux) {
                targetBinOrResElementFactor *= binsPerSpatialResolutionElement;
            } else {
                targetBinOrResElementFactor *= binsPerFWHM;
            }
        }

        if(snrModes.getSpectralMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
            double binsPerSpectralResolutionElement = binsPerSpectralResolutionElement(lambda);
            targetBinOrResElementFactor *= binsPerSpectralResolutionElement;
        }

        return targetBinOrResElementFactor;
    }

    /**
     * Counterpart of the target factor for sky and read noise. These always span the full spatial
     * resolution element, whatever the target extent.
     */
    public double getNoiseBinOrResElementFactor(double lambda) {
        double noiseBinOrResElementFactor = 1;

        if(snrModes.getSpatialMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
            double binsPerFWHM = binsPerFWHM();
            double binsPerSpatialResolutionElement = getSpatialResolutionElement() / fwhm * binsPerFWHM;
            if(diffuseTargetFlux) {
                noiseBinOrResElementFactor *= binsPerSpatialResolutionElement;
            } else {
                noiseBinOrResElementFactor *= binsPerSpatialResolutionElement;
            }
        }

        if(snrModes.getSpectralMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
            double binsPerSpectralResolutionElement = binsPerSpectralResolutionElement(lambda);
            noiseBinOrResElementFactor *= binsPerSpectralResolutionElement;

        }

        return noiseBinOrResElementFactor;
    }


}
