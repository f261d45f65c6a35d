/*
 * Converts between exposure time and SNR for count rates, detector noise, readout count and bin
 * factors fixed at construction. getSNR uses the same two-fibre variance as HrsSNR.getSNR, and
 * getTime solves that relation backwards for the time.
 */
package za.ac.jaldelio.pipt.hrs.setup;

public class HrsSNRTimeConverter {
	
	private final double NDotTarget;
	private final double NDotSky;
	private final double readoutNoise;
	private final double darkCurrent;
	private final long numberOfReadouts;
	private double targetBinOrResElementFactor;
	private double noiseBinOrResElementFactor;
			
	public HrsSNRTimeConverter(double NDotTarget, double NDotSky, double readoutNoise, double darkCurrent, long numberOfReadouts, double targetBinOrResElementFactor, double noiseBinOrResElementFactor) {
		this.NDotTarget = NDotTarget;
		this.NDotSky = NDotSky;
		this.readoutNoise = readoutNoise;
		this.darkCurrent = darkCurrent;
		this.numberOfReadouts = numberOfReadouts;
		this.targetBinOrResElementFactor = targetBinOrResElementFactor;
		this.noiseBinOrResElementFactor = noiseBinOrResElementFactor;
	}
	
	public double getSNR(double exposureTime) { // T
		long nPixel = HrsProperties.SPATIAL_PIXELS;
		
		// B^2
		double noiseFibre1_Squared = //
				(this.targetBinOrResElementFactor * this.NDotTarget + //
				this.noiseBinOrResElementFactor * this.NDotSky) * numberOfReadouts * exposureTime + //
				this.noiseBinOrResElementFactor * nPixel * this.darkCurrent * numberOfReadouts * exposureTime + //
				this.noiseBinOrResElementFactor * nPixel * numberOfReadouts * Math.pow(this.readoutNoise, 2);
		
		// S^2
		double noiseFibre2_Squared = //
				this.noiseBinOrResElementFactor * this.NDotSky * numberOfReadouts * exposureTime + //
				this.noiseBinOrResElementFactor * nPixel * this.darkCurrent * numberOfReadouts * exposureTime + //
				this.noiseBinOrResElementFactor * nPixel * numberOfReadouts * Math.pow(this.readoutNoise, 2);
		
		double noiseSquared = noiseFibre1_Squared + noiseFibre2_Squared;
				
		return this.targetBinOrResElementFactor * this.NDotTarget * numberOfReadouts * exposureTime / Math.sqrt(noiseSquared);
	}
	
	/**
	 * Squaring SNR = C*T/sqrt(B*T + A) gives T^2 + p*T + q = 0. Because q is not positive when A
	 * is non-negative, the root taken is the non-negative one. For example, A=0, B=10, C=10 and
	 * snr=10 give p=-10, q=0 and T=10, and getSNR(10) returns 10*10/sqrt(100) = 10.
	 */
	public double getTime(double snr) {
		long nPixel = HrsProperties.SPATIAL_PIXELS;
		
		// C_0
		double A = 2 * this.noiseBinOrResElementFactor * nPixel * numberOfReadouts * Math.pow(this.readoutNoise, 2);
		
		// C_1
		double B = (this.targetBinOrResElementFactor * this.NDotTarget + 2 * this.noiseBinOrResElementFactor * this.NDotSky) * numberOfReadouts + //
				2 * this.noiseBinOrResElementFactor * nPixel * this.darkCurrent * numberOfReadouts;
		
		// C_2
		double C = this.targetBinOrResElementFactor * this.NDotTarget * numberOfReadouts;
		
		double p = -B * Math.pow(snr, 2) / Math.pow(C, 2);
		
		double q = -A * Math.pow(snr, 2) / Math.pow(C, 2);
		
		return -(p/2) + Math.sqrt(p * p/4 - q);
	}
}
