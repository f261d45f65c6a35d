package za.ac.jaldelio.pipt.common;

/**
 * The spatial and spectral SNR modes of a signal-to-noise calculation.
 */
public class SNRModes {

	private final SNRMode spatialMode;

	private final SNRMode spectralMode;

	/**
	 * Both modes are stored as given, and null isn't rejected.
	 */
	public SNRModes(SNRMode spatialMode, SNRMode spectralMode) {
		this.spatialMode = spatialMode;
		this.spectralMode = spectralMode;
	}

	public SNRMode getSpatialMode() {
		return spatialMode;
	}

	public SNRMode getSpectralMode() {
		return spectralMode;
	}
}
