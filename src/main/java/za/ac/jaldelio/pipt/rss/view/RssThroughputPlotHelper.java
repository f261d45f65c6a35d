/*
 * Builds the throughput plot for an RSS setup. plot() reads the procedure and mode from the stored
 * Rss, asks RssThroughput for a filter spectrum and plots that spectrum's grid. Imaging and
 * spectroscopy modes ask for the filter with no etalon wavelength, while Fabry-Perot mode passes
 * the first wavelength of the etalon pattern. The telescope properties and source extent come from
 * the spectrum generation data handed to the superclass.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.util.List;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.common.gui.ThroughputPlotHelper;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.setup.RssThroughput;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * Encapsulates the creation of the throughput plot.
 */
public class RssThroughputPlotHelper extends ThroughputPlotHelper {

	/**
	 * Kept by reference and read afresh on each call to plot(), so the plot reflects the
	 * configuration as it is at that moment.
	 */
	private Rss rss;

	/**
	 * create a new instance of the plot helper
	 * 
	 * @param rss
	 *            the current Rss configuration
	 * @param spectrumGenerationData
	 *            the current spectrum generation data
	 */
	public RssThroughputPlotHelper(Rss rss, SpectrumGenerationData spectrumGenerationData) {
		super(spectrumGenerationData);
		this.rss = rss;
	}

	/**
	 * plot the configuration
	 * 
	 * @return the plot
	 */
	@Override
	protected SpectrumPlotPanel plot() {
		final RssProcedure procedure = this.rss.getRssProcedure();
		// The modes are tested in the order imaging, spectroscopy, Fabry-Perot, so if more than
		// one is set the first of these wins.
		final RssMode mode = this.rss.getRssConfig(true).getMode();
		RssImaging imaging = mode.getImaging();
		RssSpectroscopy spectroscopy = mode.getSpectroscopy();
		RssFabryPerot fabryPerot = mode.getFabryPerot();

		final Spectrum filter;
		if (imaging != null) {
			filter = RssThroughput.getThroughputFilter(this.rss,
					this.spectrumGenerationData.getTelescopeProperties(),
					this.spectrumGenerationData.getSourceExtent(), null);
		}
		else if (spectroscopy != null) {
			filter = RssThroughput.getThroughputFilter(this.rss,
					this.spectrumGenerationData.getTelescopeProperties(),
					this.spectrumGenerationData.getSourceExtent(), null);
		}
		else if (fabryPerot != null) {
			// the throughput is calculated for the first etalon wavelength only
			List<EtalonWavelength> wavelengths = procedure.getEtalonPattern().getWavelength();
			// An empty pattern leaves no wavelength to pass, so plotting stops with an exception
			// rather than calling get(0) on an empty list.
			if (wavelengths.size() == 0) {
				throw new IllegalArgumentException("No etalon pattern defined");
			}
			// With, say, three etalon wavelengths the user sees this notice, yet only the first is
			// used below; with exactly one no dialog appears.
			if (wavelengths.size() > 1) {
				String message = "The throughput is shown for the first wavelength of the etalon pattern";
				JOptionPane.showMessageDialog(null, message);
			}
			filter = RssThroughput.getThroughputFilter(this.rss,
					this.spectrumGenerationData.getTelescopeProperties(),
					this.spectrumGenerationData.getSourceExtent(), wavelengths.get(0).getValue());
		}
		else {
			// Reached when imaging, spectroscopy and Fabry-Perot are all null.
			String message = "The filter throughput couldn't be calculated as no mode has been selected.";
			throw new IllegalArgumentException(message);
		}
		// The filter is wrapped in a GenericSpectrumCopy so that its grid can be handed to the
		// plot panel.
		GenericSpectrum gridSpectrum = new GenericSpectrumCopy(filter);

		return new SpectrumPlotPanel(gridSpectrum.getGrid(), "Throughput", "Throughput", null, null,
				new double[] { 0, 1 }, true, true);
	}
}
