package za.ac.jaldelio.pipt.common.simulator;

import java.util.Locale;

import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SpectrumOutputAction;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.setup.Exposure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * This class exports the target (source) electrons grid associated with the
 * current RSS simulation setup.
 * 
 */
public class ExportTargetElectronsDataAction extends SpectrumOutputAction {
	/**
	 * The grid is computed in allocateGrid from the simulator state at the moment it is called,
	 * not when the action is created.
	 */
	private class ElectronGridSpectrum extends GenericSpectrum {
		@Override
		protected void allocateGrid() {
			// Get current RSS instrument and SpectrumGenerationData
			Rss rss = (Rss) instrumentSimulator.getInstrument();
			SpectrumGenerationData sgd = instrumentSimulator.getSpectrumGenerationData();

			// Seeing FWHM
			double fwhm = sgd.getTelescopeProperties().getFWHM();
			// Fixed SNR modes for target electrons
			SNRModes snrModes = new SNRModes(SNRMode.PER_RESOLUTION_ELEMENT, SNRMode.PER_RESOLUTION_ELEMENT);

			// Create RSS exposure for above parameters
			Double etalonWavelength = null;
			// Only the first etalon wavelength is used. A pattern with an empty wavelength list
			// would fail at get(0).
			if (rss.getRssProcedure(true).getEtalonPattern() != null) {
				etalonWavelength = rss.getRssProcedure(true).getEtalonPattern().getWavelength()
						.get(0).getValue();
			}
			// Both SNR modes are fixed per resolution element here, so the export does not depend
			// on the modes chosen in the simulator.
			Exposure exposure = new Exposure(sgd, rss, fwhm, etalonWavelength, snrModes, null, null);

			// Put the target electrons in the spectrum
			grid = exposure.getTargetElectronSpectrum();
		}

		@Override
		public String information() {
			return "target electrons";
		}
	}

	/**
	 * Create a new instance of ExportTargetElectronsDataAction.
	 * 
	 * @param instrumentSimulator
	 *            Simulator application
	 */
	public ExportTargetElectronsDataAction(final InstrumentSimulator instrumentSimulator) {
		super(instrumentSimulator, "Export target electrons data...", null, "Export the target electrons data to file");
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#spectrum()
	 */
	public Spectrum spectrum() {
		// A new spectrum is built on each call, so every export reflects the current setup.
		return new ElectronGridSpectrum();
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#comment()
	 */
	public String comment() {
		String comment = "Target electrons data.\n\n" + "Column 1: wavelength (in Angstroms)\n"
				+ "Column 2: target electrons (electrons/A)";

		// Is there an etalon?
		Rss rss = (Rss) instrumentSimulator.getInstrument();
		Double etalonWavelength = null;
		// This repeats the etalon lookup in allocateGrid. The two must stay in step, or the header
		// will not match the data.
		if (rss.getRssProcedure(true).getEtalonPattern() != null) {
			etalonWavelength = rss.getRssProcedure(true).getEtalonPattern().getWavelength()
					.get(0).getValue();
		}
		if (etalonWavelength != null) {
			// Locale.US keeps a dot as the decimal separator, for example 6562.8 and not 6562,8.
			comment += "\n\nThe throughput values are given for an etalon wavelength of "
					+ String.format(Locale.US, "%.1f", etalonWavelength) + " A.";
		}
		// Add comment
		return comment;
	}
}
