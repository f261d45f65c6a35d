/*
 * Evaluates an RssSpectroscopySNR at each wavelength of the target grid for one fixed exposure
 * time, keeps those values as a grid for plotting and reports their mean as one figure. All the
 * computation happens in the constructor, so the getters only return stored results. Plot titles
 * and the SNR-mode wording come from the wrapped calculator's SNR modes.
 */
package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

public class RssSpectroscopySNRFromTime implements SimulatorSNR {
    private RssSpectroscopySNR snr;
    private SpectrumGrid snrGrid;
    private double specificSNR;
    private Double time;

    public RssSpectroscopySNRFromTime(SpectrumGrid targetGrid, SpectrumGrid skyGrid, Rss rss, double spectralResolutionElement, double fwhm, boolean diffuseTargetFlux, double exposureTime, SNRModes snrModes) {
        snr = new RssSpectroscopySNR(targetGrid, skyGrid, rss, spectralResolutionElement, fwhm, diffuseTargetFlux, snrModes);

        // The loop below writes y[i] for each target index i, so this grid is resampled with the
        // target grid's k() and must hold at least targetGrid.n() values.
        snrGrid = new SpectrumGrid(0);
        snrGrid.resample(targetGrid.k());
        double lambda;
        double Q;
        double sum_Q = 0;
        int n_Q = 0;
        for (int i = 0; i < targetGrid.n(); i++) {
            lambda = targetGrid.x(i);
            // getSNR returns 0 at or above the grating cutoff wavelength, so those points are
            // plotted as zero but left out of the average below.
            Q = snr.getSNR(lambda, exposureTime);
            snrGrid.y[i] = Q;
            // Only positive values count towards the mean; for example, per-wavelength values 0, 4
            // and 6 average to 5, not 3.33.
            if(Q > 0) {
                sum_Q += Q;
                n_Q++;
            }
        }
        // If no wavelength gives a positive SNR, this is 0.0 / 0 in double arithmetic and so NaN.
        specificSNR = sum_Q / n_Q;
        time = exposureTime;
    }

    public Grid getGrid() {
        return snrGrid;
    }

    public double getSNR() {
        return specificSNR;
    }

    public double getTime() {
        return time;
    }

    public String getPlotTitle() {
        return snr.snrLabelText();
    }

    public String getAbscissaLabel() {
        return "Wavelength";
    }

    public String getAbscissaUnits() {
        return "\u212b";
    }

    public String getOrdinateLabel() {
        return "SNR";
    }

    /**
     * The ordinate is a ratio of counts, so no unit string is given.
     */
    public String getOrdinateUnits() {
        return null;
    }

    public SNRModes getSNRModes() {
        return snr.getSNRModes();
    }

    public boolean isSNRCalculated() {
        return true;
    }

    @Override
    public String getSNRInfoLabelString() {
        // If the modes match none of the four combinations, this stays null and the label reads
        // "Average SNR null".
        String perBinOrResElement = null;
        SNRMode spatialSNRMode = snr.getSNRModes().getSpatialMode();
        SNRMode spectralSNRMode = snr.getSNRModes().getSpectralMode();
        if(spatialSNRMode == SNRMode.PER_BIN && spectralSNRMode == SNRMode.PER_BIN) {
            perBinOrResElement = "per bin";
        } else if(spatialSNRMode == SNRMode.PER_BIN && spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT) {
            perBinOrResElement = "per spectral resolution element and spatial bin";
        } else if(spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT && spectralSNRMode == SNRMode.PER_BIN) {
            perBinOrResElement = "per spectral bin and spatial resolution element";
        } else if(spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT && spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT) {
            perBinOrResElement = "per resolution element";
        }
        return "Average SNR " + perBinOrResElement;
    }

    @Override
    public String getExposureTimeInfoLabelString() {
        return "Exposure time per exposure";
    }
}
