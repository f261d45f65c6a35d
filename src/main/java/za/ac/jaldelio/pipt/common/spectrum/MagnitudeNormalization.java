package za.ac.jaldelio.pipt.common.spectrum;

import za.ac.jaldelio.pipt.common.JohnsonFilter;

/**
 * Magnitude normalization calculations for spectra
 * in a Johnson photometric band.
 */
public class MagnitudeNormalization
	{
	
	public static double normalizationFactor(Flux flux, JohnsonFilter filter, double magnitude)
		{
		//  the non-normalized magnitude
		double nonNormalizedMagnitude = filter.getMagnitude(flux);
		//  and finally the normalization factor
		return Math.pow(10.0,-0.4 * (magnitude - nonNormalizedMagnitude));		
		}
	}
