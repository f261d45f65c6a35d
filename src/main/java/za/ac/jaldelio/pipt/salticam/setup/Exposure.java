/*
 * Computes, for each Salticam filter array, the target and sky counts within the seeing disc, the
 * signal-to-noise ratio and the detector saturation. Everything is calculated once in the
 * constructor and stored in parallel arrays indexed like the filter-array list. The getters only
 * read those arrays. Each filter array's spectra are multiplied by its filter, quantized,
 * integrated to count rates and then freed.
 */
package za.ac.jaldelio.pipt.salticam.setup;

import java.util.List;

import za.ac.jaldelio.pipt.common.spectrum.FluxIntegration;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * A Salticam exposure: for each filter array the target and sky counts within the seeing disc, the
 * signal-to-noise ratio and the saturation of the detector.
 */
public class Exposure {
    /**
     * The plate scale, in arcseconds per unbinned pixel.
     */
    private static final double PLATE_SCALE = 0.14;

    /**
     * The full well depth of an unbinned pixel, in electrons.
     */
    private static final double FULL_WELL = 169500;

    /**
     * The arrays below are sized from this list's length at construction time.
     */
    private List<SalticamFilterArray> filterArrays;
    private double[] counts;
    private double[] skyCounts;
    private double[] snr;
    private double[] saturationPercentage;

    public Exposure(SpectrumGenerationData spectrumGenerationData, Salticam salticam) {
        filterArrays = salticam.getSalticamProcedure(true).getSalticamFilterArray();
        SalticamDetector detector = salticam.getSalticamDetector(true);
        // A missing cycle count is treated as a single cycle.
        long cycles = salticam.getCycles() != null ? salticam.getCycles() : 1;
        long xbin = detector.getPreBinCols();
        long ybin = detector.getPreBinRows();
        // Area of one binned pixel in square arcseconds. For example, 2x2 binning gives 4 × 0.14 ×
        // 0.14 = 0.0784.
        double binArea = xbin * ybin * PLATE_SCALE * PLATE_SCALE;
        double omega = SpectrumGenerationData.Omega(spectrumGenerationData.getTelescopeProperties().getFWHM());
        // Number of binned pixels covered by the seeing disc. For example, an omega of 1.0 with
        // 2x2 binning gives 1.0 / 0.0784 ≈ 12.8.
        double binsInSeeingDisc = omega / binArea;
        double noise = noise(detector);
        boolean diffuse = spectrumGenerationData.getTargetSpectrum().isDiffuse();

        int n = filterArrays.size();
        counts = new double[n];
        skyCounts = new double[n];
        snr = new double[n];
        saturationPercentage = new double[n];
        for (int i = 0; i < n; i++) {
            double exposureTime = filterArrays.get(i).getExposureTime().getValue();
            SpectrumPropagationFilter filter = new SpectrumPropagationFilter(salticam, spectrumGenerationData, i);
            GenericSpectrum target = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getTargetSpectrum(), filter));
            GenericSpectrum sky = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getSkySpectrum(), filter));
            FluxIntegration.quantize(target);
            FluxIntegration.quantize(sky);
            // For a diffuse target the integrated flux is multiplied by omega, the same as for the
            // sky; a point source uses its integrated flux unchanged.
            double targetRate = FluxIntegration.integrate(target) * (diffuse ? omega : 1);
            double skyRate = FluxIntegration.integrate(sky) * omega;
            // Freed only after integration, since both rates are taken from these spectra first.
            target.free();
            sky.free();
            filter.free();

            // Counts add up over all cycles of the exposure.
            counts[i] = targetRate * exposureTime * cycles;
            skyCounts[i] = skyRate * exposureTime * cycles;
            // Read-noise variance is noise squared per binned pixel, times the pixels in the disc,
            // times the cycles. For example, noise 2.48 over 12.8 pixels gives about 6.15 × 12.8 ≈
            // 78.7 per cycle.
            double readNoise = binsInSeeingDisc * noise * noise * cycles;
            // The noise term is the square root of target, sky and read-noise variance added
            // together.
            snr[i] = counts[i] / Math.sqrt(counts[i] + skyCounts[i] + readNoise);
            // Electrons per binned pixel from a single exposure, not multiplied by cycles, because
            // the detector is read out after each exposure.
            double electronsPerBin = (targetRate + skyRate) * exposureTime / binsInSeeingDisc;
            // Capacity grows with the number of binned pixels but is capped at 4. For example, 3x3
            // binning uses 4 × 169500 = 678000 electrons, not 9 × 169500.
            saturationPercentage[i] = 100 * electronsPerBin / (Math.min(4, xbin * ybin) * FULL_WELL);
        }
    }

    /**
     * The readout noise per bin, in electrons.
     */
    private static double noise(SalticamDetector detector) {
        // Any gain other than BRIGHT uses the second pair of values, and any speed other than SLOW
        // uses the faster value of the pair.
        boolean slow = detector.getReadoutSpeed() == ReadoutSpeed.SLOW;
        if (detector.getGain() == Gain.BRIGHT) {
            return slow ? 3.52 : 12.07;
        }
        return slow ? 2.48 : 4.0;
    }

    public int getFilterCount() {
        return filterArrays.size();
    }

    public SalticamFilterName getFilter(int i) {
        return filterArrays.get(i).getFilter();
    }

    /**
     * @return the target counts within the seeing disc for the filter array with the given index
     */
    public double getCounts(int i) {
        // The index must lie between 0 and the filter count minus 1, or the array access throws.
        return counts[i];
    }

    /**
     * @return the sky counts within the seeing disc for the filter array with the given index
     */
    public double getSkyCounts(int i) {
        return skyCounts[i];
    }

    public double getSNR(int i) {
        return snr[i];
    }

    public double getSaturationPercentage(int i) {
        return saturationPercentage[i];
    }
}
