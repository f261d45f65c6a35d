/*
 * Lays out the configuration panel for the imaging mode. An ImagingContentPanel is built for the
 * Rss instrument and the given imaging element. When there is no separate plot frame, it is placed
 * in two columns next to the throughput panel, otherwise it fills this panel alone. The initial
 * plot is drawn once the layout is in place. The polarimetry and waveplate accessors read and
 * write the instrument's RSS config and procedure.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.Insets;

import za.ac.jaldelio.pipt.common.gui.TwoColumnLayout;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * A sub-panel for the configuration of the imaging mode.
 */
public class ImagingPanel extends ConfigurationSubPanel {
    /**
     * Swapped by setImaging. setPolarimetry climbs from this element to reach the config it writes
     * to.
     */
    private RssImaging imaging;
    ImagingContentPanel imagingPanel;
    
    public ImagingPanel(InstrumentSimulator instrumentSimulator, RssImaging imaging) {
        super(instrumentSimulator);
        // The cast requires the simulator's instrument to be an Rss.
        this.rss = (Rss) instrumentSimulator.getInstrument();
        this.imaging = imaging;

        this.spectrumGenerationData = instrumentSimulator.getSpectrumGenerationData();
        this.setLayout(new BorderLayout());
        imagingPanel = new ImagingContentPanel(this, rss, imaging);

        // without a separate plot frame the throughput panel is shown next to the content
        if(plotFrame==null)
            TwoColumnLayout.updateWithColumns(this,imagingPanel.getComponent(), new Insets(20,20,20,20),
                    throughputPanel, new Insets(20,0,20, 20));
        else
            this.add(imagingPanel.getComponent());

        // Runs after the layout is built, so the throughput panel exists before it is drawn into.
        updatePlot(false, false);
    }

    @Override
    public Rss getRss() {
        return rss;
    }

    public void setImaging(RssImaging imaging) {
        this.imaging = imaging;
    }

    @Override
    public void setPolarimetry(RssPolarimetry polarimetry) {
        ((RssConfig) imaging.getParent().getParent()).setPolarimetry(polarimetry);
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
