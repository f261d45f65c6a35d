/*
 * Declares what a simulator exposes for a signal-to-noise result: the grid to plot, its title and
 * axis labels, the SNR, the time, the modes and the info strings.
 */
package za.ac.jaldelio.pipt.common;

public interface SimulatorSNR {

	public Grid getGrid();

	public double getSNR();

	public double getTime();

	public String getPlotTitle();

	public String getAbscissaLabel();

	public String getAbscissaUnits();

	public String getOrdinateLabel();

	public String getOrdinateUnits();

	public SNRModes getSNRModes();

	public boolean isSNRCalculated();

	public String getSNRInfoLabelString();

	public String getExposureTimeInfoLabelString();

}
