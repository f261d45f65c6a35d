/*
 * Combines the spectrum-generation filter, an efficiency fudge factor and the RSS throughput into
 * a single Spectrum that can be evaluated at any wavelength. The product is built once in the
 * constructor; valueAt and free only forward to it.
 */
package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.InverseSpectrum;
import za.ac.jaldelio.pipt.common.MultiPartLinearGradient;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * Incorporates the RSS-specific Calibrations filters
 * in a wavelength dependent form (the same way like
 * Optics, CCD or Filters).
 * Decorator pattern.
 */
public class SpectrumPropagationFilter implements Spectrum {
    private Spectrum spectrum;

    public SpectrumPropagationFilter(Rss rss, SpectrumGenerationData spectrumGenerationData, SourceExtent sourceExtent, Double wavelength) {

        /*
          Wavelength dependent fudge factor for the efficiency (currently unity everywhere).
         */
        Spectrum fudgeFactorSpectrum = new InverseSpectrum(
                new MultiPartLinearGradient(
                        new double[] {3000, 4000, 5000, 9000},
                        new double[] {1.0,    1.0, 1.0, 1.0}));

        TelescopeProperties telescopeProperties = spectrumGenerationData.getTelescopeProperties();
        // Construction fails if getThroughputFilter throws, for example when no mode is set or a
        // spectroscopy setup has no predefined mask.
        this.spectrum = new ProductSpectrum(
                spectrumGenerationData.getFilter(),
                fudgeFactorSpectrum,
                RssThroughput.getThroughputFilter(rss, telescopeProperties, sourceExtent, wavelength));
    };

    public double valueAt(double lambda) { return spectrum.valueAt(lambda); }
    public String name() { return "spectrum propagation filter"; }
    public String information() { return "SALT Document SALT-3172AS0004"; }
    /**
     * Reports true whatever the wrapped product reports.
     */
    public boolean isGridBased() { return true; }
    /**
     * The wrapped product is set whenever construction succeeds, so this releases its resources.
     */
    public void free() {
        if (spectrum != null)
            spectrum.free();
    }
}
