/*
 * Computes the signal-to-noise ratio at one wavelength for two fibres, from target and sky
 * count-rate spectra, a readout count and an exposure time. The first fibre's variance holds
 * target and sky counts, dark current over the spatial pixels and readout noise. The second fibre
 * has the same terms without the target, and the two variances are summed. In
 * per-resolution-element mode, signal and noise are both scaled by pixels per resolution element;
 * otherwise the factors stay 1.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class HrsSNR {

	private Spectrum targetCountRate;
	private Spectrum skyCountRate;
	private Hrs hrs;
	private SNRModes snrModes;
	private double fwhm;

	public HrsSNR(Spectrum targetCountRate, Spectrum skyCountRate, Hrs hrs, double fwhm,
			SNRModes snrModes) {
		this.targetCountRate = targetCountRate;
		this.skyCountRate = skyCountRate;
		this.hrs = hrs;
		this.fwhm = fwhm;
		this.snrModes = snrModes;
	}
	
	public double getSNR(double lambda, Mode mode, double exposureTime) {
		long nPixel = HrsProperties.SPATIAL_PIXELS;
		// The readout count comes from Detector for this wavelength and multiplies every signal
		// and noise term, including readout noise.
		long numberOfReadouts = Detector.numberOfReadouts(this.hrs, lambda); // M_i
		
		double targetBinOrResElementFactor = getTargetBinOrResElementFactor(lambda, mode);
		double noiseBinOrResElementFactor = getNoiseBinOrResElementFactor(lambda, mode);
		
		// B^2
		double noiseFibre1_Squared = //
				(targetBinOrResElementFactor * targetCountRate.valueAt(lambda) + //
				noiseBinOrResElementFactor * skyCountRate.valueAt(lambda)) * numberOfReadouts * exposureTime + //
				noiseBinOrResElementFactor * nPixel * HrsProperties.getDarkCurrent(lambda) * numberOfReadouts * exposureTime + //
				noiseBinOrResElementFactor * nPixel * numberOfReadouts * Math.pow(HrsProperties.getReadoutNoise(lambda), 2);
		
		// S^2
		double noiseFibre2_Squared = //
				noiseBinOrResElementFactor * skyCountRate.valueAt(lambda) * numberOfReadouts * exposureTime + //
				noiseBinOrResElementFactor * nPixel * HrsProperties.getDarkCurrent(lambda) * numberOfReadouts * exposureTime + //
				noiseBinOrResElementFactor * nPixel * numberOfReadouts * Math.pow(HrsProperties.getReadoutNoise(lambda), 2);
		
		// With T the exposure time, this sum equals B*T + A, where A = 2*f*13*M*R^2 and B collects
		// the target term, twice the sky and twice the dark terms. HrsSNRTimeConverter.getTime
		// inverts this same shape.
		double noiseSquared = noiseFibre1_Squared + noiseFibre2_Squared;
		
		// The signal is f*N_target*M*T, so for fixed rates the ratio grows like sqrt(T) once the T
		// terms outweigh the readout term.
		return targetBinOrResElementFactor * targetCountRate.valueAt(lambda) * numberOfReadouts * exposureTime / Math.sqrt(noiseSquared);
		
	}
	
	public double getTargetBinOrResElementFactor(double lambda, Mode mode) {
		double targetBinOrResElementFactor = 1;
		
		// S_j * T_j (S = target counts per second per resolution element; T =
		// exposure time)
		if (snrModes.getSpectralMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
			double pixelsPerSpectralResolutionElement = pixelsPerSpectralResolutionElement(lambda, mode);
			targetBinOrResElementFactor *= pixelsPerSpectralResolutionElement;
		}
		return targetBinOrResElementFactor;
	}
	
	public double getNoiseBinOrResElementFactor(double lambda, Mode mode) {
		double noiseBinOrResElementFactor = 1;

		// N_i * T_i (N = n_b*B^2 + 2*n_b*S^2 + 2*N^2; n_b = spatial bin size; T =
		// exposure time)
		if (snrModes.getSpectralMode() == SNRMode.PER_RESOLUTION_ELEMENT) {
			double binsPerSpectralResolutionElement = pixelsPerSpectralResolutionElement(lambda, mode);
			noiseBinOrResElementFactor *= binsPerSpectralResolutionElement;
		}
		return noiseBinOrResElementFactor;
	}
	
	/**
	 * Divides the resolution element size for the detector and mode by the pixel size of 15. Blue
	 * low resolution gives 108.6/15 = 7.24 and red low resolution gives 130.8/15 = 8.72; high
	 * resolution and high stability share a size.
	 */
	public double pixelsPerSpectralResolutionElement(double lambda, Mode mode) { // M
		
		final double PIXEL_SIZE = 15;
		double resolution_element_size;
		
		if (lambda <= HrsProperties.getMaximumBlueDetectorWavelength()) {
			
			switch (mode) {
				case LOW_RESOLUTION:
					resolution_element_size = 108.6;
					break;
				case MEDIUM_RESOLUTION:
					resolution_element_size = 34.7;
					break;
				case HIGH_RESOLUTION:
					resolution_element_size = 17.7;
					break;
				case HIGH_STABILITY:
					resolution_element_size = 17.7;
					break;
				default:
					throw new RuntimeException("Unsupported HRS mode: " + mode);
			}
			
		} else {
			
			switch (mode) {
				case LOW_RESOLUTION:
					resolution_element_size = 130.8;
					break;
				case MEDIUM_RESOLUTION:
					resolution_element_size = 41.4;
					break;
				case HIGH_RESOLUTION:
					resolution_element_size = 21.1;
					break;
				case HIGH_STABILITY:
					resolution_element_size = 21.1;
					break;
				default:
					throw new RuntimeException("Unsupported HRS mode: " + mode);
			}
		}
		return resolution_element_size/PIXEL_SIZE;
	}
	
	/**
	 * Any mode other than PER_BIN, including PER_RESOLUTION_ELEMENT, gets the resolution-element
	 * label.
	 */
	public String snrLabelText() {
		if (this.snrModes.getSpectralMode() == SNRMode.PER_BIN) {
			return "Signal-to-Noise Ratio (per pixel in spectral direction)";
		}
		return "Signal-to-Noise Ratio (per resolution element in spectral direction)";
	}
}
