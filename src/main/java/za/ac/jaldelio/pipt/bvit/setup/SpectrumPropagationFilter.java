/*
 * Presents the filter from the spectrum generation data, combined in a ProductSpectrum with the
 * BVIT throughput filter, as one Spectrum; valueAt and free both pass straight through to that
 * combined spectrum.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;

public class SpectrumPropagationFilter implements Spectrum {
	private Spectrum spectrum;
	
	public SpectrumPropagationFilter(Bvit bvit, SpectrumGenerationData spectrumGenerationData) {
		spectrum = new ProductSpectrum(spectrumGenerationData.getFilter(), BvitThroughput.getThroughputFilter(bvit));
	}
	
	@Override
	public double valueAt(double wavelength) {
		double ret = spectrum.valueAt(wavelength);
		
		return ret;
	}

	@Override
	public String name() {
		return "spectrum propagation filter";
	}
	
	@Override
	public String information() {
		return "none provided";
	}

	@Override
	public boolean isGridBased() {
		// Reports grid-based unconditionally, whatever the wrapped spectrum is.
		return true;
	}

	@Override
	public void free() {
		spectrum.free();
	}

}
