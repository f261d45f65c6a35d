/*
 * Wraps, as one spectrum, the product of the generation data's filter and the HRS throughput for
 * the given configuration and source extent. valueAt delegates to that product, and free releases
 * it.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;

public class SpectrumPropagationFilter implements Spectrum {

	private Spectrum spectrum;

	public SpectrumPropagationFilter( //
			Hrs hrs,
			SpectrumGenerationData spectrumGenerationData, //
			SourceExtent sourceExtent //
	) {
		TelescopeProperties telescopeProperties = spectrumGenerationData.getTelescopeProperties();
		// The telescope properties from the generation data supply the seeing FWHM used for fibre
		// acceptance.
		this.spectrum = new ProductSpectrum(spectrumGenerationData.getFilter(), HrsThroughput
				.getThroughputFilter(hrs, telescopeProperties, sourceExtent));
	}

	@Override
	public double valueAt(double wavelength) {
		// The product is evaluated on each call; nothing is cached here.
		return spectrum.valueAt(wavelength);
	}

	@Override
	public String name() {
		return "spectrum propagation filter";
	}

	@Override
	public String information() {
		return "THE SALT HRS Spectrograph (PhD thesis, http://theses.example/3492/)";
	}

	@Override
	public boolean isGridBased() {
		return true;
	}

	@Override
	public void free() {
		if (this.spectrum != null) {
			this.spectrum.free();
		}
	}

}
