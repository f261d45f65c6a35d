package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * A grid based transmission (or efficiency) curve, which is applied to a spectrum by
 * multiplication.
 */
public abstract class Filter extends GenericSpectrum {

	/**
	 * No information unless a subclass overrides this.
	 */
	public String information() {
		return Spectrum.NO_INFORMATION_PROVIDED;
	}
}
