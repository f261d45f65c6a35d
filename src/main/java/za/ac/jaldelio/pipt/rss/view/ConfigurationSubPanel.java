package za.ac.jaldelio.pipt.rss.view;

import za.ac.jaldelio.pipt.common.gui.InstrumentConfigurationPanel;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * Abstract class providing features common to the configuration panels of the RSS subprocedures imaging polarimetry and
 * Fabry-Perot. Needed to reduce redundant code.
 * 
 */
public abstract class ConfigurationSubPanel extends InstrumentConfigurationPanel { 
    /**
     * The RSS element.
     */
    protected Rss rss;

	/**
	 * The data used when generating a spectrum from an observation.
	 */
	protected SpectrumGenerationData spectrumGenerationData;

	public ConfigurationSubPanel(InstrumentSimulator instrumentSimulator) {
		// The plot helper is built from the simulator's instrument before the fields below are
		// set, because the superclass call must come first. The cast fails if the simulator's
		// instrument is not an Rss.
		super(instrumentSimulator, new RssThroughputPlotHelper((Rss) instrumentSimulator.getInstrument(),
				instrumentSimulator.getSpectrumGenerationData()));

		// These fields hold the same instrument and spectrum data that were passed to the plot
		// helper.
		this.rss = (Rss) instrumentSimulator.getInstrument();
		this.spectrumGenerationData = instrumentSimulator.getSpectrumGenerationData();
	}

	/**
	 * Returns the RSS element.
	 */
	public abstract Rss getRss();

	public abstract void setPolarimetry(RssPolarimetry polarimetry);

	public abstract RssPolarimetry getPolarimetry();

	public abstract void setWaveplatePattern(WaveplatePattern waveplatePattern);

	public abstract WaveplatePattern getWaveplatePattern();
}
