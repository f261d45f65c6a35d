package za.ac.jaldelio.pipt.common.simulator;

import za.ac.jaldelio.pipt.common.SpectrumOutputAction;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;

/**
 * This class writes the spectrum as loaded from the SED file to a file that
 * could then be used as input to the SALT simulator.
 * 
 *
 */
public class ExportSourceDataAction extends SpectrumOutputAction {

	/**
	 * Create a new instance of ExportSourceData
	 * 
	 * @param instrumentSimulator
	 *            Simulator application
	 */
	public ExportSourceDataAction(final InstrumentSimulator instrumentSimulator) {
		super(instrumentSimulator, "Export target spectrum...", null, "Export the target spectrum to file");
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#spectrum()
	 */
	public Spectrum spectrum() {
		// Return the source spectrum
		return instrumentSimulator.getSpectrumGenerationData().getTargetSpectrum();
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#comment()
	 */
	public String comment() {

		// Diffuse sources have their flux given per square arcsecond
		TargetSpectrum targetSpectrum = instrumentSimulator.getSpectrumGenerationData().getTargetSpectrum();
		boolean isDiffuse = targetSpectrum.isDiffuse();

		// For example, a diffuse target is labelled "erg/cm^2/s/arcsec^2" and a point target
		// "erg/cm^2/s".
		String units = "erg/cm^2/s" + (isDiffuse ? "/arcsec^2" : "");

		// This header describes the two columns of the exported spectrum, so it must match the
		// order and units of the data written.
		return "Source spectrum.\n\n" + "Column 1: wavelength (in Angstroms)\n" + "Column 2: flux (in " + units + ")";
	}
}
