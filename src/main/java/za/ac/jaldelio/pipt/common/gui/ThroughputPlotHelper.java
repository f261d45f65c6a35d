package za.ac.jaldelio.pipt.common.gui;

import java.util.List;

import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;

/**
 * A helper class for creating a throughput {@link SpectrumPlotPanel} from {@link SpectrumGenerationData}.
 *
 * You have to create a new ThroughputPlotHelper providing {@link SpectrumGenerationData}.
 * Then you can create the {@link SpectrumPlotPanel} by calling {@link #throughputPlot(java.util.List)}
 */
public abstract class ThroughputPlotHelper {

	/**
	 * The SpectrumGenerationData describing the spectrum to plot.
	 */
	protected SpectrumGenerationData spectrumGenerationData;


	/**
	 * A new helper class for creating a throughput {@link SpectrumPlotPanel}.
	 *
	 * @param spectrumGenerationData the definition of the spectrum to plot
	 */
	public ThroughputPlotHelper(SpectrumGenerationData spectrumGenerationData) {
		this.spectrumGenerationData = spectrumGenerationData;
	}


	/**
	 * The helper itself is the listener target.
	 */
	public Object getTargetComponent() {
		return this;
	}

	/**
	 * Create a throughput plot, collecting error messages on failures.
	 * Please note that the plot is always returned, even on failure. In this case a flat 0 spectrum is shown
	 * @param errors empty list on success, error messages on failures
	 * @return the created SpectrumPlotPanel, or a zero plot on exceptions
	 */
	public SpectrumPlotPanel throughputPlot(List<String> errors)  {
		// Cleared first, so the list holds only this call's messages.
		errors.clear();
		try {
			return plot();
		} catch (NullPointerException npe) {
			errors.add("You haven't provided all required data.");
			return zeroPlot();
		} catch (Exception exception) {
			// The message may be null, and then a null entry is added.
			errors.add(exception.getMessage());
			return zeroPlot();
		}
	}

	/**
	 * Creates the throughput plot.
	 * @return the throughput plot
	 */
	protected abstract SpectrumPlotPanel plot();

	/**
	 * Gives a zero SpectrumPlotPanel with default style
	 * @return a failure plot with a default style
	 */
	private SpectrumPlotPanel zeroPlot() {
		// A constant 0 spectrum, copied onto a grid, gives the plot some data to draw.
		Spectrum zeroSpectrum = new ConstantSpectrum(0);
		GenericSpectrum gridZeroSpectrum = new GenericSpectrumCopy(zeroSpectrum);
		// The flat failure plot is drawn with the range {0, 1}.
		return new SpectrumPlotPanel(gridZeroSpectrum.getGrid(), "Throughput", "Throughput", null, null, new double[] {0, 1}, true, true);
	}

}
