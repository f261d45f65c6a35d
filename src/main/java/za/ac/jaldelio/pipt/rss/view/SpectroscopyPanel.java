/*
 * Configuration sub-panel for spectroscopy. It builds the spectroscopy content and routes
 * polarimetry and waveplate-pattern reads and writes to the RSS data model. When the inherited
 * plotFrame is null, the content and the inherited throughput panel are laid out in two columns;
 * otherwise only the content is added. It then updates the plot once.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.Insets;

import za.ac.jaldelio.pipt.common.gui.TwoColumnLayout;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * A sub-panel for the configuration of the spectroscopy mode.
 */
public class SpectroscopyPanel extends ConfigurationSubPanel {
    private RssSpectroscopy spectroscopy;

    public SpectroscopyPanel(InstrumentSimulator instrumentSimulator, RssSpectroscopy spectroscopy) {
        // The superclass constructor must run first, because it sets the inherited rss,
        // spectrumGenerationData, plotFrame and throughputPanel that are used below.
        super(instrumentSimulator);
        this.spectroscopy = spectroscopy;
        setLayout(new BorderLayout());
        SpectroscopyContentPanel contentPanel = new SpectroscopyContentPanel(this, spectrumGenerationData.getTelescopeProperties(),
                                                                             rss, spectroscopy);
        if (plotFrame == null) {
            // Each column gets 20-pixel insets, except that the throughput column has no left
            // inset, so the gap between the two columns is 20 rather than 40.
            TwoColumnLayout.updateWithColumns(this, contentPanel.getComponent(), new Insets(20, 20, 20, 20), throughputPanel,
                                              new Insets(20, 0, 20, 20));
        } else {
            add(contentPanel.getComponent());
        }
        updatePlot(false, false);
    }

    @Override
    public Rss getRss() {
        return rss;
    }

    /**
     * Writes to the spectroscopy element's grandparent, cast to RssConfig, whereas getPolarimetry
     * reads from rss.getRssConfig(true). The two agree only while that grandparent is the same
     * configuration object.
     */
    @Override
    public void setPolarimetry(RssPolarimetry polarimetry) {
        ((RssConfig) spectroscopy.getParent().getParent()).setPolarimetry(polarimetry);
    }

    @Override
    public RssPolarimetry getPolarimetry() {
        return rss.getRssConfig(true).getPolarimetry();
    }

    @Override
    public void setWaveplatePattern(WaveplatePattern waveplatePattern) {
        // The waveplate pattern lives on the RSS procedure, not on the configuration that holds
        // the polarimetry.
        rss.getRssProcedure(true).setWaveplatePattern(waveplatePattern);
    }

    @Override
    public WaveplatePattern getWaveplatePattern() {
        return rss.getRssProcedure(true).getWaveplatePattern();
    }
}
