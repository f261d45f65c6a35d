package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

/**
 * The class provides the Solar Spectrum in a {@link SpectrumGrid}. This is a
 * grid based spectrum.
 *
 * @see <a href="http://rredc.nrel.gov/solar/spectra/am0/">Reference Solar
 * Spectral Irradiance</a>
 */
public class SolarSpectrum extends GenericSpectrum {
    /**
     * The path to the ASCII file with the Solar Spectrum.
     */
    private static final String PATH = "solar.10A.txt";

    // implementation of GenericSpectrum

    /**
     * Allocates the grid for the spectrum.
     */
    protected void allocateGrid() {
        GridResource gr = new GridResource(PATH);
        // The data file is read only here, when the grid is allocated, not in the constructor.
        grid = new SpectrumGrid(gr.getInputStream(), true);
    }

    /**
     * Returns a URL to the data source of the spectrum.
     *
     * @return a URL to the data source of the spectrum
     */
    public String information() {
        return "http://rredc.nrel.gov/solar/spectra/am0/ASTM2000.html";
    }
}
