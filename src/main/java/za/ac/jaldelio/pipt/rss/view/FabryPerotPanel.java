/*
 * Builds the RSS Fabry-Perot configuration panel from a content panel for the given Fabry-Perot
 * element and etalon pattern. The constructor places that content beside the inherited throughput
 * plot when there is no separate plot frame, or on its own when there is one, and then draws the
 * plot once. The polarimetry and waveplate accessors read and write the RSS configuration and
 * procedure rather than any state of this panel.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import za.ac.jaldelio.pipt.common.gui.TwoColumnLayout;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;

/**
 * Panel for RSS FabryPerot
 */
public class FabryPerotPanel extends ConfigurationSubPanel {
    private RssFabryPerot fabryPerot;

    /**
     * Constructor for the FabryPerotPanel-class
     *
     * @param instrumentSimulator the instrument simulator
     * @param fabryPerot          The configured FabryPerot
     * @param etalonPattern       Patterns for the Fabry Perot
     */
    public FabryPerotPanel(InstrumentSimulator instrumentSimulator, RssFabryPerot fabryPerot, EtalonPattern etalonPattern) {
        super(instrumentSimulator);

        this.fabryPerot = fabryPerot;
        this.spectrumGenerationData = instrumentSimulator.getSpectrumGenerationData();

        setLayout(new BorderLayout());

        JComponent fabryPerotPanel = new FabryPerotContentPanel(this, instrumentSimulator, fabryPerot, etalonPattern).getComponent();

        // plotFrame and throughputPanel are inherited from InstrumentConfigurationPanel and must
        // be set up by the time the superclass constructor returns.
        if (plotFrame == null) {
            // no plot frame -> two columns; contentPane with preferred size and plot
            TwoColumnLayout.updateWithColumns(this, fabryPerotPanel, new Insets(20, 20, 20, 20), throughputPanel, new Insets(20, 0, 20, 20));
        } else {
            // plot frame -> single column layout with contentPane only
            add(fabryPerotPanel);
        }

        // The plot is drawn only after the layout is built, so throughputPanel has already been
        // placed.
        updatePlot(false, false);
    }


    @Override
    public Rss getRss() {
        return rss;
    }

    /**
     * The setter reaches the RssConfig two parents above the Fabry-Perot element, while the getter
     * reads rss.getRssConfig(true). The setter throws a ClassCastException if that grandparent is
     * not an RssConfig.
     */
    @Override
    public void setPolarimetry(RssPolarimetry polarimetry) {
        ((RssConfig)fabryPerot.getParent().getParent()).setPolarimetry(polarimetry);
    }

    @Override
    public RssPolarimetry getPolarimetry() {
        return rss.getRssConfig(true).getPolarimetry();
    }

    @Override
    public void setWaveplatePattern(WaveplatePattern waveplatePattern) {
        rss.getRssProcedure(true).setWaveplatePattern(waveplatePattern);
    }

    @Override
    public WaveplatePattern getWaveplatePattern() {
        return rss.getRssProcedure(true).getWaveplatePattern();
    }
}
