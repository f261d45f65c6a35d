/*
 * Draws the HRS throughput curve for the current instrument setup. The Hrs setup is taken from the
 * simulator once, in the constructor. The inherited spectrum generation data supplies the
 * telescope properties and the source extent each time plot runs. The throughput filter computed
 * from these is copied into a gridded spectrum and shown on a panel with a fixed 0 to 1 vertical
 * range.
 */
package za.ac.jaldelio.pipt.hrs.view;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.gui.ThroughputPlotHelper;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.pipt.hrs.setup.HrsThroughput;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;

public class HrsThroughputPlotHelper extends ThroughputPlotHelper {

	private Hrs hrs;
	
	public HrsThroughputPlotHelper(HrsSimulator hrsSimulator) {
		super(hrsSimulator.getSpectrumGenerationData());
		
		// The simulator's instrument must be an Hrs, otherwise this cast throws
		// ClassCastException; later changes to the simulator's instrument object are not picked up
		// by this helper.
		hrs = (Hrs) hrsSimulator.getInstrument();
	}

	@Override
	protected SpectrumPlotPanel plot() {
		Spectrum filter = HrsThroughput.getThroughputFilter(hrs, spectrumGenerationData.getTelescopeProperties(), spectrumGenerationData.getSourceExtent());
		
		// The copy supplies the grid that SpectrumPlotPanel takes, rather than the filter spectrum
		// itself.
		GenericSpectrum gridSpectrum = new GenericSpectrumCopy(filter);
		
		// The double array fixes the y-axis at 0 to 1, which suits a throughput fraction.
		return new SpectrumPlotPanel(gridSpectrum.getGrid(), "Throughput", "Throughput", null, null, new double[] { 0, 1 }, true, true); 
	}
}
