package za.ac.jaldelio.pipt.salticam.setup;

import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * The throughput of atmosphere, telescope and Salticam (with the filter of a filter array) for a
 * Salticam exposure.
 */
public class SpectrumPropagationFilter implements Spectrum {
    private Spectrum spectrum;

    /**
     * @param salticam the Salticam setup
     * @param spectrumGenerationData the observing conditions
     * @param filterIndex the index of the filter array whose filter is used
     */
    public SpectrumPropagationFilter(Salticam salticam, SpectrumGenerationData spectrumGenerationData, int filterIndex) {
        // The throughput is the product of the conditions' filter, the chosen Salticam filter and
        // the CCD. The filter index must be a valid position in the procedure's filter array.
        spectrum = new ProductSpectrum(spectrumGenerationData.getFilter(),
                new SalticamFilter(salticam.getSalticamProcedure(true).getSalticamFilterArray().get(filterIndex).getFilter()),
                new CCD());
    }

    public double valueAt(double lambda) {
        return spectrum.valueAt(lambda);
    }

    public String name() {
        return "spectrum propagation filter";
    }

    public String information() {
        return "throughput of atmosphere, telescope, Salticam filter and detector";
    }

    public boolean isGridBased() {
        return true;
    }

    /**
     * Delegates to the product spectrum, which holds all three factors.
     */
    public void free() {
        spectrum.free();
    }
}
