/*
 * Flux that also carries a redshift through RedshiftedSpectrum.
 */
package za.ac.jaldelio.pipt.common.spectrum;

public interface RedshiftedFlux extends Flux, RedshiftedSpectrum
	{

	}
