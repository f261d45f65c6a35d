/*
 * Exports the throughput curve computed for the current RSS setup through SpectrumOutputAction:
 * spectrum() builds the data and comment() builds the header text. Both methods cast the
 * simulator's instrument to Rss and find the etalon wavelength the same way, so the wavelength
 * named in the header matches the one used for the curve.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.util.Locale;

import za.ac.jaldelio.pipt.common.SpectrumOutputAction;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.setup.RssThroughput;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * This class writes the throughput spectrum as computed by the simulator to a
 * file.
 * 
 *
 */
public class ExportThroughputDataAction extends SpectrumOutputAction {

	/**
	 * Create a new instance of ExportThroughputDataAction
	 * 
	 * @param instrumentSimulator
	 *            Simulator application
	 */
	public ExportThroughputDataAction(final InstrumentSimulator instrumentSimulator) {
		super(instrumentSimulator, "Export throughput data...", null, "Export the throughput data to file");
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#spectrum()
	 */
	public Spectrum spectrum() {
		Rss rss = (Rss) instrumentSimulator.getInstrument();
		SpectrumGenerationData sgd = instrumentSimulator.getSpectrumGenerationData();

		// Return the throughput spectrum
		SourceExtent sourceExtent = sgd.getTargetSpectrum().isDiffuse() ? SourceExtent.DIFFUSE : SourceExtent.POINT;
		// The etalon wavelength is the first wavelength of the procedure's etalon pattern. It
		// stays null when the procedure has no etalon pattern.
		Double etalonWavelength = null;
		if (rss.getRssProcedure(true).getEtalonPattern() != null) {
			etalonWavelength = rss.getRssProcedure(true).getEtalonPattern().getWavelength()
					.get(0).getValue();
		}
		// The curve depends on the RSS setup and the telescope properties. It also depends on the
		// etalon wavelength and on the source extent, which is DIFFUSE when the target spectrum is
		// diffuse and POINT otherwise.
		return RssThroughput.getThroughputFilter(rss, sgd.getTelescopeProperties(), sourceExtent, etalonWavelength);
	}

	/**
	 * @see za.ac.jaldelio.pipt.common.SpectrumOutputAction#comment()
	 */
	public String comment() {
		String comment = "Throughput data.\n\n" + "Column 1: wavelength (in Angstroms)\n" + "Column 2: throughput";

		// Is there an etalon?
		Rss rss = (Rss) instrumentSimulator.getInstrument();
		Double etalonWavelength = null;
		if (rss.getRssProcedure(true).getEtalonPattern() != null) {
			etalonWavelength = rss.getRssProcedure(true).getEtalonPattern().getWavelength()
					.get(0).getValue();
		}
		// The etalon note is added only when an etalon wavelength exists. Locale.US fixes the
		// decimal point, so 6562.81 prints as 6562.8 whatever the default locale is.
		if (etalonWavelength != null) {
			comment += "\n\nThe throughput values are given for an etalon wavelength of "
					+ String.format(Locale.US, "%.1f", etalonWavelength) + " A.";
		}
		// Add comment
		return comment;
	}
}
