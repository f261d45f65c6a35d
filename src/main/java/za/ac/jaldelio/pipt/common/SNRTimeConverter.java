package za.ac.jaldelio.pipt.common;

/**
 * Converts between exposure time and signal-to-noise ratio per bin for given count rates of
 * target and sky, detector noise and number of readouts. The signal-to-noise ratio for a time t
 * is f_t N_t t sqrt(n) / sqrt(f_t N_t t + f_n N_s t + f_n D^2), where N_t and N_s are the target
 * and sky count rates, D the detector noise, n the number of readouts and f_t and f_n the factors
 * for the target and the noise of the bins (or resolution elements) summed over.
 */
public class SNRTimeConverter {

	private final double targetRate;

	private final double skyRate;

	private final double detectorNoiseSquared;

	private final double numberOfReadouts;

	public SNRTimeConverter(double NTargetDot, double NSkyDot, double noise, long numberOfReadouts,
			double targetBinOrResElementFactor, double noiseBinOrResElementFactor) {
		this.targetRate = targetBinOrResElementFactor * NTargetDot;
		this.skyRate = noiseBinOrResElementFactor * NSkyDot;
		// The noise factor scales the squared detector noise, not the noise itself.
		this.detectorNoiseSquared = noiseBinOrResElementFactor * noise * noise;
		this.numberOfReadouts = numberOfReadouts;
	}

	/**
	 * Returns the signal-to-noise ratio per bin for the given exposure time (in seconds).
	 */
	public double getSNRPerBin(double time) {
		double sigma = Math.sqrt(targetRate * time + skyRate * time + detectorNoiseSquared);
		// Zero for time 0, and grows like sqrt(time) for long exposures.
		return targetRate * time / sigma * Math.sqrt(numberOfReadouts);
	}

	/**
	 * Returns the exposure time (in seconds) needed for the given signal-to-noise ratio per bin.
	 */
	public double getTime(double snrPerBin) {
		// Squaring the SNR formula gives a t^2 - b t - c = 0, and the positive root is taken. For
		// example, target rate 1, no sky or detector noise, one readout and SNR 10 give t = 100 s.
		double s2 = snrPerBin * snrPerBin;
		double a = targetRate * targetRate * numberOfReadouts;
		double b = s2 * (targetRate + skyRate);
		double c = s2 * detectorNoiseSquared;
		return (b + Math.sqrt(b * b + 4 * a * c)) / (2 * a);
	}
}
